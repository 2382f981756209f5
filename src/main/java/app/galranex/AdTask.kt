package app.galranex

/** A unit of ad work that runs once. */
interface AdTask : Runnable
