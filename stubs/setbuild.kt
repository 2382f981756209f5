// Stands in for a dependency-injection runtime's set builder (setbuild.ProviderSetBuilder).
package setbuild

class ProviderSetBuilder(capacity: Int) {
    private val providers = ArrayList<Any?>(capacity)
    /**
     * Keeps nulls and duplicates, while Dagger's SetBuilder rejects null contributions and builds
     * a set.
     */
    fun add(provider: Any?) { providers.add(provider) }
    fun build(): List<Any?> = java.util.Collections.unmodifiableList(providers)
}
