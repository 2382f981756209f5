/*
 * Keeps a private kind number and declares no members.
 */
package app.galranex

class WallClock(private val kind: Int)
