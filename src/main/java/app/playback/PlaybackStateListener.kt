/*
 * The whole new state comes in one call, as three ints and a flag.
 */
package app.playback

/** Told when the playback state changes. */
interface PlaybackStateListener {
    fun onPlaybackStateChanged(i: Int, i2: Int, i3: Int, z: Boolean)
}
