/*
 * Robolectric tests for AdSessionContext, whose seven untyped constructor slots are read
 * differently by each method under test. The helper ctx builds every instance. loader fills the
 * slots for the keyset path, and stored decodes what that path saved to preferences. The tests
 * cover session factories and their length limit, and hex keyset reading from preferences. They
 * also cover keyset creation with and without a usable master key, RSA private key assembly and
 * its checks, and a provider-style factory. Then come an account-info callback, a consent form
 * provider, request JSON building and small view helpers.
 */
package ads.session

import ads_mobile_sdk.p6_2
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import backends.BackendSource
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.internal.consent_sdk.A_2
import com.google.android.gms.internal.consent_sdk.F2_2
import com.google.android.gms.internal.consent_sdk.a_2
import com.google.android.gms.internal.consent_sdk.g_2
import com.google.android.gms.internal.consent_sdk.i3_2
import com.google.android.gms.internal.consent_sdk.k_2
import com.google.android.gms.internal.consent_sdk.n_2
import com.google.android.gms.internal.consent_sdk.p_2
import com.google.android.gms.internal.consent_sdk.t
import com.google.firebase.auth.ActionCodeSettings
import encoding.HexCodec
import instances.InstanceHolder
import keysetproto.*
import keysets.*
import keystore.StoredKeysetManager
import lazyinit.LazyValue
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import partners.AdPartner
import providers.ValueProvider
import scheduling.EventUploader
import scheduling.JobPlanner
import secrets.SecretNumber
import signature.*
import storage.*
import sync.SyncGuardian
import java.io.ByteArrayInputStream
import java.io.CharConversionException
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AdSessionContextTest {
    /**
     * A getter rather than a stored value, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun ctx(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?) = AdSessionContext(a, b, c, d, e, f, g)
    /**
     * Wraps a small integer as a SecretNumber so RSA components can be passed positionally.
     */
    private fun n(v: Long) = SecretNumber(BigInteger.valueOf(v))
    /**
     * Slot 2 is the preference key and slot 3 the preference file, both read back by stored();
     * slot 4 is the master key name and slot 6 holds the key parameters.
     */
    private fun loader(master: String?) = ctx(app, "ks", "prefs", master, null, KeysetContainer(KeyParameters("aes", 16), 0), null)
    /**
     * Serializes the manager's current keyset so two managers can be compared byte for byte.
     */
    private fun keyset(m: StoredKeysetManager) = (m.keysetManager.content as KeysetMessageBuilder).keyset.d()
    /**
     * Decodes the hex string saved under key ks in file prefs; fails if nothing was saved there.
     */
    private fun stored() = HexCodec.decode(app.getSharedPreferences("prefs", 0).getString("ks", null)!!)

    @Test fun adSessionContext() {
        val partner = AdPartner()
        val view = WebView(app)
        // createHtml stores partner, view, URL and custom reference data in fields with
        // keyset-related names, so the asserts read them through those names.
        val c = AdSessionContext.createHtml(partner, view, "https://x", "r".repeat(256))
        assertSame(partner, c.primaryValue); assertSame(view, c.keysetName)
        assertEquals("https://x", c.keyset); assertEquals("r".repeat(256), c.aead); assertEquals(p6_2.HTML, c.cachedKeyset)
        assertEquals(p6_2.JAVASCRIPT, AdSessionContext.createJavascript(partner, view, null, null).cachedKeyset)
        // 256 characters is accepted and 257 rejected, so 256 is the inclusive limit on the custom
        // reference data.
        assertThrows(IllegalArgumentException::class.java) { AdSessionContext.createHtml(partner, view, null, "r".repeat(257)) }
        // A javascript session needs a view; a null view is rejected.
        assertThrows(IllegalArgumentException::class.java) { AdSessionContext.createJavascript(partner, null, null, null) }
    }

    @Test fun readKeysetBytes() {
        // commit writes synchronously, so the values are visible to the reads below; the second
        // value is not valid hex.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("k", "00ff10").putString("bad", "0g").commit()
        // Each hex pair becomes one signed byte: 00 gives 0, ff gives -1 and 10 gives 16.
        assertArrayEquals(byteArrayOf(0, -1, 16), AdSessionContext.readKeysetBytes(app, "k", null))
        // A named preference file other than the default does not hold k, so the result is null
        // rather than an error.
        assertNull(AdSessionContext.readKeysetBytes(app, "k", "other"))
        assertThrows(CharConversionException::class.java) { AdSessionContext.readKeysetBytes(app, "bad", null) }
        // A null key is rejected before any file is read.
        assertThrows(IllegalArgumentException::class.java) { AdSessionContext.readKeysetBytes(app, null, null) }
    }

    @Test fun keysetManagerWithKeystore() {
        // Nothing is stored yet, so this call generates a keyset and saves it under the keystore
        // master key.
        val first = keyset(loader("android-keystore://m").getKeysetManager())
        // Stored encrypted: the stored bytes are not a plain keyset.
        assertThrows(IOException::class.java) { KeysetMessage.parseFrom(ByteArrayInputStream(stored()), null) }
        // A second loader with the same names reads the saved keyset back to the same bytes
        // instead of generating a new one.
        assertArrayEquals(first, keyset(loader("android-keystore://m").getKeysetManager()))
        // A plain keyset read with a working master key falls back to plain reading.
        val plain = KeysetMessage.parseFrom(ByteArrayInputStream(first), null).d()
        assertArrayEquals(plain, (loader("android-keystore://m").readKeysetWithAead(plain).content as KeysetMessageBuilder).keyset.d())
    }

    @Test fun keysetManagerWithoutKeystore() {
        // A master name that is not a keystore URI yields no AEAD; the next asserts show the saved
        // bytes then equal the serialized keyset.
        assertNull(loader("unusable").getAndroidKeystoreAead())
        val first = keyset(loader("unusable").getKeysetManager())
        assertArrayEquals(first, stored())
        // Without a usable AEAD, later calls read the plain saved keyset rather than generating a
        // new one.
        assertArrayEquals(first, keyset(loader("unusable").getKeysetManager()))
        // A null master name reads the same plain keyset.
        assertArrayEquals(first, keyset(loader(null).getKeysetManager()))
        // With no preference file and no key parameters nothing can be read or generated, so a
        // GeneralSecurityException is thrown.
        assertThrows(GeneralSecurityException::class.java) { ctx(app, "x", null, null, null, null, null).getKeysetManager() }
    }

    @Test fun rsaPrivateKeys() {
        // Toy RSA values: n = 55 = 5 * 11, e = 3 and d = 7, since 3 * 7 = 21 = 1 mod lcm(4, 10) =
        // 20.
        val pub = Pkcs1PublicKey(RsaParameters(BigInteger.valueOf(3)), BigInteger.valueOf(55))
        // Slots after the public key are d, p, q, dP, dQ and the CRT coefficient: dP = 7 mod 4 =
        // 3, dQ = 7 mod 10 = 7, and 11 mod 5 = 1 so its inverse is 1.
        val key = ctx(pub, n(7), n(5), n(11), n(3), n(7), n(1)).buildRsaSsaPkcs1PrivateKey()
        assertSame(pub, key.publicKey); assertEquals(BigInteger.valueOf(7), key.d.value); assertEquals(BigInteger.valueOf(11), key.q.value)
        val pss = PssPublicKey(RsaParameters(BigInteger.valueOf(3)), BigInteger.valueOf(55))
        assertEquals(BigInteger.ONE, ctx(pss, n(7), n(5), n(11), n(3), n(7), n(1)).buildRsaSsaPssPrivateKey().qInv.value)
        fun err(c: AdSessionContext) = assertThrows(GeneralSecurityException::class.java) { c.buildRsaSsaPkcs1PrivateKey() }.message
        // A missing CRT coefficient fails with a message of its own.
        assertEquals("Cannot build without CRT coefficient", err(ctx(pub, n(7), n(5), n(11), n(3), n(7), null)))
        // dQ of 8 fails because 7 mod (11 - 1) is 7, so the builder checks dQ against d mod (q -
        // 1).
        assertEquals("dQ is invalid.", err(ctx(pub, n(7), n(5), n(11), n(3), n(8), n(1))))
        // The PSS builder checks the public key type first, so an all-null context fails on it.
        assertEquals("Cannot build without a RSA SSA PSS public key",
            assertThrows(GeneralSecurityException::class.java) { ctx(null, null, null, null, null, null, null).buildRsaSsaPssPrivateKey() }.message)
    }

    @Test fun eventUploaderFactory() {
        val asked = mutableListOf<Any>()
        // Each provider records its value whenever get is called, so asked shows the order and
        // number of lookups.
        fun p(v: Any) = object : ValueProvider { override fun get(): Any { asked += v; return v } }
        val backends = object : BackendSource {}; val events = object : EventStorage {}; val planner = object : JobPlanner {}
        val executor = Executor {}; val guard = object : SyncGuardian {}; val metrics = object : MetricsStorage {}
        // Slot 4 is a LazyValue, so the planner provider is asked once and its value reused by
        // later get calls.
        val f = ctx(InstanceHolder(app), p(backends), p(events), LazyValue(p(planner)), p(executor), p(guard), p(metrics))
        val u = f.get() as EventUploader
        // Every get builds a new EventUploader.
        assertNotSame(u, f.get())
        assertSame(app, u.context); assertSame(planner, u.scheduler); assertSame(guard, u.guard); assertSame(metrics, u.metricsStorage)
        // Six lookups for the first uploader, then five for the second, because the lazy planner
        // is not asked again.
        assertEquals(listOf(backends, events, planner, executor, guard, metrics, backends, events, executor, guard, metrics), asked)
    }

    @Test fun accountInfoCallback() {
        val messages = mutableListOf<String?>()
        val listener = object : S_2 { override fun zza(s: String?) { messages += s }; override fun u(response: F_2) {} }
        var passed: p0_2? = null
        val next = object : y_2 { override fun n(response: t0_2?, user: p0_2?) { passed = user }; override fun zza(status: Status) {} }
        // The first ctx names the second entry's provider in slot 2, so only that entry receives
        // the email.
        val entries = listOf(w0("google.com"), w0("password"))
        val user = p0_2(o0_2(entries))
        val c = ctx(listener, "password", "a@b.c", true, null, next, t0_2("t"))
        // The callback passes the response's first user to next and sets user.j to true, matching
        // slot 4.
        c.u(n0_2(q0_2(listOf(user))))
        assertSame(user, passed); assertNull(entries[0].e); assertEquals("a@b.c", entries[1].e); assertEquals(true, user.j)
        // With an empty provider name the first entry receives the email instead.
        ctx(listener, "", "x@y.z", false, null, next, null).u(n0_2(q0_2(listOf(user))))
        assertEquals("x@y.z", entries[0].e)
        // A response with no users reports No users. to the listener; zza forwards its string
        // unchanged.
        c.u(n0_2(q0_2(emptyList()))); c.zza("failed")
        assertEquals(listOf("No users.", "failed"), messages)
    }

    @Test fun consentFormProvider() {
        val options = t(); val settings = g_2(); val forms = p_2(); val n = n_2(); val impressions = A_2()
        var asked = false
        // i3_2 wraps a lambda as a provider; the flag proves zzb actually calls the second
        // provider while building the form.
        val form = ctx(F2_2(app), i3_2 { asked = true; a_2() }, i3_2 { options }, i3_2 { settings }, F2_2(forms), n, i3_2 { impressions }).zzb() as k_2
        assertSame(app, form.app); assertSame(options, form.options); assertSame(settings, form.settings)
        assertSame(forms, form.forms); assertSame(n, form.n); assertSame(impressions, form.impressions); assertTrue(asked)
    }

    @Test fun oobCodeRequestJson() {
        // The one-argument constructor takes the request type; the email is stored in keysetName.
        val c = AdSessionContext(4).apply { keysetName = "a@b.c" }
        assertEquals("""{"requestType":4,"email":"a@b.c","clientType":"CLIENT_TYPE_ANDROID"}""", c.zza())
        val d = AdSessionContext(1).apply {
            aead = ActionCodeSettings("u", null, "s", "pkg", true, null, false, null, null); keyset = "t1"; cachedKeyset = "cap"
        }
        // With action code settings, their fields come first, then tenant and captcha, and
        // clientType is left out.
        assertEquals("""{"requestType":1,"androidInstallApp":true,"canHandleCodeInApp":false,"continueUrl":"u","iosAppStoreId":"s",""" +
            """"androidPackageName":"pkg","tenantId":"t1","captchaResp":"cap"}""", d.zza())
        // Type 3 serializes as requestType 0, and with no email only clientType follows.
        assertEquals("""{"requestType":0,"clientType":"CLIENT_TYPE_ANDROID"}""", AdSessionContext(3).zza())
    }

    @Test fun constantsAndViewHelpers() {
        assertEquals(0, SessionConstants.NONE)
        val node = ViewHelper.createRenderNode()
        // The two numbers come out as width and height of the node.
        ViewHelper.setRenderNodePosition(node, 30, 40)
        assertEquals(30, node.width); assertEquals(40, node.height)
        val view = View(app)
        // The visibility argument comes before the view.
        ViewHelper.setViewTransitionVisibility(View.INVISIBLE, view)
        assertEquals(View.INVISIBLE, view.visibility)
        val popup = PopupWindowWidget()
        ViewHelper.setClippedToScreen(popup); ViewHelper.disableTouchModal(popup)
        assertTrue(popup.isClippedToScreen); assertFalse(popup.isTouchModal)
    }
}
