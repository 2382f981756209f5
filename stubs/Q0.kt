// Stands in for Compose's shader brush painter (obfuscated package Q0): a brush and the size it draws at.
package Q0

import kotlinx.coroutines.flow.MutableStateFlow

fun interface ShaderBrush { fun createShader_uvyYCjk(size: Long): Any? }

class b_2(@JvmField val a: ShaderBrush, @JvmField val c: MutableStateFlow<i0.f_2>)
