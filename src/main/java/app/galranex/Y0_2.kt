package app.galranex

/** An exception that a traced call rethrows untouched, without recording or wrapping it. */
open class Y0_2(message: String? = null) : RuntimeException(message)
