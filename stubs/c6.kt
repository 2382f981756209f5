// Stand-in for c6, an executor wrapper of the Google Mobile Ads SDK.
package c6

import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class Y_2(executor: ThreadPoolExecutor) : Executor by executor
