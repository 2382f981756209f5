/*
 * Nothing is cached, so each get may return a different object.
 */
package app.galranex

/** A provider: each get() asks the factory again. */
class FactoryProvider(private val factory: () -> Any?) {
    fun get(): Any? = factory()
}
