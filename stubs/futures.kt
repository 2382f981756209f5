// Stands in for a renamed futures library (futures.*), built on Guava's AbstractFuture: settable and
// chained futures, a task future run by a runner, a direct and a serial executor.
package futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

typealias AsyncSupplier = AsyncCallable<Any?>

abstract class BaseFuture : AbstractFuture<Any?>() {
    public override fun set(value: Any?): Boolean = super.set(value)
    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
    public override fun setFuture(future: ListenableFuture<out Any?>): Boolean = super.setFuture(future)
}

class SettableResult : BaseFuture()

class CancelledFuture : BaseFuture() {
    init { cancel(false) }
    companion object { @JvmField val shared: CancelledFuture? = CancelledFuture() }
}

open class ChainedFuture : BaseFuture()

class TaskFuture : ChainedFuture(), Runnable {
    @JvmField var runner: TaskRunner? = null
    override fun run() { runner?.run() }
}

/** Calls the callable and binds the task to the future it returns, or fails the task. */
class TaskRunner(private val task: TaskFuture, private val callable: AsyncCallable<Any?>) : Runnable {
    override fun run() {
        if (task.isDone) return
        try { task.setFuture(callable.call()) } catch (t: Throwable) { task.setException(t) }
    }
}

enum class DirectRunner : Executor { INSTANCE; override fun execute(command: Runnable) = command.run() }

class SerialExecutor(executor: Executor) : Executor by MoreExecutors.newSequentialExecutor(executor)

object FutureOps {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun catchingAsync(input: ListenableFuture<*>, type: Class<Throwable>, fallback: AsyncFunction<Throwable, Any?>, executor: SerialExecutor): ChainedFuture =
        ChainedFuture().apply { setFuture(Futures.catchingAsync(input as ListenableFuture<Any?>, type, fallback, executor)) }
}
