// Stand-in for a dependency-injection instance holder (renamed).
// Stands in for a JSON library's instance creation (instances): a factory interface and an allocator backed by
// Gson's allocator, which makes an instance without calling a constructor.

package instances

import com.google.gson.internal.UnsafeAllocator

class InstanceHolder(@JvmField val instance: Any?)

interface InstanceFactory { fun create(): Any? }

class InstanceAllocator {
    fun newInstance(type: Class<*>?): Any? = UnsafeAllocator.INSTANCE.newInstance(type)
    companion object { @JvmField val INSTANCE = InstanceAllocator() }
}
