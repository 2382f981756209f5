package app.galranex

/** An exception that a traced call rethrows untouched, without recording or wrapping it. */
class PassthroughException : RuntimeException()
