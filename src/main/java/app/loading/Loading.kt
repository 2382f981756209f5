/*
 * A factory builds loaders either from a config and a listener or with neither; ConfiguredLoader
 * keeps both and allows a null listener.
 */
package app.loading

import app.loading.api.Loader

/** Settings of a loader; DEFAULT is used when none are given. */
class LoaderConfig {
    companion object {
        @JvmField
        val DEFAULT = LoaderConfig()
    }
}

/** Told about the progress of a load. */
interface LoaderListener

/** Builds loaders, with a given config and listener or with the defaults. */
interface LoaderFactory {
    fun createLoader(config: LoaderConfig, listener: LoaderListener): Loader

    fun createEmptyLoader(): Loader
}

/** A loader that keeps its config and, when given, its listener. */
class ConfiguredLoader(val config: LoaderConfig, val listener: LoaderListener?) : Loader
