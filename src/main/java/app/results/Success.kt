package app.results

/** A successful result holding its value. */
class Success(@JvmField val value: Any)
