// Stands in for a renamed event-store library (guard): a section run under the store's guard.
package guard

fun interface GuardedSection { fun execute(): Any? }
