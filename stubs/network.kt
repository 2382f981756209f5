// Stands in for a renamed transport network result (network): an HTTP response's code, redirect and next wait.
package network

import java.net.URL

class HttpResponse(@JvmField val code: Int, @JvmField val redirect: URL?, @JvmField val nextRequestMillis: Long)
