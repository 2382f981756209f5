// Stands in for a renamed coroutine library's suspension marker (intrinsics.CoroutineMarkers).
package intrinsics

object CoroutineMarkers { @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED }
