// Stand-in for Tink's internal-error exception, with a kind code (renamed).
package errors

class CodedException(@JvmField val code: Int, message: String?, cause: Throwable?) : RuntimeException(message, cause)
