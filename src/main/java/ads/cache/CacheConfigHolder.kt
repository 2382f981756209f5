package ads.cache

import adformat.FormatOptions
import adformatext.ExtendedFormatOptions
import adparams.ParamsInput
import adrequest.RequestInput
import ads_mobile_sdk.am
import ads_mobile_sdk.az1
import ads_mobile_sdk.b23
import ads_mobile_sdk.bc
import ads_mobile_sdk.bt
import ads_mobile_sdk.bu2
import ads_mobile_sdk.cw
import ads_mobile_sdk.da
import ads_mobile_sdk.e6_2
import ads_mobile_sdk.ea0
import ads_mobile_sdk.fh
import ads_mobile_sdk.fn1
import ads_mobile_sdk.g8_2
import ads_mobile_sdk.gw
import ads_mobile_sdk.h93
import ads_mobile_sdk.hl
import ads_mobile_sdk.md0
import ads_mobile_sdk.n90
import ads_mobile_sdk.nj0
import ads_mobile_sdk.np
import ads_mobile_sdk.o8_2
import ads_mobile_sdk.ob1
import ads_mobile_sdk.rh
import ads_mobile_sdk.s3_2
import ads_mobile_sdk.sb0
import ads_mobile_sdk.ux
import ads_mobile_sdk.v3_2
import ads_mobile_sdk.xh
import ads_mobile_sdk.ym
import ads_mobile_sdk.z10
import android.accounts.Account
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseArray
import android.util.SparseBooleanArray
import cacheindex.CachedEntry
import cacheindex.DatabaseIndexStorage
import cacheindex.EntryMetadata
import cacheindex.IndexStorage
import callbacks.IndexedCallback
import colors.ColorBlend
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.consent_sdk.F2_2
import com.google.android.gms.internal.consent_sdk.i3_2
import com.google.android.gms.internal.consent_sdk.j3_2
import com.google.android.gms.internal.firebase_auth_api.A4_2
import com.google.android.gms.internal.firebase_auth_api.M2_2
import com.google.android.gms.internal.firebase_auth_api.S_2
import com.google.android.gms.internal.firebase_auth_api.d4_2
import com.google.android.gms.internal.firebase_auth_api.e4_2
import com.google.android.gms.internal.firebase_auth_api.f4_2
import com.google.android.gms.internal.firebase_auth_api.g4_2
import com.google.android.gms.internal.firebase_auth_api.h4
import com.google.android.gms.internal.firebase_auth_api.h9
import com.google.android.gms.internal.firebase_auth_api.s2_2
import com.google.android.gms.internal.firebase_auth_api.x2
import com.google.android.gms.internal.firebase_auth_api.z1_2
import com.google.android.gms.internal.measurement.A7_2
import com.google.android.gms.internal.measurement.B7_2
import com.google.android.gms.internal.measurement.C7_2
import com.google.android.gms.internal.measurement.F6_2
import com.google.android.gms.internal.measurement.I7_2
import com.google.android.gms.internal.measurement.X7_2
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.e7_2
import com.google.android.gms.internal.measurement.z6
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableCollection
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.internal.zzaq
import common.AdComponent
import common.BuilderChecks
import common.ComponentBuilder
import common.DefaultFactories
import common.NullFactories
import common.NullInstances
import common.TextBuild
import db.DatabaseProvider
import fn.Invokable
import futures.AsyncSupplier
import futures.BaseFuture
import futures.CancelledFuture
import futures.ChainedFuture
import futures.DirectRunner
import futures.FutureOps
import futures.SerialExecutor
import futures.SettableResult
import futures.TaskFuture
import futures.TaskRunner
import gestures.MutationMutex
import gestures.MutationPriority
import legacy.LegacyIndexStorage
import mediautil.MediaUtil
import playback.PeriodId
import player.PlayerHandle
import runnables.MergedRunnable
import runtime.ConsentBundle
import runtime.EqualityPolicies
import runtime.ObservableState
import runtime.StateFactory
import scopes.ScopeRunner
import setbuild.ProviderSetBuilder
import signin.SignInConfig
import timeline.MediaTimeline
import timeline.TimelinePeriod
import tint.DrawableChecks
import tint.FilterCache
import tint.ThemeColors
import tint.TintManager
import tinkparams.AesCtrHmacParams
import tinkparams.HmacHashType
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

/**
 * The instance methods cast slots without looking at kind, so a method called on an instance built
 * for another layout fails at its first cast or dereference that does not fit.
 */
class CacheConfigHolder : Scrollable, ComponentBuilder, j3_2, S_2 {

    /**
     * Fixed per instance: the layout constructors set their own values (0, 1, 2, 3, 7, 11, 12, 15)
     * and the other constructors take it from the caller; only createComponent reads it, choosing
     * the first graph for 4 and the second for any other value.
     */
    @JvmField
    val kind: Int

    /**
     * First slot: the delta Invokable for scrolling, the package name used as URI authority, the
     * z6 runner, the tenant id, a view of the required scopes, an int array, the
     * key-to-CachedEntry HashMap, the given TimelinePeriod, the AES key size, the ECIES curve
     * type, the F2_2 for zzb, or the sb0 that createComponent wires from.
     */
    @JvmField
    var sourceA: Any? = null

    /**
     * Second slot: the ScrollScopeImpl, the URI file type, the packed AtomicLong with a generation
     * in the high 32 bits and a refresh count in the low 32 bits, the provider id, a copied scope
     * set, the first int array resolveColorStateList tests, the id-to-key SparseArray, the queued
     * PeriodId list, the HMAC key size, the ECIES hash type, an i3_2 for zzb, or the request
     * input.
     */
    @JvmField
    var sourceB: Any? = null

    /**
     * Third slot: the MutationMutex, the URI module segment, the AtomicReference to the latest
     * pending C7_2 from getOrCreateFuture, the namespace, the package name of the scope layout, an
     * int array, the ids removed but not yet stored, the PeriodId-to-MediaTimeline map, the IV
     * size, the ECIES point format, an i3_2 for zzb, or the input from setDependencies.
     */
    @JvmField
    var sourceC: Any? = null

    /**
     * Fourth slot: the observable flag read by getFlagValue, the Account, the AtomicReference to
     * the latest SettableResult from refreshFuture, the fourth request string, the class name, an
     * int array, the ids added since the last store, a PeriodId, the tag size or the DEM
     * parameters, the settings source for zzb, or the first Boolean flag of the builder.
     */
    @JvmField
    var sourceD: Any? = null

    /**
     * Fifth slot: an observable flag, the URI path, the SerialExecutor that chains refreshes, the
     * result callback, the SignInConfig defaults, the second int array resolveColorStateList
     * tests, the main IndexStorage, a PeriodId, the AES-CTR-HMAC hash type, the ECIES variant, an
     * F2_2 for zzb, or the second Boolean flag.
     */
    @JvmField
    var sourceE: Any? = null

    /**
     * Sixth slot: an observable flag, the collection of URI transforms, the SettableResult used as
     * completion signal, the client, the third int array resolveColorStateList tests, the legacy
     * IndexStorage until saveIndex sets it to null, a PeriodId, the AES-CTR-HMAC variant, the
     * optional h9 of the ECIES builder, an i3_2 for zzb, or the format options.
     */
    @JvmField
    var sourceF: Any? = null

    /**
     * Leaves every slot null; the AES-CTR-HMAC and ECIES builders start here and fill slots
     * through the setters, and each build method throws naming the first slot still null.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores only the sb0; createComponent also needs sourceB to sourceF, filled through
     * setRequestInput, setDependencies, clearFlagA, clearFlagB and direct field writes, and
     * applies BuilderChecks.requireSet to each before any wiring starts.
     */
    constructor(sb: sb0, kind: Int) {
        this.kind = kind
        sourceA = sb
    }

    /**
     * Fills all six slots positionally; zzb reads this layout as F2_2, i3_2, i3_2, f_2, F2_2 and
     * i3_2 in slot order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, kind: Int) {
        this.kind = kind
        sourceA = first
        sourceB = second
        sourceC = third
        sourceD = fourth
        sourceE = fifth
        sourceF = sixth
    }

    /**
     * Scroll layout: invokeFloatFunction maps deltas through the Invokable, ScrollScopeImpl
     * receives this instance, the MutationMutex sits in sourceC, and three observable flags start
     * false under the structural equality policy; getFlagValue reads the one in sourceD.
     */
    constructor(onDelta: Invokable) {
        kind = 0
        sourceA = onDelta
        sourceB = ScrollScopeImpl(this)
        sourceC = MutationMutex()
        val initial = false
        val policy = EqualityPolicies.STRUCTURAL
        sourceD = StateFactory.mutableState(initial, policy)
        sourceE = StateFactory.mutableState(initial, policy)
        sourceF = StateFactory.mutableState(initial, policy)
    }

    /**
     * URI layout with file type "files", module "common", account e7_2.b, an empty path and no
     * transforms; setModule and setPath replace two of these, and the context is checked against
     * null before its package name becomes the authority.
     */
    constructor(context: Context?) {
        kind = 11
        sourceB = "files"
        sourceC = "common"
        sourceD = e7_2.b
        sourceE = ""
        sourceF = ImmutableList.of<Any>()
        com.google.android.gms.internal.measurement.h_2.e(context != null, "Context cannot be null")
        sourceA = context!!.packageName
    }

