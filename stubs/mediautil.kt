// Stands in for a media library's utilities (mediautil): time units and the empty byte array, a byte reader and
// two callback interfaces.

package mediautil

object MediaUtil {
    @JvmField val EMPTY_BYTES = ByteArray(0)
    /**
     * Multiplies even the unset-time marker, which Media3's msToUs returns unchanged.
     */
    @JvmStatic fun msToUs(ms: Long): Long = ms * 1000
}

class ByteReader(@JvmField val data: ByteArray) { @JvmField var position = 0 }
interface Consumer { fun accept(value: Any?) }
interface ListenerEvent { fun invoke(listener: Any?) }
