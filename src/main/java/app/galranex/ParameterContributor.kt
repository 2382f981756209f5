/*
 * Because this is a fun interface, a lambda over the map can serve as a contributor.
 */
package app.galranex

/** Adds its own entries to a parameter map. */
fun interface ParameterContributor {
    fun contributeTo(params: HashMap<Any?, Any?>)
}
