package app.galranex

/** The result of loading a signal: a value, or an SDK error result (av0). */
interface SignalValue
