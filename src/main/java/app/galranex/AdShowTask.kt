/*
 * Shows an ad by casting adapter and owner to a pair of concrete types chosen by type, then
 * calling showAd on one of the adapter's fields. Types 0 to 2 use ko1, and the other types use ly2
 * and hold the adapter's monitor during the call. A type that does not match the objects passed in
 * throws ClassCastException.
 */
package app.galranex

import android.content.Context
import ads_mobile_sdk.di1
import ads_mobile_sdk.gh
import ads_mobile_sdk.ko1
import ads_mobile_sdk.ly2
import ads_mobile_sdk.ow2
import ads_mobile_sdk.q61
import ads_mobile_sdk.sx2
import ads_mobile_sdk.xi1
import ads_mobile_sdk.yh

class AdShowTask(
    val adapter: q61,
    val owner: AdPresenter,
    val type: Int
) : AdTask {
    override fun run() {
        // The context comes from owner.d.b(), or owner.e.b() for types 2 and 3, when that is
        // non-null, and otherwise from the owner's fallback Context field. A type above 4 or below
        // 0 takes the else branch.
        when (this.type) {
            0 -> {
                val ad = adapter as ko1
                val owner = owner as di1
                val activity: Context = owner.d.b() ?: owner.c
                ad.d.showAd(activity)
            }
            1 -> {
                val ad = adapter as ko1
                val owner = owner as gh
                val activity: Context = owner.d.b() ?: owner.c
                ad.f.showAd(activity)
            }
            2 -> {
                val ad = adapter as ko1
                val owner = owner as ow2
                val activity: Context = owner.e.b() ?: owner.d
                ad.e.showAd(activity)
            }
            3 -> {
                val ad = adapter as ly2
                val owner = owner as sx2
                val activity: Context = owner.e.b() ?: owner.d
                synchronized(ad) {
                    ad.f.showAd(activity)
                }
            }
            4 -> {
                val ad = adapter as ly2
                val owner = owner as xi1
                val activity: Context = owner.d.b() ?: owner.c
                synchronized(ad) {
                    ad.e.showAd(activity)
                }
            }
            else -> {
                val ad = adapter as ly2
                val owner = owner as yh
                val activity: Context = owner.d.b() ?: owner.c
                synchronized(ad) {
                    ad.g.showAd(activity)
                }
            }
        }
    }
}
