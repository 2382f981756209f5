package app.galranex

object UrlBuilder {
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?): String = a + b + c
}
