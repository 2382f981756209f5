// Stands in for a media library's load data (mediasource.LoadData): the type of data loaded.
package mediasource

class LoadData(@JvmField val dataType: Int)