    /**
     * Future-source layout: sourceC and sourceD start empty, sourceE serialises work on
     * DirectRunner.INSTANCE, and the z6 runner carries the supplier in b and the executor in c for
     * getOrCreateFuture and is registered as a listener of the SettableResult in sourceF.
     */
    constructor(supplier: AsyncSupplier?) {
        kind = 12
        val executor = DirectRunner.INSTANCE
        val initial = Int.MIN_VALUE.toLong()
        // Int.MIN_VALUE as a Long is 0xFFFFFFFF80000000; masking gives 0x80000000 for the low half
        // and shifting gives 0x8000000000000000, so the counter starts at 0x8000000080000000 with
        // generation and count both Int.MIN_VALUE, and every t passes the generation check until
        // the high half changes.
        sourceB = AtomicLong((initial and 0xffffffffL) or (initial shl 32))
        sourceC = AtomicReference<Any?>(null)
        sourceD = AtomicReference<Any?>(null)
        sourceE = SerialExecutor(executor)
        // Typed as BaseFuture here, but getOrCreateFuture and refreshFuture cast sourceF back to
        // SettableResult, so it must stay one.
        val done: BaseFuture = SettableResult()
        sourceF = done
        val runner = z6()
        runner.b = supplier
        runner.c = executor
        sourceA = runner
        done.addListener(runner, executor)
    }

    /**
     * Request layout read by u and zza: tenant, provider, namespace and the fourth string go into
     * sourceA to sourceD, the callback into sourceE, and the client into sourceF only after
     * Objects.requireNonNull, so a null client throws NullPointerException from the constructor.
     */
    constructor(
        client: z1_2?,
        tenantId: String?,
        providerId: String?,
        namespace: String?,
        obfuscatedApplicationId: String?,
        callback: com.google.android.gms.internal.firebase_auth_api.y_2?
    ) {
        kind = 7
        sourceA = tenantId
        sourceB = providerId
        sourceC = namespace
        sourceD = obfuscatedApplicationId
        sourceE = callback
        Objects.requireNonNull(client)
        sourceF = client
    }

