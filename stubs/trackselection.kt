// Stands in for a renamed track-selection library (trackselection): selection parameters and per-track options.
package trackselection

import com.google.common.collect.ImmutableList
import media.TrackSet

class SelectionParameters

class TrackOption(@JvmField val groupIndex: Int, @JvmField val group: TrackSet, @JvmField val trackIndex: Int, @JvmField val parameters: SelectionParameters, @JvmField val support: Int)

fun interface TrackOptionFactory { fun create(groupIndex: Int, group: TrackSet, support: IntArray): ImmutableList<TrackOption> }
