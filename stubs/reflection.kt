// Stands in for a JSON library's reflection helper (reflection.ReflectionHelper), backed by Gson's.
package reflection

import java.lang.reflect.Constructor

object ReflectionHelper {
    @JvmStatic fun describeConstructor(constructor: Constructor<*>): String =
        com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}
