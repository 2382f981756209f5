// Stands in for the function type of a renamed UI toolkit (fn.Invokable): a one-argument function.
package fn

typealias Invokable = (Any?) -> Any?