    /**
     * Scope layout: sourceA is an unmodifiable view of the caller's set, so later changes to that
     * set show through it, while sourceB is an unmodifiable copy taken here; a null set gives an
     * empty set in both.
     */
    constructor(packageName: String?, className: String?, scopes: Set<Any?>?) {
        kind = 1
        val defaults = SignInConfig.DEFAULT
        val requiredScopes: Set<Any?> = if (scopes == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(scopes)
        }
        sourceA = requiredScopes
        val extras: Map<*, *> = Collections.EMPTY_MAP
        sourceC = packageName
        sourceD = className
        sourceE = defaults
        val allScopes = HashSet<Any?>(requiredScopes)
        val iterator = extras.values.iterator()
        if (iterator.hasNext()) {
            throw TextBuild.unexpectedEntry(iterator)
        }
        sourceB = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Colour-table layout: six fixed int arrays; resolveColorStateList tests resource ids against
     * sourceB, sourceE and sourceF with containsInt after its individual id checks, and never
     * reads the other three.
     */
    constructor() {
        kind = 15
        sourceA = intArrayOf(2131230805, 2131230803, 2131230722)
        sourceB = intArrayOf(2131230746, 2131230787, 2131230753, 2131230748, 2131230749, 2131230752, 2131230751)
        sourceC = intArrayOf(
            2131230802, 2131230804, 2131230739, 2131230795, 2131230796, 2131230798, 2131230800, 2131230797,
            2131230799, 2131230801
        )
        sourceD = intArrayOf(2131230777, 2131230737, 2131230776)
        sourceE = intArrayOf(2131230793, 2131230806)
        sourceF = intArrayOf(2131230725, 2131230731, 2131230726, 2131230732)
    }

    /**
     * Index layout: sourceA maps key to CachedEntry, sourceB maps id to key, sourceC and sourceD
     * collect ids removed and added since the last incremental store, sourceE is the database
     * storage and sourceF the legacy storage that saveIndex migrates from and then drops.
     */
    constructor(databaseProvider: DatabaseProvider?, directory: File?) {
        kind = 2
        sourceA = HashMap<String, CachedEntry>()
        sourceB = SparseArray<String>()
        sourceC = SparseBooleanArray()
        sourceD = SparseBooleanArray()
        val databaseStorage = DatabaseIndexStorage(databaseProvider)
        // The legacy storage is pointed at "cached_content_index.exi" inside the given directory
        // through AtomicIndexFile, with cipher and secret key left null.
        val indexFile = File(directory, "cached_content_index.exi")
        val legacyStorage = LegacyIndexStorage()
        legacyStorage.cipher = null
        legacyStorage.secretKey = null
        legacyStorage.atomicFile = AtomicIndexFile(indexFile)
        sourceE = databaseStorage
        sourceF = legacyStorage
    }

    /**
     * Period-tracking layout: sourceB starts as an empty queue and sourceC as an empty map that
     * updatePeriodTimelines replaces; sourceD to sourceF, the single PeriodIds consulted when the
     * queue is empty, start null.
     */
    constructor(period: TimelinePeriod?) {
        kind = 3
        sourceA = period
        sourceB = ImmutableList.of<Any>()
        sourceC = ImmutableMap.of<Any, Any>()
    }

    /**
     * Accepts exactly 16, 24 or 32; 20 throws InvalidAlgorithmParameterException and leaves
     * sourceA unchanged. Both buildAesCtrHmacParameters and buildAesCtrHmacKey read this slot.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setAesKeySize(keySize: Int) {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize)
            )
        }
        this.sourceA = keySize
    }

    /**
     * Same check and slot as setAesKeySize, so either may be called and the later call wins.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setAesKeySizeChecked(keySize: Int) {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize)
            )
        }
        this.sourceA = keySize
    }

    /**
     * Only members of h4.g pass; the value goes to sourceD, the same slot the AES-CTR-HMAC
     * builders read as tag size, so one instance should build only one of the two parameter kinds.
     */
    @Throws(GeneralSecurityException::class)
    fun setDemParameters(demParameters: x2?) {
        if (!h4.g.contains(demParameters)) {
            throw GeneralSecurityException("Invalid DEM parameters " + demParameters.toString() + "; only AES128_GCM_RAW, AES256_GCM_RAW, AES128_CTR_HMAC_SHA256_RAW, AES256_CTR_HMAC_SHA256_RAW XCHACHA20_POLY1305_RAW and AES256_SIV_RAW are currently supported.")
        }
        this.sourceD = demParameters
    }

    /**
     * Lower bound only: 15 throws, while 16 and anything larger are stored in sourceB, which the
     * AES-CTR-HMAC builders require.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setHmacKeySize(keySize: Int) {
        if (keySize < 16) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", keySize)
            )
        }
        this.sourceB = keySize
    }

    /**
     * Same bound and slot as setHmacKeySize.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setHmacKeySizeChecked(keySize: Int) {
        if (keySize < 16) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", keySize)
            )
        }
        this.sourceB = keySize
    }

    /**
     * Both checks run before any assignment: the name must match e7_2.a as a whole string, since
     * matches() rather than find() is used, and must not be contained in e7_2.c. A passing name
     * becomes the second path segment of buildAccountUri.
     */
    fun setModule(module: String?) {
        com.google.android.gms.internal.measurement.h_2.e(e7_2.a.matcher(module).matches(), "Module must match [a-z]+(_[a-z]+)*: %s", module)
        com.google.android.gms.internal.measurement.h_2.e(!e7_2.c.contains(module), "Module name is reserved and cannot be used: %s", module)
        this.sourceC = module
    }

    /**
     * Inclusive range 12 to 16: 11 and 17 throw GeneralSecurityException, while 12 and 16 are
     * stored in sourceC for the AES-CTR-HMAC builders.
     */
    @Throws(GeneralSecurityException::class)
    fun setIvSize(ivSize: Int) {
        if (ivSize < 12 || ivSize > 16) {
            throw GeneralSecurityException(
                String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", ivSize)
            )
        }
        this.sourceC = ivSize
    }

    /**
     * Same range and slot as setIvSize.
     */
    @Throws(GeneralSecurityException::class)
    fun setIvSizeChecked(ivSize: Int) {
        if (ivSize < 12 || ivSize > 16) {
            throw GeneralSecurityException(
                String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", ivSize)
            )
        }
        this.sourceC = ivSize
    }

    /**
     * Drops a single leading slash because buildAccountUri already puts one before the path:
     * "/a/b" is stored as "a/b", while "//a" keeps one slash and leaves an empty segment in the
     * URI.
     */
    fun setPath(givenPath: String) {
        var path = givenPath
        if (givenPath.startsWith("/")) {
            path = givenPath.substring(1)
        }
        this.sourceE = path
    }

    fun buildAccountUri(): Uri {
        val fileType = this.sourceB as String
        val module = this.sourceC as String
        val account = this.sourceD as Account
        // A ':' in the type or a '/' in either part would change how the account segment splits,
        // so these are rejected before any string is built.
        com.google.android.gms.internal.measurement.h_2.e(account.type.indexOf(':') == -1, "Account type contains ':'.")
        com.google.android.gms.internal.measurement.h_2.e(account.type.indexOf('/') == -1, "Account type contains '/'.")
        com.google.android.gms.internal.measurement.h_2.e(account.name.indexOf('/') == -1, "Account name contains '/'.")
        // An account equal to b7_2.a is written as the literal segment "shared" instead of
        // type:name.
        val accountPart: String = if (b7_2.a == account) {
            "shared"
        } else {
            account.type + ":" + account.name
        }
        // With the default empty path the URI ends in a slash right after the account segment, for
        // example /files/common/shared/.
        val path = this.sourceE as String?
        val fullPath = "/" + fileType + "/" + module + "/" + accountPart + "/" + path
        val transforms = (this.sourceF as ImmutableCollection<*>).asList()
        // An empty transform list gives no fragment at all; otherwise the items are joined with
        // '+' and passed to encodedFragment, so they must already be in encoded form.
        val fragment: String? = if (transforms.isEmpty()) {
            null
        } else {
            "transform=" + Joiner.on("+").join(transforms)
        }
        return Uri.Builder()
            .scheme("android")
            .authority(this.sourceA as String?)
            .path(fullPath)
            .encodedFragment(fragment)
            .build()
    }

    @Throws(GeneralSecurityException::class)
    fun setTagSize(tagSize: Int) {
        if (tagSize < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        this.sourceD = tagSize
    }

    @Throws(GeneralSecurityException::class)
    fun setTagSizeChecked(tagSize: Int) {
        if (tagSize < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        this.sourceD = tagSize
    }

    /**
     * Returns a future for request t: a cancelled one if the generation has passed t, otherwise a
     * new C7_2(t) that becomes the pending entry in sourceC and then follows either a task running
     * the runner's supplier or, without supplier or executor, the completion future in sourceF.
     * Example: counter 0x0000000500000002 has generation 5, so t = 4 gets a cancelled future and t
     * = 5 proceeds.
     */
    fun getOrCreateFuture(t: Int): BaseFuture {
        val counter = this.sourceB as AtomicLong
        // The generation lives in the high 32 bits of the counter
        if ((counter.get() ushr 32).toInt() > t) {
            return CancelledFuture.shared ?: CancelledFuture()
        }
        val created: BaseFuture = C7_2(t)

        while (true) {
            val pending = this.sourceC as AtomicReference<Any?>
            // A pending entry whose h exceeds t takes precedence, and this request gets a
            // cancelled future without touching sourceC.
            val current = pending.get() as C7_2?
            if (current != null && current.h > t) {
                return CancelledFuture.shared ?: CancelledFuture()
            }

            do {
                // The swap succeeds only while sourceC still holds the entry read above; on
                // failure the inner loop retries while sourceC is unchanged, and otherwise the
                // outer loop re-reads it and repeats the h comparison.
                if (pending.compareAndSet(current, created)) {
                    // The generation is read again after publishing because it may have moved past
                    // t between the first check and the swap; then the new entry is cancelled and
                    // withdrawn.
                    if ((counter.get() ushr 32).toInt() > t) {
                        created.cancel(true)

                        // Clears sourceC only while it still points at this entry, so an entry
                        // published by another caller in the meantime stays; the cancelled entry
                        // is still what this call returns.
                        while (!pending.compareAndSet(created, null) && pending.get() === created) {
                        }

                        return created
                    }

                    // Supplier and executor come from fields b and c of the z6 set in the
                    // AsyncSupplier constructor; a null in either falls through to the completion
                    // future.
                    val runner = this.sourceA as z6
                    val supplier = runner.b as AsyncSupplier?
                    if (supplier != null) {
                        val executor = runner.c as DirectRunner?
                        if (executor != null) {
                            // The supplier is wrapped by X7_2.a into a TaskRunner on a fresh
                            // TaskFuture, executed, and the pending entry is set to follow that
                            // task.
                            val callback = X7_2.a(supplier)
                            val task = TaskFuture()
                            task.runner = TaskRunner(task, callback)
                            executor.execute(task)
                            created.setFuture(task)
                            return created
                        }
                    }

                    // Without a supplier task, the pending entry follows the shared SettableResult
                    // and completes when it does.
                    created.setFuture(this.sourceF as SettableResult)
                    return created
                }
            } while (pending.get() === current)
        }
    }

    /**
     * Checks the six slots in order and throws naming the first unset one, then caps the tag size
     * by hash branch at 20, 28, 32, 48 or 64 bytes as the messages state; in the s2_2.k branch a
     * tag of 32 passes and 33 throws. With setTagSize's minimum this bounds the tag from 10 up to
     * the cap.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesCtrHmacParameters(): M2_2 {
        if ((sourceA as Int?) == null) {
            throw GeneralSecurityException("AES key size is not set")
        } else if ((this.sourceB as Int?) == null) {
            throw GeneralSecurityException("HMAC key size is not set")
        } else if ((this.sourceC as Int?) == null) {
            throw GeneralSecurityException("iv size is not set")
        } else if ((this.sourceD as Int?) == null) {
            throw GeneralSecurityException("tag size is not set")
        } else if ((this.sourceE as s2_2?) == null) {
            throw GeneralSecurityException("hash type is not set")
        } else if ((this.sourceF as s2_2?) == null) {
            throw GeneralSecurityException("variant is not set")
        } else {
            val tagSize = sourceD as Int
            val hashType = sourceE as s2_2
            if (hashType === s2_2.i) {
                if (tagSize <= 20) {
                    // M2_2 receives the variant from sourceF before the hash type from sourceE,
                    // the reverse of slot order; every branch passes them in this order.
                    return M2_2(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as s2_2,
                        sourceE as s2_2
                    )
                }

                val message = String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === s2_2.j) {
                if (tagSize <= 28) {
                    return M2_2(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as s2_2,
                        sourceE as s2_2
                    )
                }

                val message = String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === s2_2.k) {
                if (tagSize <= 32) {
                    return M2_2(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as s2_2,
                        sourceE as s2_2
                    )
                }

                val message = String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === s2_2.l) {
                if (tagSize <= 48) {
                    return M2_2(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as s2_2,
                        sourceE as s2_2
                    )
                }

                val message = String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === s2_2.m) {
                if (tagSize <= 64) {
                    return M2_2(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as s2_2,
                        sourceE as s2_2
                    )
                }

                val message = String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize)
                throw GeneralSecurityException(message)
            } else {
                // Reached only for a hash value outside the five branches, since the checks above
                // have already ruled out null.
                throw GeneralSecurityException("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512")
            }
        }
    }

    /**
     * Requires curve (sourceA), hash (sourceB), DEM parameters (sourceD) and variant (sourceE),
     * checked in that order; sourceF is optional and is passed on even when null.
     */
    @Throws(GeneralSecurityException::class)
    fun buildEciesParameters(): h4 {
        val curveType = this.sourceA as e4_2?
        if (curveType == null) {
            throw GeneralSecurityException("Elliptic curve type is not set")
        }

        if ((this.sourceB as d4_2?) == null) {
            throw GeneralSecurityException("Hash type is not set")
        } else if ((this.sourceD as x2?) == null) {
            throw GeneralSecurityException("DEM parameters are not set")
        } else if ((this.sourceE as f4_2?) == null) {
            throw GeneralSecurityException("Variant is not set")
        } else {
            val curve25519 = e4_2.e
            // Point format in sourceC must be set for every curve other than e4_2.e and must be
            // absent for e4_2.e, as the two messages state; the curve is compared by identity.
            if (curveType !== curve25519 && (this.sourceC as g4_2?) == null) {
                throw GeneralSecurityException("Point format is not set")
            } else if (curveType === curve25519 && (this.sourceC as g4_2?) != null) {
                throw GeneralSecurityException("For Curve25519 point format must not be set")
            } else {
                return h4(
                    this.sourceA as e4_2,
                    this.sourceB as d4_2,
                    this.sourceC as g4_2?,
                    this.sourceD as x2,
                    this.sourceE as f4_2,
                    this.sourceF as h9?
                )
            }
        }
    }

    /**
     * Same slot order and checks as buildAesCtrHmacParameters, typed with HmacHashType: tag caps
     * are SHA1 20, SHA224 28, SHA256 32, SHA384 48 and SHA512 64 bytes. Example: SHA256 with tag
     * 32 builds, SHA256 with tag 33 throws, and any unset slot throws before the tag is examined.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesCtrHmacKey(): AesCtrHmacParams {
        if ((sourceA as Int?) == null) {
            throw GeneralSecurityException("AES key size is not set")
        } else if ((sourceB as Int?) == null) {
            throw GeneralSecurityException("HMAC key size is not set")
        } else if ((sourceC as Int?) == null) {
            throw GeneralSecurityException("iv size is not set")
        } else if ((sourceD as Int?) == null) {
            throw GeneralSecurityException("tag size is not set")
        } else if ((sourceE as HmacHashType?) == null) {
            throw GeneralSecurityException("hash type is not set")
        } else if ((sourceF as HmacHashType?) == null) {
            throw GeneralSecurityException("variant is not set")
        } else {
            val tagSize: Int = sourceD as Int
            val hashType: HmacHashType = sourceE as HmacHashType
            if (hashType === HmacHashType.SHA1) {
                if (tagSize <= 20) {
                    // AesCtrHmacParams also takes the variant from sourceF before the hash type
                    // from sourceE, in every branch.
                    return AesCtrHmacParams(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as HmacHashType,
                        sourceE as HmacHashType
                    )
                }

                val message: String =
                    String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === HmacHashType.SHA224) {
                if (tagSize <= 28) {
                    return AesCtrHmacParams(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as HmacHashType,
                        sourceE as HmacHashType
                    )
                }

                val message: String =
                    String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === HmacHashType.SHA256) {
                if (tagSize <= 32) {
                    return AesCtrHmacParams(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as HmacHashType,
                        sourceE as HmacHashType
                    )
                }

                val message: String =
                    String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === HmacHashType.SHA384) {
                if (tagSize <= 48) {
                    return AesCtrHmacParams(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as HmacHashType,
                        sourceE as HmacHashType
                    )
                }

                val message: String =
                    String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize)
                throw GeneralSecurityException(message)
            } else if (hashType === HmacHashType.SHA512) {
                if (tagSize <= 64) {
                    return AesCtrHmacParams(
                        sourceA as Int,
                        sourceB as Int,
                        sourceC as Int,
                        sourceD as Int,
                        sourceF as HmacHashType,
                        sourceE as HmacHashType
                    )
                }

                val message: String =
                    String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize)
                throw GeneralSecurityException(message)
            } else {
                throw GeneralSecurityException("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512")
            }
        }
    }

    companion object {
        /**
         * Linear scan returning on the first equal element; an empty array gives false.
         */
        @JvmStatic
        fun containsInt(target: Int, array: IntArray): Boolean {
            for (i in array) {
                if (i == target) {
                    return true
                }
            }
            return false
        }

        /**
         * Four entries in the order disabled, pressed, focused and the empty default;
         * ColorStateList picks the first state set that matches, so the default must stay last or
         * it would hide the others. Pressed and focused share one colour, ColorBlend.composite of
         * the theme highlight and color.
         */
        @JvmStatic
        fun createTintStateList(context: Context, color: Int): ColorStateList {
            val colors: IntArray = IntArray(4)
            val highlightColor: Int = ThemeColors.themeColor(context, 2130968680)
            colors[0] = ThemeColors.disabledThemeColor(context, 2130968678)
            val newStates: Array<IntArray?> = arrayOfNulls<IntArray>(4)

            newStates[0] = ThemeColors.DISABLED_STATES
            newStates[1] = ThemeColors.PRESSED_STATES
            val pressedColor: Int = ColorBlend.composite(highlightColor, color)
            newStates[2] = ThemeColors.FOCUSED_STATES
            val focusedColor: Int = ColorBlend.composite(highlightColor, color)
            newStates[3] = ThemeColors.EMPTY_STATES
            colors[1] = pressedColor
            colors[2] = focusedColor
            colors[3] = color
            return ColorStateList(newStates, colors)
        }

        /**
         * Returns the first entry of timeline, in list order, that matches what the player shows
         * now: same period uid, plus the same ad group and ad index while an ad plays, or a
         * content entry whose nextAdGroupIndex equals the ad group after the content position.
         * periodInfoQueue is tried only when the list is empty, not when no entry matched.
         */
        @JvmStatic
        fun findMatchingPeriod(player: PlayerHandle, timeline: ImmutableList<*>, periodInfoQueue: PeriodId?, window: TimelinePeriod): PeriodId? {
            val curTimeline: MediaTimeline = player.currentTimeline()
            val curResourceValue: Int = player.currentPeriodIndex()
            // An empty current timeline yields a null uid, so only PeriodIds with a null uid can
            // match it.
            val curPeriodUid: Any? = if (curTimeline.isEmpty()) null else curTimeline.uidOfPeriod(curResourceValue)
            // Holds an ad group index: the one after the content position, converted to
            // microseconds and made relative to the window, or -1 while an ad plays or the
            // timeline is empty. A content position of 5000 ms becomes 5000000 µs before
            // positionInWindowUs is subtracted.
            val curPositionMs: Int = if (!player.isPlayingAd() && !curTimeline.isEmpty()) {
                curTimeline.period(curResourceValue, window, false)
                    .adGroupIndexAfterUs(MediaUtil.msToUs(player.contentPosition()) - window.positionInWindowUs)
            } else {
                -1
            }
            for (i in 0 until timeline.size) {
                val candidate = timeline.get(i) as PeriodId
                if (isMatchingPeriod(candidate, curPeriodUid, player.isPlayingAd(), player.currentAdGroupIndex(), player.currentAdIndexInAdGroup(), curPositionMs)) {
                    return candidate
                }
            }
            return if (timeline.isEmpty() && periodInfoQueue != null && isMatchingPeriod(
                    periodInfoQueue,
                    curPeriodUid,
                    player.isPlayingAd(),
                    player.currentAdGroupIndex(),
                    player.currentAdIndexInAdGroup(),
                    curPositionMs
                )
            ) {
                periodInfoQueue
            } else {
                null
            }
        }

        /**
         * Uids are compared with equals; during an ad both group and index must match, otherwise
         * the entry must be content (adGroupIndex -1) with nextAdGroupIndex equal to the passed
         * value. Example: playing group 1, index 0 matches a PeriodId with adGroupIndex 1 and
         * adIndexInAdGroup 0.
         */
        @JvmStatic
        fun isMatchingPeriod(periodInfo: PeriodId, curPeriodUid: Any?, isPlayingAd: Boolean, adGroupIndex: Int, adIndexInAdGroup: Int, curPositionMs: Int): Boolean {
            if (periodInfo.periodUid != curPeriodUid) {
                return false
            } else {
                val periodAdGroupIndex: Int = periodInfo.adGroupIndex
                return isPlayingAd && periodAdGroupIndex == adGroupIndex && periodInfo.adIndexInAdGroup == adIndexInAdGroup || !isPlayingAd && periodAdGroupIndex == -1 && periodInfo.nextAdGroupIndex == curPositionMs
            }
        }

        /**
         * Mutates first when DrawableChecks allows it, so the filter lands on this drawable's own
         * state and not on state shared with other drawables; a null mode uses
         * TintManager.DEFAULT_MODE, and the filter lookup holds the TintManager class lock.
         */
        @JvmStatic
        fun applyTint(icon: Drawable, tint: Int, mode: PorterDuff.Mode?) {
            var modifiedIcon = icon
            if (DrawableChecks.canMutate(icon)) {
                modifiedIcon = icon.mutate()
            }
            val tintMode = mode ?: TintManager.DEFAULT_MODE
            val filter = synchronized(TintManager::class.java) {
                FilterCache.get(tint, tintMode)
            }
            modifiedIcon.colorFilter = filter
        }

        /**
         * Reads a count, then for each entry a modified-UTF key, an int length and that many
         * bytes, the layout writeEntries produces. A negative count reads nothing and yields empty
         * metadata, a repeated key keeps the later value, and a stream that ends early makes
         * readFully throw EOFException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readEntries(input: DataInputStream): EntryMetadata {
            val numEntries: Int = input.readInt()
            val entries: HashMap<String, ByteArray> = HashMap()
            for (i in 0 until numEntries) {
                val key: String = input.readUTF()
                val valueContentLength: Int = input.readInt()
                // A negative length is no byte count and would break the chunk arithmetic below,
                // so it is rejected at once.
                if (valueContentLength < 0) {
                    throw IOException("Invalid value size: $valueContentLength")
                }
                // A length of 0 skips the loop and stores the shared empty array. For 25000000
                // bytes the chunks are 10485760, 10485760 and 4028480, and the buffer grows to
                // 10485760, 20971520 and 25000000.
                var nextChunkSize: Int = Math.min(valueContentLength, 10485760)
                var result: ByteArray = MediaUtil.EMPTY_BYTES
                var bytesRead: Int = 0
                // Grow the buffer chunk by chunk so a corrupt length cannot allocate it all at once
                while (bytesRead != valueContentLength) {
                    val newLength: Int = bytesRead + nextChunkSize
                    // Arrays.copyOf keeps the bytes read so far and zero-fills the new tail, which
                    // readFully then overwrites.
                    result = Arrays.copyOf(result, newLength)
                    input.readFully(result, bytesRead, nextChunkSize)
                    bytesRead = newLength
                    nextChunkSize = Math.min(valueContentLength - bytesRead, 10485760)
                }
                entries.put(key, result)
            }
            return EntryMetadata(entries)
        }

        /**
         * Writes the count, then per entry the key with writeUTF, the value length and the raw
         * bytes, in the map's iteration order; a key whose modified UTF-8 form exceeds 65535 bytes
         * makes writeUTF throw UTFDataFormatException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeEntries(entries: EntryMetadata, output: DataOutputStream) {
            val entrySet = entries.metadata.entries
            output.writeInt(entrySet.size)
            for (entry in entrySet) {
                output.writeUTF(entry.key as String)
                val value: ByteArray = entry.value as ByteArray
                output.writeInt(value.size)
                output.write(value)
            }
        }
    }

    /**
     * Plain lookup in the key map; null when the key was never added or has been removed.
     */
    fun getCachedEntry(key: String): CachedEntry? {
        return (this.sourceA as HashMap<String, CachedEntry>).get(key)
    }

    /**
     * Returns the entry for key, creating one with empty metadata and a fresh id if absent. A new
     * entry is put into both maps, marked in sourceD as added since the last store, and passed to
     * the main storage through onUpdate.
     */
    fun getOrAddEntry(key: String): CachedEntry {
        val entries = this.sourceA as HashMap<String, CachedEntry>
        val existing: CachedEntry? = entries.get(key)
        if (existing == null) {
            val ids = this.sourceB as SparseArray<String>
            val size: Int = ids.size()
            var i = 0
            // Take the id after the highest one, or the lowest free id once that overflows
            var id: Int = if (size == 0) 0 else ids.keyAt(size - 1) + 1
            // Once the highest id is Int.MAX_VALUE, adding 1 wraps negative; the scan then walks
            // the sorted keys from index 0 and takes the first gap, so keys {0, 1, 5,
            // Int.MAX_VALUE} give 2. Keys {0, 1, 2} stay on the normal path and give 3.
            if (id < 0) {
                while (i < size && i == ids.keyAt(i)) {
                    i++
                }
                id = i
            }

            val created = CachedEntry(id, key, EntryMetadata.EMPTY)
            entries.put(key, created)
            ids.put(id, key)
            (this.sourceD as SparseBooleanArray).put(id, true)
            (this.sourceE as IndexStorage).onUpdate(created)
            return created
        }
        return existing
    }

    /**
     * Maps a resource id to a ColorStateList: individual ids are tested first, then membership in
     * the arrays of sourceB, sourceE and sourceF, then one last id; any other id gives null. Needs
     * the colour-table layout.
     */
    fun resolveColorStateList(context: Context, resId: Int): ColorStateList? {
        if (2131230742 == resId) {
            return com.google.android.gms.internal.auth.m.L(context, 2131099668)
        } else if (2131230792 == resId) {
            return com.google.android.gms.internal.auth.m.L(context, 2131099671)
        } else if (2131230791 == resId) {
            val states: Array<IntArray?> = arrayOfNulls(3)
            val colors: IntArray = IntArray(3)
            val thumbColors: ColorStateList? = ThemeColors.themeColorStateList(context, 2130968686)
            // A stateful theme list supplies its own disabled and default colours; otherwise both
            // come from the same theme attribute, the disabled one through disabledThemeColor. The
            // checked colour comes from the theme in both cases.
            if (thumbColors != null && thumbColors.isStateful) {
                states[0] = ThemeColors.DISABLED_STATES
                colors[0] = thumbColors.getColorForState(states[0], 0)
                states[1] = ThemeColors.CHECKED_STATES
                colors[1] = ThemeColors.themeColor(context, 2130968679)
                states[2] = ThemeColors.EMPTY_STATES
                colors[2] = thumbColors.defaultColor
            } else {
                states[0] = ThemeColors.DISABLED_STATES
                colors[0] = ThemeColors.disabledThemeColor(context, 2130968686)
                states[1] = ThemeColors.CHECKED_STATES
                colors[1] = ThemeColors.themeColor(context, 2130968679)
                states[2] = ThemeColors.EMPTY_STATES
                colors[2] = ThemeColors.themeColor(context, 2130968686)
            }

            return ColorStateList(states, colors)
        } else if (2131230730 == resId) {
            return createTintStateList(context, ThemeColors.themeColor(context, 2130968678))
        } else if (2131230724 == resId) {
            // Passing 0 makes the default entry of the list 0, while pressed and focused still
            // come from compositing with the highlight.
            return createTintStateList(context, 0)
        } else if (2131230729 == resId) {
            return createTintStateList(context, ThemeColors.themeColor(context, 2130968676))
        } else if (2131230789 != resId && 2131230790 != resId) {
            if (containsInt(resId, this.sourceB as IntArray)) {
                return ThemeColors.themeColorStateList(context, 2130968681)
            } else if (containsInt(resId, this.sourceE as IntArray)) {
                return com.google.android.gms.internal.auth.m.L(context, 2131099667)
            } else if (containsInt(resId, this.sourceF as IntArray)) {
                return com.google.android.gms.internal.auth.m.L(context, 2131099666)
            } else {
                return if (2131230786 == resId) {
                    com.google.android.gms.internal.auth.m.L(context, 2131099669)
                } else null
            }
        } else {
            return com.google.android.gms.internal.auth.m.L(context, 2131099670)
        }
    }

    /**
     * Loads the index into sourceA and sourceB: both storages are first initialised with
     * oldVersion, then the main storage is loaded, unless it does not exist yet while the legacy
     * one does, in which case the legacy contents are loaded and written to the main storage in
     * full. The legacy storage is then deleted and sourceF cleared, so a second call touches only
     * the main storage.
     */
    @Throws(IOException::class)
    fun saveIndex(oldVersion: Long) {
        val storage = this.sourceE as IndexStorage
        storage.initialize(oldVersion)
        val legacy = this.sourceF as IndexStorage?
        if (legacy != null) {
            legacy.initialize(oldVersion)
        }

        val exists = storage.exists()
        val ids = this.sourceB as SparseArray<String>
        val entries = this.sourceA as HashMap<String, CachedEntry>
        val previous = this.sourceF as IndexStorage?
        // Migrate from the legacy storage only when the main storage has nothing yet
        if (!exists && previous != null && previous.exists()) {
            (this.sourceF as IndexStorage).load(entries, ids)
            // Writing the migrated entries in full makes the main storage exist, so the next load
            // takes the else branch.
            storage.storeFully(entries)
        } else {
            storage.load(entries, ids)
        }

        // Runs whether or not migration happened; if a load or storeFully throws above, this is
        // not reached and the legacy storage stays in sourceF.
        val leftover = this.sourceF as IndexStorage?
        if (leftover != null) {
            leftover.delete()
            this.sourceF = null
        }
    }

    /**
     * Removes the entry only when it has no spans and no locked ranges; otherwise, and for unknown
     * keys, nothing changes. The main storage is told through onRemove, together with whether the
     * id was added since the last store.
     */
    fun removeEntry(key: String) {
        val entries = this.sourceA as HashMap<String, CachedEntry>
        val entry: CachedEntry? = entries.get(key)
        if (entry != null && entry.spans.isEmpty() && entry.lockedRanges.isEmpty()) {
            entries.remove(key)
            val newIds = this.sourceD as SparseBooleanArray
            val id = entry.id
            val isNew: Boolean = newIds.get(id)
            (this.sourceE as IndexStorage).onRemove(entry, isNew)
            val ids = this.sourceB as SparseArray<String>
            // An id that was never stored is forgotten at once and leaves both sourceB and the
            // added set.
            if (isNew) {
                ids.remove(id)
                newIds.delete(id)
                return
            }
            // A stored id keeps its place in sourceB with a null key and is marked removed in
            // sourceC; because the key stays in the SparseArray, both the highest-plus-one rule
            // and the gap scan in getOrAddEntry skip it until clearEntries drops it.
            ids.put(id, null)
            (this.sourceC as SparseBooleanArray).put(id, true)
        }
    }

    /**
     * Builds a k0_2 request from the tenant, the literal 2, provider, namespace, the fourth string
     * and the token field e of the signals, then passes it to the client's b together with an A4_2
     * holding client, callback and this. Needs the kind 7 layout, and the cast to t0_2 fails for
     * other signal types.
     */
    override fun u(mobileSdkSignals: com.google.android.gms.internal.firebase_auth_api.F_2) {
        val token = (mobileSdkSignals as com.google.android.gms.internal.firebase_auth_api.t0_2).e
        val namespace = sourceC as String?
        val obfuscatedApplicationId = sourceD as String?
        val tenantId = sourceA as String?
        val providerId = sourceB as String?
        val request = com.google.android.gms.internal.firebase_auth_api.k0_2(
            tenantId, 2, providerId, namespace, obfuscatedApplicationId, token
        )
        val callback = sourceE as com.google.android.gms.internal.firebase_auth_api.y_2
        val client = sourceF as z1_2
        (client.b as com.google.android.gms.internal.firebase_auth_api.G_2).a(request, A4_2(client, callback, this))
    }

    /**
     * Turns the error string into a Status through zzaq.zza and hands it to the callback in
     * sourceE; the client is not involved.
     */
    override fun zza(error: String?) {
        val status: Status = zzaq.zza(error)
        (this.sourceE as com.google.android.gms.internal.firebase_auth_api.y_2).zza(status)
    }

    /**
     * Writes pending changes with storeIncremental, then removes from sourceB the ids marked
     * removed and resets both pending sets. If storeIncremental throws, both sets are kept, so the
     * next call runs with the same pending ids.
     */
    @Throws(IOException::class)
    fun clearEntries() {
        val entries = this.sourceA as HashMap<String, CachedEntry>
        (this.sourceE as IndexStorage).storeIncremental(entries)
        val removedIds = this.sourceC as SparseBooleanArray
        val size = removedIds.size()
        for (i in 0 until size) {
            (this.sourceB as SparseArray<String>).remove(removedIds.keyAt(i))
        }

        removedIds.clear()
        (this.sourceD as SparseBooleanArray).clear()
    }

    /**
     * Sets the first builder flag in sourceD to false and returns this for chaining.
     */
    override fun clearFlagB(): ComponentBuilder {
        this.sourceD = false
        return this
    }

    /**
     * Reads the value of the observable flag in sourceD of the scroll layout.
     */
    override fun getFlagValue(): Boolean {
        return (sourceD as ObservableState<*>).value as Boolean
    }

    /**
     * Calls the Invokable from the scroll constructor with f and converts its Number result to
     * Float.
     */
    override fun invokeFloatFunction(f: Float): Float {
        return ((sourceA as Invokable).invoke(f) as Number).toFloat()
    }

    /**
     * Runs block under priority through ScopeRunner with a ScrollTask bound to this; the
     * suspension marker is returned unchanged, and any completed result is replaced by Unit.
     */
    override fun runInScope(priority: MutationPriority, block: Function2<*, *, *>, continuation: Continuation<Any?>): Any? {
        val result = ScopeRunner.runScoped(ScrollTask(this, priority, block, null), continuation)
        return if (result === COROUTINE_SUSPENDED) result else Unit
    }

    /**
     * Adds one entry for targetMediaId: the new timeline if its period uid is still found there,
     * else the timeline recorded for it in the previous map in sourceC, else nothing. A null
     * target adds nothing.
     */
    fun addPlaybackStateIfPresent(oldMediaId: ImmutableMap.Builder<Any, Any>, targetMediaId: PeriodId?, window: MediaTimeline) {
        if (targetMediaId != null) {
            if (window.indexOfPeriod(targetMediaId.periodUid) != -1) {
                oldMediaId.put(targetMediaId, window)
                return
            }
            val oldWindow = (sourceC as ImmutableMap<Any, *>).get(targetMediaId) as MediaTimeline?
            if (oldWindow != null) {
                oldMediaId.put(targetMediaId, oldWindow)
            }
        }
    }

    /**
     * Rebuilds the PeriodId-to-timeline map in sourceC. With an empty queue it adds sourceE, then
     * sourceF and sourceD only when they differ from those already added; with a queue it adds
     * each queued entry and sourceD when the queue lacks it. The equality checks matter because
     * buildOrThrow throws on duplicate keys.
     */
    fun updatePeriodTimelines(timeline: MediaTimeline) {
        val builder: ImmutableMap.Builder<Any, Any> = ImmutableMap.builder()
        val queue = sourceB as ImmutableList<Any?>
        if (queue.isEmpty()) {
            addPlaybackStateIfPresent(builder, sourceE as PeriodId?, timeline)
            if (!Objects.equals(sourceF as PeriodId?, sourceE as PeriodId?)) {
                addPlaybackStateIfPresent(builder, sourceF as PeriodId?, timeline)
            }
            if (!Objects.equals(sourceD as PeriodId?, sourceE as PeriodId?) && !Objects.equals(sourceD as PeriodId?, sourceF as PeriodId?)) {
                addPlaybackStateIfPresent(builder, sourceD as PeriodId?, timeline)
            }
        } else {
            for (i in 0 until queue.size) {
                addPlaybackStateIfPresent(builder, queue.get(i) as PeriodId?, timeline)
            }
            if (!queue.contains(sourceD as PeriodId?)) {
                addPlaybackStateIfPresent(builder, sourceD as PeriodId?, timeline)
            }
        }
        // The previous map is still read by addPlaybackStateIfPresent while the builder fills, so
        // it is replaced only after every entry is added.
        sourceC = builder.buildOrThrow()
    }

    /**
     * Assembles a ConsentBundle from the seven-argument layout: the application from field b of
     * sourceA, components from the i3_2 slots and sourceE, settings from sourceD, the two F_2
     * values after each is passed to H_2.c, and a trailing literal 1.
     */
    override fun zzb(): ConsentBundle {
        val application = (sourceA as F2_2).b as Application
        val consentComponent = (sourceB as i3_2).zzb() as com.google.android.gms.internal.consent_sdk.t
        val mainHandler = com.google.android.gms.internal.consent_sdk.F_2.a
        com.google.android.gms.internal.consent_sdk.H_2.c(mainHandler)
        val backgroundQueue = com.google.android.gms.internal.consent_sdk.F_2.b
        com.google.android.gms.internal.consent_sdk.H_2.c(backgroundQueue)
        val loaderComponent = (sourceC as i3_2).zzb() as com.google.android.gms.internal.consent_sdk.S_2
        val settings = (sourceD as com.google.android.gms.internal.consent_sdk.f_2).a()
        val requestComponent = (sourceE as F2_2).zzb() as com.google.android.gms.internal.consent_sdk.k_2
        val formComponent = (sourceF as i3_2).zzb() as com.google.android.gms.internal.consent_sdk.g_2
        return ConsentBundle(application, consentComponent, mainHandler, backgroundQueue, loaderComponent, settings, requestComponent, formComponent, 1)
    }

    /**
     * Builds a component graph from the sb0 in sourceA and the five builder inputs: kind 4
     * produces an ea0 with FormatOptions, any other kind an md0 with ExtendedFormatOptions. Both
     * branches wire the same providers in the same order; the second adds one provider built with
     * hl and gives the options to the renderer, where the first passes an absent instance.
     */
    override fun createComponent(): AdComponent {
        when (kind) {
            4 -> {
                // Every input must be set before wiring; the second argument is the class reported
                // for a missing input, which for sourceC is ParamsInput.
                BuilderChecks.requireSet(sourceB as RequestInput?, RequestInput::class.java)
                BuilderChecks.requireSet(sourceC as RequestInput?, ParamsInput::class.java)
                BuilderChecks.requireSet(sourceD as Boolean?, Boolean::class.javaObjectType)
                BuilderChecks.requireSet(sourceE as Boolean?, Boolean::class.javaObjectType)
                BuilderChecks.requireSet(sourceF as FormatOptions?, FormatOptions::class.java)
                val request = sourceB as RequestInput?
                val params = sourceC as RequestInput?
                val firstFlag = sourceD as Boolean?
                val secondFlag = sourceE as Boolean?
                val options = sourceF as FormatOptions?
                val component = ea0(0)
                // The sb0 must sit in sourceA, so the instance needs the sb0 constructor or the
                // seven-argument one with an sb0 first.
                val sdk = sourceA as sb0
                component.b = nj0(ads_mobile_sdk.b_2(sdk.v0, 19))
                val signalsProvider = nj0(ux(sdk.f2, 24))
                component.c = signalsProvider
                component.d = nj0(cw(signalsProvider, 22))
                val requestInstance = ob1.a(request)
                component.e = requestInstance
                val absent = NullInstances.value
                component.f = nj0(bc(absent, absent, 15))
                component.g = fh(az1(sdk.t, sdk.v1, requestInstance, 4), sdk.t, 7)
                component.h = fh(e6_2(requestInstance, 18), sdk.t, 6)
                component.i = az1(sdk.t2, sdk.t, requestInstance, 5)
                component.j = v3_2(sdk.q2, sdk.t, 10)
                component.k = ob1.a(params)
                component.l = n90(ob1.a(options))
                component.m = ads_mobile_sdk.b_2(component.e, 16)
                component.n = ob1.a(firstFlag)
                val secondFlagInstance = ob1.a(secondFlag)
                val paramsInstance = component.k
                val optionsProvider = component.l as n90
                val requestWrapper = component.m
                component.o = v3_2(
                    nj0(xh(sdk.h, paramsInstance, optionsProvider, sdk.a1, sdk.f, requestWrapper, component.n, sdk.t, sdk.i3, secondFlagInstance, absent)),
                    sdk.t,
                    17
                )
                component.p = fh(o8_2(sdk.S, 0), sdk.t, 4)
                component.r = fh(g8_2(optionsProvider, absent, requestWrapper, sdk.f, sdk.t, sdk.V1), sdk.t, 2)
                component.s = ads_mobile_sdk.b7_2(requestWrapper, 2)
                component.t = e6_2(paramsInstance, 16)
                // Two one-element lists, one holding the single provider and one the collection
                // provider, joined by b23.
                val individualProviders: MutableList<Any?> = BuilderChecks.sizedList(1)
                val collectionProviders: MutableList<Any?> = BuilderChecks.sizedList(1)
                individualProviders.add(component.s)
                collectionProviders.add(component.t)
                component.u = fh(ads_mobile_sdk.b7_2(b23(individualProviders, collectionProviders), 13), sdk.t, 5)
                component.v = bc(sdk.j3, sdk.t, 13)
                component.w = v3_2(sdk.K1, sdk.t, 1)
                component.x = bc(sdk.k3, sdk.t, 16)
                component.y = bc(sdk.y2, sdk.t, 18)
                component.z = bc(sdk.A2, sdk.t, 19)
                component.A = fh(bt(component.m, sdk.F0, component.k, sdk.s1, 0), sdk.t, 8)
                component.B = bc(sdk.l3, sdk.t, 23)
                component.C = bc(h93.a(rh(sdk.t, 15)), sdk.t, 27)
                component.D = bc(sdk.m3, sdk.t, 29)
                component.E = fh(sdk.t, gw(sdk.a0, 21), 15)
                component.F = fh(am(sdk.f, sdk.H, 21), sdk.t, 10)
                component.G = v3_2(sdk.n3, sdk.t, 2)
                component.H = v3_2(sdk.M1, sdk.t, 6)
                component.I = v3_2(sdk.o3, sdk.t, 11)
                component.J = v3_2(sdk.p3, sdk.t, 14)
                component.K = bc(sdk.Q1, sdk.t, 11)
                component.L = v3_2(h93.a(rh(sdk.A1, 4)), sdk.t, 5)
                component.M = bc(sdk.q3, sdk.t, 8)
                component.N = v3_2(sdk.I1, sdk.t, 13)
                component.O = v3_2(nj0(ads_mobile_sdk.z0_2(sdk.r3, component.k, sdk.a0, component.c, 8)), sdk.t, 18)
                component.P = bc(nj0(gw(component.b, 9)), sdk.t, 2)
                component.Q = bc(sdk.O1, sdk.t, 4)
                component.R = bc(sdk.s3, sdk.t, 7)
                val requestProvider = n90(component.e)
                val emptyProvider = nj0(NullFactories.empty)
                component.T = emptyProvider
                val configProvider = xh(sdk.t, sdk.f, sdk.h, sdk.F0, sdk.E, sdk.D0, sdk.u, sdk.G, sdk.G0, component.k, emptyProvider)
                component.U = fh(
                    ads_mobile_sdk.h0_2(sdk.t, component.l as n90, requestProvider, configProvider, component.m, component.k),
                    sdk.t,
                    3
                )
                component.V = bc(sdk.t3, sdk.t, 6)
                component.W = bc(sdk.u3, sdk.t, 14)
                component.X = bc(sdk.w2, sdk.t, 1)
                component.Y = bc(sdk.v3, sdk.t, 28)
                component.Z = fh(da(sdk.g1, 21), sdk.t, 14)
                component.a0 = bc(sdk.w3, sdk.t, 10)
                component.c0 = fh(e6_2(sdk.f, 7), sdk.t, 12)
                component.d0 = bc(sdk.x3, sdk.t, 22)
                component.e0 = v3_2(nj0(ads_mobile_sdk.b_2(component.T, 18)), sdk.t, 8)
                // Capacity 41 equals the number of add calls that follow; keep the two in step
                // when adding or removing a provider.
                val providers = ProviderSetBuilder(41)
                providers.add(component.g)
                providers.add(component.h)
                providers.add(component.i)
                providers.add(component.j)
                providers.add(component.o)
                providers.add(component.p)
                providers.add(component.r)
                providers.add(component.u)
                providers.add(component.v)
                providers.add(component.w)
                providers.add(component.x)
                providers.add(component.y)
                providers.add(component.z)
                providers.add(component.A)
                providers.add(component.B)
                providers.add(component.C)
                providers.add(component.D)
                providers.add(component.E)
                providers.add(component.F)
                providers.add(component.G)
                providers.add(component.H)
                providers.add(component.I)
                providers.add(component.J)
                providers.add(component.K)
                providers.add(component.L)
                providers.add(component.M)
                providers.add(component.N)
                providers.add(component.O)
                providers.add(component.P)
                providers.add(component.Q)
                providers.add(component.R)
                providers.add(component.U)
                providers.add(component.V)
                providers.add(component.W)
                providers.add(component.X)
                providers.add(component.Y)
                providers.add(component.Z)
                providers.add(component.a0)
                providers.add(component.c0)
                providers.add(component.d0)
                providers.add(component.e0)
                component.f0 = providers.build()
                component.g0 = ux(nj0(bt(sdk.r3, sdk.f2, component.b, cw(sdk.h, 6), 4, false)), 15)
                component.h0 = z10(sdk.T1, 4)
                component.i0 = ads_mobile_sdk.b_2(sdk.z3, 25)
                component.j0 = gw(sdk.A3, 7)
                component.k0 = rh(sdk.B3, 26)
                // Six listeners under fixed names in a LinkedHashMap of that size, so insertion
                // order is kept; any null provider throws NullPointerException("provider") before
                // the map is wrapped.
                val listeners: LinkedHashMap<String, Any?> = BuilderChecks.sizedLinkedMap(6)
                listeners.put("configLoaderRefreshSignalRequestedListener", sdk.y3 ?: throw NullPointerException("provider"))
                listeners.put("adUnitStatsTrackerSignalsRequestedListener", component.g0 ?: throw NullPointerException("provider"))
                listeners.put("customTabsConnectionInitializationTask", component.h0 ?: throw NullPointerException("provider"))
                listeners.put("nativeSingletonPreloaderAsInternalAdRequestEventListener", component.i0 ?: throw NullPointerException("provider"))
                listeners.put("webViewProfileOptimizerAdRequestListener", component.j0 ?: throw NullPointerException("provider"))
                listeners.put("webViewPrefetchAdRequestListener", component.k0 ?: throw NullPointerException("provider"))
                val listenerMap = fn1(listeners)
                val listenerProvider = nj0(s3_2(sdk.u, listenerMap, 3))
                // The request handler receives the provider set built above and the provider
                // wrapping the listener map.
                val requestHandler = np(component.f0, sdk.x, sdk.u, sdk.t, component.k, listenerProvider)
                val renderer = nj0(bu2(sdk.t, sdk.a0, sdk.F, sdk.C3, absent, sdk.v0, sdk.o0, sdk.K, sdk.f))
                // m0 combines fields set earlier, so it is assigned last.
                component.m0 = nj0(
                    ym(sdk.a3, sdk.C, component.b, component.d, component.e, sdk.G, component.f, sdk.h3, requestHandler, sdk.o0, sdk.v0, sdk.t, renderer, sdk.F)
                )
                return component
            }
            else -> {
                BuilderChecks.requireSet(sourceB as RequestInput?, RequestInput::class.java)
                BuilderChecks.requireSet(sourceC as RequestInput?, ParamsInput::class.java)
                BuilderChecks.requireSet(sourceD as Boolean?, Boolean::class.javaObjectType)
                BuilderChecks.requireSet(sourceE as Boolean?, Boolean::class.javaObjectType)
                BuilderChecks.requireSet(sourceF as ExtendedFormatOptions?, ExtendedFormatOptions::class.java)
                val request = sourceB as RequestInput?
                val params = sourceC as RequestInput?
                val firstFlag = sourceD as Boolean?
                val secondFlag = sourceE as Boolean?
                val options = sourceF as ExtendedFormatOptions?
                val component = md0()
                val sdk = sourceA as sb0
                component.b = nj0(ads_mobile_sdk.b_2(sdk.v0, 19))
                val signalsProvider = nj0(ux(sdk.f2, 24))
                component.c = signalsProvider
                component.d = nj0(cw(signalsProvider, 22))
                val requestInstance = ob1.a(request)
                component.e = requestInstance
                val absent = NullInstances.value
                component.f = nj0(bc(absent, absent, 15))
                component.g = fh(az1(sdk.t, sdk.v1, requestInstance, 4), sdk.t, 7)
                component.h = fh(e6_2(requestInstance, 18), sdk.t, 6)
                component.i = az1(sdk.t2, sdk.t, requestInstance, 5)
                component.j = v3_2(sdk.q2, sdk.t, 10)
                component.k = ob1.a(params)
                val optionsInstance = ob1.a(options)
                component.l = optionsInstance
                component.m = n90(optionsInstance)
                component.n = ads_mobile_sdk.b_2(component.e, 16)
                component.o = ob1.a(firstFlag)
                val secondFlagInstance = ob1.a(secondFlag)
                val paramsInstance = component.k
                val optionsProvider = component.m
                val requestWrapper = component.n
                component.p = v3_2(
                    nj0(xh(sdk.h, paramsInstance, optionsProvider, sdk.a1, sdk.f, requestWrapper, component.o, sdk.t, sdk.i3, secondFlagInstance, absent)),
                    sdk.t,
                    17
                )
                component.q = fh(o8_2(sdk.S, 0), sdk.t, 4)
                component.s = fh(g8_2(optionsProvider, absent, requestWrapper, sdk.f, sdk.t, sdk.V1), sdk.t, 2)
                component.t = ads_mobile_sdk.b7_2(requestWrapper, 2)
                component.u = e6_2(paramsInstance, 16)
                val individualProviders: MutableList<Any?> = BuilderChecks.sizedList(1)
                val collectionProviders: MutableList<Any?> = BuilderChecks.sizedList(1)
                individualProviders.add(component.t)
                collectionProviders.add(component.u)
                component.v = fh(ads_mobile_sdk.b7_2(b23(individualProviders, collectionProviders), 13), sdk.t, 5)
                component.w = bc(sdk.j3, sdk.t, 13)
                component.x = v3_2(sdk.K1, sdk.t, 1)
                component.y = bc(sdk.k3, sdk.t, 16)
                component.z = bc(sdk.y2, sdk.t, 18)
                component.A = bc(sdk.A2, sdk.t, 19)
                component.B = fh(bt(component.n, sdk.F0, component.k, sdk.s1, 0), sdk.t, 8)
                component.C = bc(sdk.l3, sdk.t, 23)
                component.D = bc(h93.a(rh(sdk.t, 15)), sdk.t, 27)
                component.E = bc(sdk.m3, sdk.t, 29)
                component.F = fh(sdk.t, gw(sdk.a0, 21), 15)
                component.G = fh(am(sdk.f, sdk.H, 21), sdk.t, 10)
                component.H = v3_2(sdk.n3, sdk.t, 2)
                component.I = v3_2(sdk.M1, sdk.t, 6)
                component.J = v3_2(sdk.o3, sdk.t, 11)
                component.K = v3_2(sdk.p3, sdk.t, 14)
                component.L = bc(sdk.Q1, sdk.t, 11)
                component.M = v3_2(h93.a(rh(sdk.A1, 4)), sdk.t, 5)
                component.N = bc(sdk.q3, sdk.t, 8)
                component.O = v3_2(sdk.I1, sdk.t, 13)
                component.P = v3_2(nj0(ads_mobile_sdk.z0_2(sdk.r3, component.k, sdk.a0, component.c, 8)), sdk.t, 18)
                component.Q = bc(nj0(gw(component.b, 9)), sdk.t, 2)
                component.R = bc(sdk.O1, sdk.t, 4)
                component.S = bc(sdk.s3, sdk.t, 7)
                val requestProvider = n90(component.e)
                val emptyProvider = nj0(NullFactories.empty)
                component.U = emptyProvider
                val configProvider = xh(sdk.t, sdk.f, sdk.h, sdk.F0, sdk.E, sdk.D0, sdk.u, sdk.G, sdk.G0, component.k, emptyProvider)
                component.V = fh(
                    ads_mobile_sdk.h0_2(sdk.t, component.m, requestProvider, configProvider, component.n, component.k),
                    sdk.t,
                    3
                )
                component.W = bc(sdk.t3, sdk.t, 6)
                component.X = bc(sdk.u3, sdk.t, 14)
                component.Y = bc(sdk.w2, sdk.t, 1)
                component.Z = bc(sdk.v3, sdk.t, 28)
                component.a0 = fh(da(sdk.g1, 21), sdk.t, 14)
                component.b0 = bc(sdk.w3, sdk.t, 10)
                component.d0 = fh(e6_2(sdk.f, 7), sdk.t, 12)
                component.e0 = bc(sdk.x3, sdk.t, 22)
                component.f0 = v3_2(nj0(ads_mobile_sdk.b_2(component.U, 18)), sdk.t, 8)
                // Provider present only in this branch, built from the options instance and
                // DefaultFactories.instance; it brings the set below to 42 entries.
                component.g0 = fh(hl(sdk.u, component.l, sdk.t, sdk.y1, component.k, sdk.R, DefaultFactories.instance), sdk.t, 9)
                val providers = ProviderSetBuilder(42)
                providers.add(component.g)
                providers.add(component.h)
                providers.add(component.i)
                providers.add(component.j)
                providers.add(component.p)
                providers.add(component.q)
                providers.add(component.s)
                providers.add(component.v)
                providers.add(component.w)
                providers.add(component.x)
                providers.add(component.y)
                providers.add(component.z)
                providers.add(component.A)
                providers.add(component.B)
                providers.add(component.C)
                providers.add(component.D)
                providers.add(component.E)
                providers.add(component.F)
                providers.add(component.G)
                providers.add(component.H)
                providers.add(component.I)
                providers.add(component.J)
                providers.add(component.K)
                providers.add(component.L)
                providers.add(component.M)
                providers.add(component.N)
                providers.add(component.O)
                providers.add(component.P)
                providers.add(component.Q)
                providers.add(component.R)
                providers.add(component.S)
                providers.add(component.V)
                providers.add(component.W)
                providers.add(component.X)
                providers.add(component.Y)
                providers.add(component.Z)
                providers.add(component.a0)
                providers.add(component.b0)
                providers.add(component.d0)
                providers.add(component.e0)
                providers.add(component.f0)
                providers.add(component.g0)
                component.h0 = providers.build()
                component.i0 = ux(nj0(bt(sdk.r3, sdk.f2, component.b, cw(sdk.h, 6), 4, false)), 15)
                component.j0 = z10(sdk.T1, 4)
                component.k0 = ads_mobile_sdk.b_2(sdk.z3, 25)
                component.l0 = gw(sdk.A3, 7)
                component.m0 = rh(sdk.B3, 26)
                val listeners: LinkedHashMap<String, Any?> = BuilderChecks.sizedLinkedMap(6)
                listeners.put("configLoaderRefreshSignalRequestedListener", sdk.y3 ?: throw NullPointerException("provider"))
                listeners.put("adUnitStatsTrackerSignalsRequestedListener", component.i0 ?: throw NullPointerException("provider"))
                listeners.put("customTabsConnectionInitializationTask", component.j0 ?: throw NullPointerException("provider"))
                listeners.put("nativeSingletonPreloaderAsInternalAdRequestEventListener", component.k0 ?: throw NullPointerException("provider"))
                listeners.put("webViewProfileOptimizerAdRequestListener", component.l0 ?: throw NullPointerException("provider"))
                listeners.put("webViewPrefetchAdRequestListener", component.m0 ?: throw NullPointerException("provider"))
                val listenerMap = fn1(listeners)
                val listenerProvider = nj0(s3_2(sdk.u, listenerMap, 3))
                component.n0 = np(component.h0, sdk.x, sdk.u, sdk.t, component.k, listenerProvider)
                // Unlike the kind 4 branch, the renderer receives the options wrapped in n90
                // instead of the absent instance.
                val renderer = nj0(bu2(sdk.t, sdk.a0, sdk.F, sdk.C3, n90(component.l), sdk.v0, sdk.o0, sdk.K, sdk.f))
                component.o0 = nj0(
                    ym(sdk.a3, sdk.C, component.b, component.d, component.e, sdk.G, component.f, sdk.h3, component.n0, sdk.o0, sdk.v0, sdk.t, renderer, sdk.F)
                )
                return component
            }
        }
    }

    /**
     * Stores the input that createComponent checks under the ParamsInput class.
     */
    override fun setDependencies(gmscore: RequestInput?): ComponentBuilder {
        sourceC = gmscore
        return this
    }

    /**
     * Stores the request input, the first slot createComponent checks.
     */
    override fun setRequestInput(request: RequestInput?): ComponentBuilder {
        sourceB = request
        return this
    }

    /**
     * Sets the second builder flag in sourceE to false and returns this for chaining.
     */
    override fun clearFlagA(): ComponentBuilder {
        sourceE = false
        return this
    }

    /**
     * Returns sourceF itself once it is done. Otherwise it bumps the refresh count, installs a
     * fresh SettableResult as the latest in sourceD and makes it follow either a new task for this
     * generation, when no earlier refresh exists, or the earlier one through
     * FutureOps.catchingAsync; the caller gets a B7_2 for the generation.
     */
    fun refreshFuture(): BaseFuture {
        val done: BaseFuture = this.sourceF as SettableResult
        if (!done.isDone) {
            var counter: AtomicLong
            var current: Long
            var generation: Int

            // Bump the low 32-bit counter while keeping the generation held in the high bits
            do {
                // Example: 0x0000000300000007 becomes 0x0000000300000008, and a count of
                // 0xFFFFFFFF wraps to 0 while generation 3 is kept. compareAndSet retries whenever
                // another thread changed the counter in between.
                counter = this.sourceB as AtomicLong
                current = counter.get()
                generation = (current ushr 32).toInt()
            } while (!counter.compareAndSet(current, ((current.toInt() + 1).toLong() and 0xffffffffL) or (generation.toLong() shl 32)))

            val pending = this.sourceD as AtomicReference<Any?>
            val next: BaseFuture = SettableResult()
            // getAndSet publishes the new future and returns the previous one in a single step, so
            // concurrent refreshes each chain onto exactly one predecessor.
            val previous = pending.getAndSet(next) as ListenableFuture<*>?
            val executor = DirectRunner.INSTANCE
            val chained: ChainedFuture
            // First refresh: an IndexedCallback for the generation, with the literal 6 and this,
            // runs as a TaskFuture on the executor.
            if (previous == null) {
                val callback = X7_2.a(IndexedCallback(generation, 6, this))
                val task = TaskFuture()
                chained = task
                task.runner = TaskRunner(task, callback)
                executor.execute(task)
            } else {
                val fallback = A7_2(this, generation)
                val wrapper = I7_2.a()
                // Later refreshes chain onto the previous future; a Throwable from it goes to F6_2
                // wrapping A7_2 for this generation, and the work runs on the SerialExecutor in
                // sourceE.
                chained = FutureOps.catchingAsync(previous, Throwable::class.java, F6_2(4, wrapper, fallback), this.sourceE as SerialExecutor)
            }

            // next was stored in sourceD before it gets its source here, so a refresh starting
            // meanwhile already sees it as its predecessor.
            next.setFuture(chained)

            val result = B7_2(this, generation)
            // The MergedRunnable holding next and the result runs on the executor once next
            // completes.
            next.addListener(MergedRunnable(this, next, result, false, 15), executor)
            return result
        }
        // After the completion future is done, every call returns it without touching the counter.
        return done
    }
}
