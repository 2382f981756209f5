// Stand-in for the data-transport runtime's synchronization guard (renamed).
package sync

interface SyncGuardian
