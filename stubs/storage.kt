// Stand-in for the data-transport runtime's event and client-metrics stores (renamed).
package storage

interface EventStorage

interface MetricsStorage
