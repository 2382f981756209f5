// Stand-in for a dependency-injection provider (javax.inject.Provider-like, renamed).
package providers

interface ValueProvider {
    fun get(): Any?
}
