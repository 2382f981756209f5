/*
 * A policy is given a ModuleVersions to read versions from and returns its outcome as a
 * ModuleSelection.
 */
package app.modules

import android.content.Context
import app.modules.result.ModuleSelection

/** Chooses between the local and the remote version of a module. */
interface ModuleSelectionPolicy {
    /**
     * Because the version source is passed in, any source can serve one policy.
     */
    fun resolveRemoteVersion(context: Context, moduleName: String, versionProvider: ModuleVersions): ModuleSelection
}

/** Reports the versions of a module available locally and remotely. */
interface ModuleVersions {
    fun getLocalVersion(context: Context, moduleName: String): Int

    fun getRemoteVersion(context: Context, moduleName: String, flag: Boolean): Int
}
