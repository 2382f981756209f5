package app.galranex

/** A shared function singleton that AdHelpers makes for each case number; nothing invokes it, so it holds no body. */
class CaseFunction(kind: Int)
