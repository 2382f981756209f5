package app.galranex

/** A shared lambda singleton that AdHelpers makes for each case number; nothing invokes it, so it holds no body. */
class CaseLambda(kind: Int)
