// Stand-in for the data-transport runtime's backend registry (renamed).
package backends

interface BackendSource
