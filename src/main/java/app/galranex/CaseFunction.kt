package app.galranex

/** A shared function singleton; the case number selects its body. */
class CaseFunction(kind: Int)
