/*
 * Gathers helpers exposed to Java as statics: preset CaseLambda and CaseFunction instances, an
 * ordinal-to-code mapping, Gson readers and log wrappers. Both signal readers use the signal's
 * number as a string key. They look in the configured object first, then in defaults, and only
 * then throw or return a fallback, depending on whether vq.a is wq.PRODUCTION. The JSON parsers
 * catch parse failures and return null or a default object instead of throwing.
 */
package app.galranex

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ads_mobile_sdk.ao
import ads_mobile_sdk.av2
import ads_mobile_sdk.bw2
import ads_mobile_sdk.cw2
import ads_mobile_sdk.fz2
import ads_mobile_sdk.i83
import ads_mobile_sdk.lw0
import ads_mobile_sdk.ov
import ads_mobile_sdk.qr0
import ads_mobile_sdk.ul0
import ads_mobile_sdk.vq
import ads_mobile_sdk.wq
import android.graphics.Color
import android.util.Log
import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object AdHelpers {
    @JvmField val caseLambda3 = CaseLambda(3)
    @JvmField val caseLambda5 = CaseLambda(5)
    @JvmField val caseLambda7 = CaseLambda(7)
    @JvmField val caseLambda9 = CaseLambda(9)
    @JvmField val caseLambda11 = CaseLambda(11)
    @JvmField val caseLambda13 = CaseLambda(13)
    @JvmField val caseLambda15 = CaseLambda(15)
    @JvmField val caseLambda17 = CaseLambda(17)
    @JvmField val caseLambda19 = CaseLambda(19)
    @JvmField val caseLambda21 = CaseLambda(21)
    @JvmField val caseLambda23 = CaseLambda(23)
    @JvmField val caseLambda25 = CaseLambda(25)
    @JvmField val caseLambda27 = CaseLambda(27)
    @JvmField val sharedInstance = Q1.s_2()
    @JvmField val caseFunction0 = CaseFunction(0)
    @JvmField val caseFunction2 = CaseFunction(2)
    @JvmField val caseFunction4 = CaseFunction(4)
    @JvmField val caseFunction6 = CaseFunction(6)
    @JvmField val caseFunction8 = CaseFunction(8)
    @JvmField val caseFunction10 = CaseFunction(10)
    @JvmField val caseLambda0 = CaseLambda(0)
    @JvmField val caseLambda2 = CaseLambda(2)

    @JvmStatic
    fun sumDiff(first: Int, second: Int, third: Int, fourth: Int): Int {
        // Example: 1, 2, 3, 4 gives 1 + 2 - 3 + 4 = 4; Int overflow wraps rather than throwing.
        return first + second - third + fourth
    }

    @JvmStatic
    fun toCode(value: av2): Int {
        // Keyed on ordinal, so reordering av2's constants changes every result; ordinal 3 gives 8,
        // and an ordinal above 8 throws NoWhenBranchMatchedException.
        return when (value.ordinal) {
            0 -> 1
            1 -> 6
            2 -> 2
            3 -> 8
            4 -> 3
            5 -> 7
            6 -> 4
            7 -> 5
            8 -> 9
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun extractSignalTimeout(
        configured: JsonObject,
        defaults: JsonObject,
        signal: lw0,
        defaultValue: Long
    ): Long {
        // Converting milliseconds to milliseconds leaves the number unchanged. A missing key or a
        // non-numeric value throws, the exception is swallowed and the lookup moves on. With
        // configured holding key "12" set to 300 and signal.number 12, the result is 300.
        try { return DurationUnit.MILLISECONDS.toTimeUnit().toMillis(configured.get(signal.number.toString()).asLong) } catch (e: Exception) {}
        try { return DurationUnit.MILLISECONDS.toTimeUnit().toMillis(defaults.get(signal.number.toString()).asLong) } catch (e: Exception) {}
        // Only reached when neither object has a usable value; outside wq.PRODUCTION this throws
        // an Exception naming the signal.
        if (vq.a != wq.PRODUCTION) throw Exception("No default value for signal: $signal") else return defaultValue
    }

    @JvmStatic
    fun getSignalTimeout(config: qr0, signalId: lw0): Long {
        val defaults = qr0.C
        // qr0.C is both the fallback handed to config.a and the second lookup object. A config.a
        // result that is not a JsonObject throws ClassCastException here instead of falling back.
        return extractSignalTimeout(
            config.a(ao.`a$19`, "gads:signal_source_timeouts_ms", defaults) as JsonObject,
            defaults,
            signalId,
            i83.MEDIUM.a
        )
    }

    @JvmStatic
    fun parseRewardItem(element: JsonElement?): cw2? {
        if (element is JsonArray) {
            val array = element.asJsonArray
            // Only the first array element is read. A non-JsonArray element, an empty array or a
            // non-JsonObject first entry gives null. A missing rb_type becomes "" and a missing
            // rb_amount becomes 1.
            if (!array.isEmpty()) {
                val first = array.get(0)
                if (first is JsonObject) {
                    val reward = first.asJsonObject
                    val type = bw2.a(reward, "rb_type", "")
                    val amount = bw2.a(reward, "rb_amount", 1)
                    return cw2(type, amount)
                }
            }
        }
        return null
    }

    @JvmStatic
    fun parseClickProtection(json: JsonObject): fz2 {
        var config: fz2? = null
        try {
            val clickString = bw2.a(json, "click_string", "")
            val reportUrl = bw2.a(json, "report_url", "")
            val nonMaliciousReporting = bw2.a(json, "non_malicious_reporting_enabled", false)
            val protectionEnabled = bw2.a(json, "protection_enabled", false)
            val allowedHeaders = bw2.e(json, "allowed_headers")
            val headers = ArrayList<String>()
            // An entry whose asString throws, such as a JSON null, jumps to the catch, so one bad
            // header discards every parsed field and yields the default fz2.
            if (allowedHeaders != null) {
                allowedHeaders.forEachIndexed { _, element ->
                    val header = element!!.asString
                    if (header != null) {
                        headers.add(header)
                    }
                }
            }
            config = fz2(clickString, reportUrl, nonMaliciousReporting, protectionEnabled, headers)
        } catch (e: Exception) {
            // Failures are only recorded, with the class name standing in for a null message;
            // nothing is thrown to the caller.
            val messages = ErrorCollector.forThrowable(e).messages
            messages.add(e.message ?: e.javaClass.name)
        }
        return config ?: fz2()
    }

    @JvmStatic
    fun loadCombinedRegistry(): ul0? {
        val classLoader = AdHelpers::class.java.classLoader
        if (ul0::class.java == ul0::class.java) {
            val loaderClass: Class<*>? = try {
                Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader)
            } catch (e: ClassNotFoundException) {
                // Fall through to the service-loaded registries
                null
            }
            if (loaderClass != null) {
                try {
                    if (loaderClass.getConstructor().newInstance() != null) {
                        throw ClassCastException()
                    }
                } catch (e: ReflectiveOperationException) {
                    throw IllegalStateException(e)
                }
                throw NullPointerException()
            }
        }
        val iterator: Iterator<AdHelpers?> = try {
            arrayOfNulls<AdHelpers>(0).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val registries = ArrayList<ul0>()
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
            } catch (e: ServiceConfigurationError) {
                Logger.getLogger(ov::class.java.name).log(Level.SEVERE, "Unable to load ul0", e)
                continue
            }
            throw NullPointerException()
        }
        // One registry is returned as is and none gives null; several are merged through ul0's
        // static combine(Collection), found by reflection.
        if (registries.size == 1) return registries[0]
        else if (registries.size == 0) return null

        try {
            val combineMethod = ul0::class.java.getMethod("combine", java.util.Collection::class.java)
            return combineMethod.invoke(null, registries) as ul0
        } catch (e: ReflectiveOperationException) {
            throw IllegalStateException(e)
        }
    }

    @JvmStatic
    fun parseColor(json: JsonObject?, key: String): Int? {
        var color: Int? = null
        // A null json, a missing key or a non-object value at key all leave rgb null, so null is
        // returned.
        val rgb: JsonObject? = if (json != null) {
            try {
                json.getAsJsonObject(key)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (rgb != null) {
            try {
                // Color.rgb fixes alpha at 255, so r 255, g 0, b 0 yields 0xFFFF0000. A missing or
                // non-numeric channel is swallowed and leaves color null.
                color = Color.rgb(rgb.get("r").asInt, rgb.get("g").asInt, rgb.get("b").asInt)
            } catch (e: Exception) {
            }
        }
        return color
    }

    @JvmStatic
    fun logVerbose(msg: String) {
        // A tag's loggable level defaults to INFO, so verbose lines are dropped unless this tag's
        // level is lowered.
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE))
            Log.v("InstallReferrerClient", msg)
    }

    @JvmStatic
    fun extractSignalBoolean(
        configured: JsonObject,
        defaults: JsonObject,
        signal: lw0
    ): Boolean {
        // Same lookup order as extractSignalTimeout. A missing key or a value Gson cannot read as
        // a boolean moves on to the next source, and production falls back to false.
        try { return configured.get(signal.number.toString()).asBoolean } catch (e: Exception) {}
        try { return defaults.get(signal.number.toString()).asBoolean } catch (e: Exception) {}
        if (vq.a != wq.PRODUCTION) throw Exception("No default value for signal: $signal") else return false
    }

    @JvmStatic
    fun logWarning(msg: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN))
            Log.w("InstallReferrerClient", msg)
    }
}
