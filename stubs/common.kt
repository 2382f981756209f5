// Stands in for a dependency-injection runtime's glue (common.*): the ad component builder contract,
// the builders' checks and sized collections, and the shared absent / empty / default providers.
package common

import adrequest.RequestInput
import ads_mobile_sdk.ob1

interface AdComponent

interface ComponentBuilder {
    fun createComponent(): AdComponent
    fun setDependencies(gmscore: RequestInput?): ComponentBuilder
    fun setRequestInput(request: RequestInput?): ComponentBuilder
    fun clearFlagA(): ComponentBuilder
    fun clearFlagB(): ComponentBuilder
}

object BuilderChecks {
    @JvmStatic fun requireSet(value: Any?, type: Class<*>) { if (value == null) throw IllegalStateException(type.simpleName + " must be set") }
    @JvmStatic fun sizedList(size: Int): MutableList<Any?> = ArrayList(size)
    @JvmStatic fun sizedLinkedMap(size: Int): LinkedHashMap<String, Any?> = LinkedHashMap(size * 4 / 3 + 1)
}

object NullInstances { @JvmField val value: Any = ob1.a(null) }
object NullFactories { @JvmField val empty: Any = ob1.a(emptySet<Any>()) }
object DefaultFactories { @JvmField val instance: Any = ob1.a(Unit) }

object TextBuild { @JvmStatic fun unexpectedEntry(entries: Iterator<*>): Throwable = IllegalArgumentException("unexpected entry: " + entries.next()) }
