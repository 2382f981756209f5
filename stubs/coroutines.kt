// Stands in for a renamed coroutine library's continuation type (coroutines.ContinuationRef).
package coroutines

typealias ContinuationRef = kotlin.coroutines.Continuation<Any?>
