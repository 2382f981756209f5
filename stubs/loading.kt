// Stands in for a media library's load info (loading.LoadInfo), only passed along.
package loading

class LoadInfo
