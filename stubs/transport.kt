// Stands in for a media library's SEI reader (transport.SeiParser): its caption outputs.
package transport

class SeiParser(@JvmField val outputs: Array<captions.CaptionOutput?>)
