// Stand-in for a dependency-injection memoizing provider (double-checked, renamed).
package lazyinit

import providers.ValueProvider

class LazyValue(provider: ValueProvider) : ValueProvider {
    private val value by lazy { provider.get() }

    override fun get() = value
}
