/*
 * Exercises CacheConfigHolder, whose constructor overloads each give it a different role: building
 * AES-CTR-HMAC and ECIES parameters, building account URIs, sequencing futures, keeping a
 * persistent cache index, encoding metadata streams, resolving tint lists, tracking playback
 * periods, scroll state, building components, and sign-in and consent helpers. The sourceA to
 * sourceF fields are reused, and their meaning depends on which role the holder was built for.
 * Most checks set some fields, call a build or query method, and compare the result or the
 * exception message. Robolectric supplies the context, resources and SQLite.
 */
package ads.cache

import adformat.FormatOptions
import adformatext.ExtendedFormatOptions
import adrequest.RequestInput
import ads_mobile_sdk.ea0
import ads_mobile_sdk.md0
import ads_mobile_sdk.sb0
import android.accounts.Account
import app.bridge.DispatchRunnable
import app.gartalin.R
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import cacheindex.CachedEntry
import cacheindex.EntryMetadata
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.consent_sdk.F2_2
import com.google.android.gms.internal.consent_sdk.S_2
import com.google.android.gms.internal.consent_sdk.f_2
import com.google.android.gms.internal.consent_sdk.g_2
import com.google.android.gms.internal.consent_sdk.i3_2
import com.google.android.gms.internal.consent_sdk.k_2
import com.google.android.gms.internal.consent_sdk.t
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.SettableFuture
import db.DatabaseProvider
import futures.AsyncSupplier
import futures.SettableResult
import gestures.MutationPriority
import kotlinx.coroutines.runBlocking
import legacy.LegacyIndexStorage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PeriodId
import playback.PlaybackListener
import player.PlayerHandle
import timeline.MediaTimeline
import timeline.TimelinePeriod
import tinkparams.HmacHashType
import java.io.*
import java.security.GeneralSecurityException
import java.util.function.Supplier
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class CacheConfigHolderTest {
    /**
     * The application is fetched on every access, so each test sees the application Robolectric
     * set up for it.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Returns the message of the expected exception for exact comparison; callers that ignore the
     * result use it only to check the exception type.
     */
    private inline fun <reified T : Throwable> msg(noinline f: () -> Unit) = assertThrows(T::class.java, f).message

    @Test fun aesCtrHmacParameters() {
        val b = CacheConfigHolder(0)
        b.setAesKeySize(16); b.setHmacKeySize(32); b.setIvSize(12)
        // The AES, HMAC and IV sizes are set, but building still fails until the tag size is set.
        assertEquals("tag size is not set", msg<GeneralSecurityException> { b.buildAesCtrHmacParameters() })
        msg<GeneralSecurityException> { b.setAesKeySizeChecked(20) }
        // The rejected checked setter leaves sourceA at 16, so validation happens before the value
        // is assigned.
        assertEquals(16, b.sourceA)
        b.setTagSize(33); b.sourceE = s2_2.k; b.sourceF = s2_2.i
        // The unchecked setter accepts 33; the limit is only enforced at build time, against the
        // hash in sourceE.
        assertEquals("Invalid tag size in bytes 33; can be at most 32 bytes for SHA256", msg<GeneralSecurityException> { b.buildAesCtrHmacParameters() })
        b.setTagSizeChecked(32)
        val p = b.buildAesCtrHmacParameters()
        // The built parameters keep the hash and variant objects by identity.
        assertTrue(p.tagSize == 32 && p.hash === s2_2.k && p.variant === s2_2.i)
        b.sourceE = HmacHashType.SHA512; b.sourceF = HmacHashType.SHA1
        assertEquals(HmacHashType.SHA512, b.buildAesCtrHmacKey().hashType)
        b.sourceE = HmacHashType("MD5")
        // A hash type built from an unsupported name is rejected when the key is built, not when
        // it is assigned.
        assertTrue(msg<GeneralSecurityException> { b.buildAesCtrHmacKey() }!!.startsWith("unknown hash type"))
    }

    @Test fun eciesParameters() {
        val b = CacheConfigHolder(0)
        b.sourceA = e4_2.e; b.sourceB = d4_2(); b.sourceE = f4_2()
        // setDemParameters rejects the "DES" template name but accepts "AES128_GCM_RAW".
        msg<GeneralSecurityException> { b.setDemParameters(x2("DES")) }
        b.setDemParameters(x2("AES128_GCM_RAW"))
        // With the curve e4_2.e and no point format set, building succeeds and leaves the format
        // null.
        assertNull(b.buildEciesParameters().pointFormat)
        b.sourceC = g4_2()
        // For that same curve, setting a point format is an error.
        assertEquals("For Curve25519 point format must not be set", msg<GeneralSecurityException> { b.buildEciesParameters() })
        b.sourceA = e4_2()
        // For the other curve the point format is required and is passed on by identity; setting
        // it back to null fails.
        assertSame(b.sourceC, b.buildEciesParameters().pointFormat)
        b.sourceC = null
        assertEquals("Point format is not set", msg<GeneralSecurityException> { b.buildEciesParameters() })
    }

    @Test fun accountUri() {
        val b = CacheConfigHolder(app)
        b.setPath("/a/b")
        // With no module or account set, the path is placed under the "common" module and the
        // "shared" account.
        assertEquals("android://app.gartalin/files/common/shared/a/b", b.buildAccountUri().toString())
        b.setModule("my_mod"); b.sourceD = Account("me", "com.x"); b.sourceF = ImmutableList.copyOf(listOf("t1", "t2"))
        // The account is written as its type and name joined by an encoded colon, and the
        // transforms are joined with "+" in the fragment.
        assertEquals("android://app.gartalin/files/my_mod/com.x%3Ame/a/b#transform=t1+t2", b.buildAccountUri().toString())
        // "Bad" is rejected as a module name while "my_mod" was accepted.
        msg<IllegalArgumentException> { b.setModule("Bad") }
        assertEquals("Context cannot be null", msg<IllegalArgumentException> { CacheConfigHolder(null as Context?) })
    }

    @Test fun futureSequencer() {
        var n = 0
        // The supplier returns n++, so each supplier call can be seen as 0, 1, and so on.
        val b = CacheConfigHolder(AsyncSupplier { Futures.immediateFuture<Any?>(n++) })
        assertEquals(0, b.refreshFuture().get())
        assertEquals(1, b.refreshFuture().get())
        // A request numbered Int.MIN_VALUE is older than the ones already made, so it comes back
        // cancelled.
        assertTrue(b.getOrCreateFuture(Int.MIN_VALUE).isCancelled)
        val pending = SettableFuture.create<Any?>()
        val late = CacheConfigHolder(AsyncSupplier { pending })
        val newer = late.getOrCreateFuture(5)
        // With request 5 still pending, the older request 3 is cancelled, while 5 completes once
        // its future is set.
        assertTrue(late.getOrCreateFuture(3).isCancelled)
        pending.set("v")
        assertEquals("v", newer.get())
        val done = b.sourceF as SettableResult
        done.set("end")
        // Once sourceF has completed, refreshFuture returns that same result and does not call the
        // supplier again.
        assertSame(done, b.refreshFuture())
        val failing = SettableFuture.create<Any?>(); var calls = 0
        val r = CacheConfigHolder(AsyncSupplier { if (calls++ == 0) failing else Futures.immediateFuture<Any?>("again") })
        // The second refresh queues behind the first, which is still pending.
        val first = r.refreshFuture(); val waiting = r.refreshFuture()
        failing.setException(IOException("x")); assertTrue(first.isDone)
        // When the first future fails, the waiting refresh calls the supplier again, so calls
        // reaches 2 and the result is "again".
        assertEquals("again", waiting.get()); assertEquals(2, calls)
    }

    @Test fun cacheIndex() {
        val dir = File(app.cacheDir, "idx").apply { mkdirs() }
        // A null database name gives SQLiteOpenHelper an in-memory database, and it is shared by
        // both index holders below.
        val db = object : SQLiteOpenHelper(app, null, null, 1), DatabaseProvider {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, o: Int, n: Int) {}
        }
        val legacyFile = File(dir, "cached_content_index.exi")
        LegacyIndexStorage().apply { atomicFile = AtomicIndexFile(legacyFile) }
            .storeFully(hashMapOf("k" to CachedEntry(7, "k", EntryMetadata(hashMapOf("m" to byteArrayOf(1))))))
        val index = CacheConfigHolder(db, dir)
        index.saveIndex(1)
        // Loading moves the legacy entries into the index and deletes the legacy file.
        assertFalse(legacyFile.exists())
        assertArrayEquals(byteArrayOf(1), index.getCachedEntry("k")!!.metadata.metadata["m"])
        // A new key gets id 8, one above the highest existing id, 7.
        assertEquals(8, index.getOrAddEntry("x").id)
        index.removeEntry("k")
        assertNull(index.getCachedEntry("k"))
        index.clearEntries()
        val again = CacheConfigHolder(db, dir).apply { saveIndex(1) }
        assertNull(again.getCachedEntry("k"))
        // A second holder over the same database and directory sees "x" with id 8 and no "k", so
        // both the removal and the new entry were stored.
        assertEquals(8, again.getCachedEntry("x")!!.id)
    }

    @Test fun metadataStreams() {
        val out = ByteArrayOutputStream()
        CacheConfigHolder.writeEntries(EntryMetadata(hashMapOf("a" to byteArrayOf(1, 2))), DataOutputStream(out))
        assertArrayEquals(byteArrayOf(1, 2), CacheConfigHolder.readEntries(DataInputStream(out.toByteArray().inputStream())).metadata["a"])
        // Writes a stream with one entry, key "a", the given declared length, and only one value
        // byte.
        fun stream(len: Int) = DataInputStream(ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(1); writeUTF("a"); writeInt(len); write(1) } }.toByteArray().inputStream())
        // A negative length is rejected with a message; a length of 5 with one byte present runs
        // out of input.
        assertEquals("Invalid value size: -1", msg<IOException> { CacheConfigHolder.readEntries(stream(-1)) })
        msg<EOFException> { CacheConfigHolder.readEntries(stream(5)) }
    }

    @Test fun tintLists() {
        val t = CacheConfigHolder()
        // Each pair gives a resource id and the color resource whose value must be the default
        // color of the resolved list.
        for ((id, color) in listOf(2131230742 to 2131099668, 2131230792 to 2131099671, 2131230789 to 2131099670, 2131230793 to 2131099667, 2131230725 to 2131099666, 2131230786 to 2131099669))
            assertEquals(app.getColor(color), t.resolveColorStateList(app, id)!!.defaultColor)
        // An id with no mapping resolves to null.
        assertNull(t.resolveColorStateList(app, 1))
        val list = CacheConfigHolder.createTintStateList(app, Color.RED)
        assertEquals(Color.RED, list.defaultColor)
        assertTrue(list.isStateful)
        val d = ColorDrawable(Color.BLUE)
        // With a null mode, applyTint sets a SRC_IN color filter in the given color.
        CacheConfigHolder.applyTint(d, Color.GREEN, null)
        assertEquals(PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), d.colorFilter)
        // The lists from the manifest's application theme: disabled, checked, pressed, default.
        val themed = ContextThemeWrapper(app, app.applicationInfo.theme)
        val on = android.R.attr.state_enabled
        val states = listOf(IntArray(0), intArrayOf(on, android.R.attr.state_checked), intArrayOf(on, android.R.attr.state_pressed), intArrayOf(on))
        fun colors(l: ColorStateList?) = states.map { l!!.getColorForState(it, 0) }
        val (thumb, button, normal) = listOf(2131230791, 2131230730, 2131230746).map { colors(t.resolveColorStateList(themed, it)) }
        // Across the four states, the thumb and button lists each have three distinct colors,
        // while the normal list has two.
        assertEquals(listOf(3, 3, 2), listOf(thumb, button, normal).map { it.toSet().size })
        assertEquals(colors(app.getColorStateList(R.color.control_normal)), normal)
        assertTrue(thumb[0] == app.getColorStateList(R.color.switch_thumb_normal).getColorForState(states[0], 0) && thumb[3] == app.getColor(R.color.switch_thumb_normal))
        assertEquals(0xffd6d7d7.toInt(), button[3])
    }

    @Test fun periodQueue() {
        // Period "a" has one ad group at 5_000_000, and period "c" has none.
        val a = TimelinePeriod("a", 0, longArrayOf(5_000_000)); val c = TimelinePeriod("c")
        var ad = false
        val player = object : PlayerHandle {
            override fun currentTimeline() = MediaTimeline(a, c)
            override fun currentPeriodIndex() = 0
            override fun isPlayingAd() = ad
            override fun contentPosition() = 1000L
            override fun currentAdGroupIndex() = 0
            override fun currentAdIndexInAdGroup() = 1
        }
        val content = PeriodId("a", nextAdGroupIndex = 0); val adId = PeriodId("a", 0, 1); val other = PeriodId("c")
        val queue = ImmutableList.copyOf(listOf(other, adId, content))
        // When no ad is playing, the match is the content id for period "a" whose next ad group is
        // 0.
        assertSame(content, CacheConfigHolder.findMatchingPeriod(player, queue, null, TimelinePeriod()))
        ad = true
        // While an ad is playing, the match is the id for group 0, index 1, which the player
        // reports.
        assertSame(adId, CacheConfigHolder.findMatchingPeriod(player, queue, null, TimelinePeriod()))
        assertNull(CacheConfigHolder.findMatchingPeriod(player, ImmutableList.copyOf(listOf(other)), adId, TimelinePeriod()))
        // The id passed as the third argument is returned only when the queue is empty; a
        // non-empty queue with no match gives null.
        assertSame(adId, CacheConfigHolder.findMatchingPeriod(player, ImmutableList.of<Any>(), adId, TimelinePeriod()))
        val holder = CacheConfigHolder(TimelinePeriod())
        holder.sourceB = ImmutableList.copyOf(listOf(content)); holder.sourceD = other
        val first = MediaTimeline(a, c)
        holder.updatePeriodTimelines(first)
        holder.updatePeriodTimelines(MediaTimeline(a))
        val map = holder.sourceC as ImmutableMap<*, *>
        // After the second update, content's period "a" takes the new timeline, while the id in
        // sourceD for "c", missing from that timeline, keeps the first one.
        assertTrue(map[content] !== first && map[other] === first)
        val queued = CacheConfigHolder(TimelinePeriod())
        DispatchRunnable(PlaybackListener(PlaybackListener.Analytics(player, queued)), ImmutableList.builder<Any>().add(content).add(adId), other, 3).run()
        // After dispatch, sourceD is the playing ad id because ad is still true, sourceE is
        // content, the queue's first entry, and sourceF is the id passed alongside the queue.
        assertTrue(queued.sourceD === adId && queued.sourceE === content && queued.sourceF === other)
        // Only the queued ids become keys in sourceC.
        assertEquals(setOf(content, adId), (queued.sourceC as ImmutableMap<*, *>).keys)
    }

    @Test fun scrollState() {
        val deltas = ArrayList<Any?>()
        // The lambda records each delta and returns it unchanged, so the whole delta is consumed.
        val s = CacheConfigHolder { d: Any? -> deltas.add(d); d }
        assertEquals(2f, s.invokeFloatFunction(2f))
        assertFalse(s.getFlagValue())
        var during = false
        val block: suspend ScrollScopeImpl.() -> Unit = { during = s.getFlagValue(); scrollBy(3f); scrollBy(Float.NaN) }
        // The continuation is handed straight to runInScope, so the block runs inside the scope
        // before runBlocking resumes.
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { s.runInScope(MutationPriority.Default, block as kotlin.jvm.functions.Function2<*, *, *>, it) } }
        assertTrue(during)
        assertFalse(s.getFlagValue())
        // The flag is set only while the block runs, and the NaN delta never reaches the lambda.
        assertEquals(listOf<Any?>(2f, 3f), deltas)
    }

    @Test fun componentBuilder() {
        val sdk = sb0().apply { y3 = Supplier { null } }
        val b = CacheConfigHolder(sdk, 4)
        // createComponent checks its inputs in order, so the request input error comes before the
        // format options one.
        assertEquals("RequestInput must be set", msg<IllegalStateException> { b.createComponent() })
        b.setRequestInput(RequestInput()).setDependencies(RequestInput()).clearFlagA().clearFlagB()
        assertEquals("FormatOptions must be set", msg<IllegalStateException> { b.createComponent() })
        b.sourceF = FormatOptions()
        assertEquals(41, ((b.createComponent() as ea0).f0 as List<*>).size)
        val e = CacheConfigHolder(sdk, 5)
        e.setRequestInput(RequestInput()).setDependencies(RequestInput()).clearFlagA().clearFlagB()
        e.sourceF = ExtendedFormatOptions()
        // Mode 4 with FormatOptions builds an ea0, and mode 5 with ExtendedFormatOptions builds an
        // md0; each has a fixed number of entries.
        assertEquals(42, ((e.createComponent() as md0).h0 as List<*>).size)
    }

    @Test fun authConsentSignIn() {
        var got: Pair<t0_2?, p0_2?>? = null; var status: Status? = null
        val cb = object : y_2 { override fun n(response: t0_2?, user: p0_2?) { got = response to user }; override fun zza(s: Status) { status = s } }
        val backend = SignInBackend(); val user = p0_2(); backend.users["tok"] = user
        val h = CacheConfigHolder(z1_2(backend), "ten", "prov", "ns", "app", cb)
        h.u(t0_2("tok"))
        // A known token delivers the response and the stored user, and no failure status.
        assertTrue(got!!.first!!.e == "tok" && got!!.second === user && status == null)
        h.u(t0_2("other"))
        // An unknown token reports its error through zza instead of the success callback.
        assertEquals("INVALID_ID_TOKEN", status!!.statusMessage)
        status = null; h.u(t0_2(null))
        assertNotNull(status)
        val bundle = CacheConfigHolder(F2_2(app), i3_2 { t() }, i3_2 { S_2() }, f_2 { "set" }, F2_2(k_2()), i3_2 { g_2() }, 0).zzb()
        // The consent bundle takes the application, settings string and form from the suppliers it
        // was given.
        assertTrue(bundle.application === app && bundle.settings == "set" && bundle.form is g_2)
        val scopes = hashSetOf<Any?>("email")
        val si = CacheConfigHolder("pkg", "cls", scopes)
        scopes.add("profile")
        // sourceA still sees the later "profile" addition, while sourceB is a copy taken at
        // construction.
        assertTrue((si.sourceA as Set<*>).contains("profile") && !(si.sourceB as Set<*>).contains("profile"))
        // sourceA reflects the caller's set but cannot itself be modified.
        @Suppress("UNCHECKED_CAST") msg<UnsupportedOperationException> { (si.sourceA as MutableSet<Any?>).add("x") }
    }
}
