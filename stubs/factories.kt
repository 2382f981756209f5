// Stand-in for a dependency-injection factory (javax.inject.Provider-like, renamed).
package factories

interface ObjectFactory : providers.ValueProvider
