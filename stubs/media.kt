// Stands in for a renamed media library (media.TrackSet): a group of tracks.

package media

class TrackSet(@JvmField val length: Int)
