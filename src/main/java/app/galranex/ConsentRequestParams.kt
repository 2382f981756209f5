package app.galranex

/** Parameters of a consent-information request; [kind] says which request they are for. */
class ConsentRequestParams(val kind: Int)
