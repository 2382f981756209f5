package app.loading.api

/** A loader built by a LoaderFactory. */
interface Loader
