// Stands in for a renamed coroutines API (jobs): a background job and its pending result.
package jobs

typealias BackgroundJob = kotlinx.coroutines.Job
typealias PendingResult = kotlinx.coroutines.Deferred<Any?>
