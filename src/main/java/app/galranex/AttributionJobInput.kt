package app.galranex

/** The value the attribution job is started with. */
class AttributionJobInput
