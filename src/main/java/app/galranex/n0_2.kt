package app.galranex

/** A provider: each get() asks the factory again. */
class n0_2(private val factory: () -> Any?) {
    fun get(): Any? = factory()
}
