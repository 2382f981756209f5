// Stands in for a media library's fragmented-file parser (fragmented.FragmentParser): its caption outputs.
package fragmented

class FragmentParser(@JvmField val ceaOutputs: Array<captions.CaptionOutput?>)
