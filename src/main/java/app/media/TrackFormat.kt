package app.media

/** The format of a media track: its MIME type and codec initialization data. */
class TrackFormat(val mimeType: String?, val initData: List<ByteArray> = emptyList())
