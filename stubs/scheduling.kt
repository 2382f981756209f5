// Stands in for the data-transport runtime's scheduling (renamed): the uploader, the work scheduler, and the
// upload coordinator that holds the event store.

package scheduling

import android.content.Context
import app.adapters.MultiPlatformAdapter
import app.galranex.WallClock
import backends.BackendSource
import java.util.concurrent.Executor
import persistence.MetricsStore
import storage.EventStorage
import storage.MetricsStorage
import sync.SyncGuardian

interface JobPlanner

class EventUploader(
    @JvmField val context: Context, @JvmField val backends: BackendSource, @JvmField val eventStorage: EventStorage,
    @JvmField val scheduler: JobPlanner, @JvmField val executor: Executor, @JvmField val guard: SyncGuardian,
    @JvmField val clock: WallClock, @JvmField val uptimeClock: MultiPlatformAdapter, @JvmField val metricsStorage: MetricsStorage
)

class UploadCoordinator(@JvmField val eventStore: MetricsStore)
