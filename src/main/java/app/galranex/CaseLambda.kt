package app.galranex

/** A shared lambda singleton; the case number selects its body. */
class CaseLambda(kind: Int)
