package app.galranex

/** The owner that presents a full-screen ad: it knows the current activity and its own context. */
interface AdPresenter
