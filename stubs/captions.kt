// Stands in for a media library's caption helpers (captions): hands caption bytes to caption outputs.
package captions

import mediautil.ByteReader

fun interface CaptionOutput { fun sampleData(timeUs: Long, data: ByteArray) }

object CaptionUtil {
    /** Reads what is left in [data] and gives it, with its time, to every output. */
    @JvmStatic fun consume(timeUs: Long, data: ByteReader?, outputs: Array<out CaptionOutput?>) {
        if (data == null) return
        val bytes = data.data.copyOfRange(data.position, data.data.size)
        data.position = data.data.size
        for (output in outputs) output?.sampleData(timeUs, bytes)
    }

    @JvmStatic fun consumeCcData(timeUs: Long, data: ByteReader?, outputs: Array<out CaptionOutput?>) = consume(timeUs, data, outputs)
}
