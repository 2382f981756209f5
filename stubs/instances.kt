// Stands in for a renamed library's instance types (instances): a dependency-injection instance holder, and a JSON
// library's instance factory and allocator, backed by Gson's, which makes an instance without calling a constructor.

package instances

import com.google.gson.internal.UnsafeAllocator

class InstanceHolder(@JvmField val instance: Any?)

interface InstanceFactory { fun create(): Any? }

class InstanceAllocator {
    fun newInstance(type: Class<*>?): Any? = UnsafeAllocator.INSTANCE.newInstance(type)
    companion object { @JvmField val INSTANCE = InstanceAllocator() }
}
