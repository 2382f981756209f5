/*
 * Serves several roles through seven shared Object slots whose types depend on the constructor and
 * method used, and each method casts the slots it needs. As an ad session it holds a partner, a
 * WebView, two strings and a p6_2 kind. As a keyset loader, getKeysetManager reads a hex keyset
 * from SharedPreferences, then parses it, decrypts it with a keystore master key, or generates and
 * stores a new one. It sets aead and cachedKeyset before handing this object to
 * StoredKeysetManager. Other roles check RSA key parts, build objects from providers, fill in a
 * user record and emit request JSON.
 */
package ads.session;

import ads_mobile_sdk.p6_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.adapters.MultiPlatformAdapter;
import app.galranex.WallClock;

import backends.BackendSource;

import com.google.android.gms.internal.consent_sdk.F2_2;
import com.google.android.gms.internal.consent_sdk.i3_2;
import com.google.android.gms.internal.consent_sdk.j3_2;
import com.google.android.gms.internal.firebase_auth_api.b5_2;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.zzc;

import encoding.HexCodec;

import errors.CodedException;

import factories.ObjectFactory;

import instances.InstanceHolder;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import keysetio.EncryptedKeysetReader;

import keysetproto.EncryptedKeysetMessage;
import keysetproto.KeyTemplateMessage;
import keysetproto.KeysetInfoMessage;
import keysetproto.KeysetMessage;
import keysetproto.KeysetMessageBuilder;

import keysets.KeyHandle;
import keysets.KeyParameters;
import keysets.KeysetContainer;
import keysets.KeysetInfoUtil;

import keystore.KeystoreKeys;
import keystore.MasterKeyAead;
import keystore.StoredKeysetManager;

import lazyinit.LazyValue;

import org.json.JSONException;
import org.json.JSONObject;

import paramserial.LegacyParameters;
import paramserial.SerializationRegistry;
import paramserial.SerializedParameters;

import partners.AdPartner;

import providers.ValueProvider;

import scheduling.EventUploader;
import scheduling.JobPlanner;

import secrets.SecretNumber;

import signature.Pkcs1PrivateKey;
import signature.Pkcs1PublicKey;
import signature.PssPrivateKey;
import signature.PssPublicKey;

import storage.EventStorage;
import storage.MetricsStorage;

import sync.SyncGuardian;

import templates.TemplateReader;

/**
 * Each interface method reads its own mix of slots, so an instance only works in the role its
 * constructor prepared. For example, get() needs provider objects in all seven slots, while zza()
 * needs strings and an ActionCodeSettings.
 */
public final class AdSessionContext implements j3_2, com.google.android.gms.internal.firebase_auth_api.S_2,
        com.google.android.gms.internal.firebase_auth_api.E_2, ObjectFactory {

    // Shared slots; what each one holds depends on the constructor and the method that uses this object.
    public Object primaryValue;
    public Object keysetName;
    public Object prefFileName;
    public Object masterKeyName;
    /**
     * In the keyset role this holds the MasterKeyAead that encrypts new keysets, and a null value
     * means they are stored as plain hex.
     */
    public Object aead;
    public Object keyset;
    /**
     * In the keyset role getKeysetManager leaves the loaded or generated KeysetContainer here,
     * while keyset holds the container whose content supplies parameters for a new keyset.
     */
    public Object cachedKeyset;

    /**
     * Assigns the slots in declaration order, so callers must match the casts of the method they
     * will call. For buildRsaSsaPkcs1PrivateKey the order is public key, d, p, q, dP, dQ, qInv.
     */
    public AdSessionContext(Object primaryValue, Object keysetName, Object prefFileName, Object masterKeyName, Object aead, Object keyset, Object cachedKeyset) {
        this.primaryValue = primaryValue;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
        this.masterKeyName = masterKeyName;
        this.aead = aead;
        this.keyset = keyset;
        this.cachedKeyset = cachedKeyset;
    }

    /**
     * Every slot stays null; cachedKeyset gets its default null without an explicit assignment.
     */
    public AdSessionContext() {
        this.primaryValue = null;
        this.keysetName = null;
        this.prefFileName = null;
        this.masterKeyName = null;
        this.aead = null;
        this.keyset = null;
    }

    /**
     * Stores the request name, which zza() maps back to a number; the other slots stay null. For
     * example, n = 4 stores "VERIFY_EMAIL", and zza() then writes requestType 4 plus clientType.
     */
    public AdSessionContext(int n) {
        this.primaryValue = requestTypeName(n);
    }

    /**
     * Both arguments are ignored and every slot stays null.
     */
    public AdSessionContext(int n, int m) {}

    /**
     * The ad session layout puts the partner in primaryValue, the WebView in keysetName, content
     * in keyset, description in aead and the p6_2 kind in cachedKeyset. A new empty list and map
     * go into prefFileName and masterKeyName.
     */
    public AdSessionContext(AdPartner partner, WebView view, String content, String description, p6_2 ctx) {
        this.prefFileName = new ArrayList();
        this.masterKeyName = new HashMap();
        this.primaryValue = partner;
        this.keysetName = view;
        this.cachedKeyset = ctx;
        this.keyset = content;
        this.aead = description;
    }

    /**
     * The third argument becomes the constructor's content (slot keyset), and creativeType becomes
     * its description (slot aead). A null creativeType is allowed; 256 characters passes and 257
     * throws.
     */
    public static AdSessionContext createHtml(AdPartner owner, WebView webView, String description, String creativeType) {
        if (owner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        if (creativeType != null && creativeType.length() > 256) {
            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        }
        return new AdSessionContext(owner, webView, description, creativeType, p6_2.HTML);
    }

    /**
     * Same checks and slot layout as createHtml, but the session is tagged p6_2.JAVASCRIPT.
     */
    public static AdSessionContext createJavascript(AdPartner owner, WebView webView, String description, String creativeType) {
        if (owner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        if (creativeType != null && creativeType.length() > 256) {
            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        }
        return new AdSessionContext(owner, webView, description, creativeType, p6_2.JAVASCRIPT);
    }

    /**
     * A null prefFileName selects the app's default preferences file. A missing key returns null,
     * which getKeysetManager treats as "generate a new keyset". CharConversionException is an
     * IOException, so callers declaring IOException cover it.
     */
    public static byte[] readKeysetBytes(Context context, String keysetName, String prefFileName) throws CharConversionException {
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = prefFileName == null
                ? PreferenceManager.getDefaultSharedPreferences(appContext)
                : appContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        try {
            String hex = prefs.getString(keysetName, null);
            if (hex == null) {
                return null;
            }
            return HexCodec.decode(hex);
        } catch (ClassCastException | IllegalArgumentException e) {
            // A non-string value under the key (ClassCastException) and bad hex from HexCodec
            // (IllegalArgumentException) both end up here.
            throw new CharConversionException(
                    "can't read keyset; the pref value " + keysetName + " is not a valid hex string"
            );
        }
    }

    /**
     * Maps 1, 4, 6 and 7 to names; any other code, such as 2 or 0, gives
     * "REQUEST_TYPE_UNSET_ENUM_VALUE". zza() applies the reverse mapping.
     */
    public static String requestTypeName(int requestType) {
        if (requestType != 1) {
            if (requestType != 4) {
                if (requestType != 6) {
                    if (requestType != 7) {
                        return "REQUEST_TYPE_UNSET_ENUM_VALUE";
                    }
                    return "VERIFY_AND_CHANGE_EMAIL";
                }
                return "EMAIL_SIGNIN";
            }
            return "VERIFY_EMAIL";
        }
        return "PASSWORD_RESET";
    }

    /**
     * Three outcomes: no stored value generates and writes a keyset; a stored value with a master
     * key name goes through keystore decryption; a stored value without one is parsed as a plain
     * keyset.
     */
    public synchronized StoredKeysetManager getKeysetManager() throws IOException, GeneralSecurityException {
        StoredKeysetManager manager;
        KeysetContainer handle;

        // Checked before taking the shared lock, so a missing name fails without blocking other
        // loaders.
        if ((String) this.keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }

        // Also locking on StoredKeysetManager.lock keeps the read, generate and write steps from
        // interleaving with other code that holds that lock, so two loaders cannot each write a
        // different keyset under one name.
        synchronized (StoredKeysetManager.lock) {
            byte[] keysetEncoded = readKeysetBytes((Context) this.primaryValue, (String) this.keysetName, (String) this.prefFileName);

            if (keysetEncoded == null) {
                if ((String) this.masterKeyName != null) {
                    // Must run before generateAndStoreKeyset, which reads this.aead to decide
                    // whether to encrypt. A null result from getAndroidKeystoreAead makes the new
                    // keyset go out as plain hex.
                    this.aead = getAndroidKeystoreAead();
                }
                this.cachedKeyset = generateAndStoreKeyset();
            } else if ((String) this.masterKeyName != null) {
                // May still return a plainly parsed keyset when the keystore or the decryption
                // fails.
                this.cachedKeyset = readKeysetWithAead(keysetEncoded);
            } else {
                ByteArrayInputStream input = new ByteArrayInputStream(keysetEncoded);
                KeysetMessage keysetProto;
                try {
                    keysetProto = KeysetMessage.parseFrom(input, com.google.crypto.tink.shaded.protobuf.p_2.a());
                } finally {
                    input.close();
                }
                KeyHandle keysetHandle = KeyHandle.fromKeyset(keysetProto);
                handle = new KeysetContainer((KeysetMessageBuilder) keysetHandle.getKeysetProto().x(), 3);
                this.cachedKeyset = handle;
            }
            // Built only after aead and cachedKeyset are set, so the manager sees the loaded
            // keyset and the key used to encrypt it.
            manager = new StoredKeysetManager(this);
        }

        return manager;
    }

    /**
     * Runs every null check before any arithmetic, so the message names the first missing part.
     * Then it checks p and q with isProbablePrime(10), which allows at most a 2^-10 chance of a
     * false pass, and checks that p*q equals the modulus.
     */
    public Pkcs1PrivateKey buildRsaSsaPkcs1PrivateKey() throws GeneralSecurityException {
        Pkcs1PublicKey publicKey = (Pkcs1PublicKey) this.primaryValue;
        if (publicKey == null) {
            throw new GeneralSecurityException("Cannot build without a RSA SSA PKCS1 public key");
        }

        SecretNumber p = (SecretNumber) this.prefFileName;
        if (p == null) {
            throw new GeneralSecurityException("Cannot build without prime factors");
        }
        SecretNumber q = (SecretNumber) this.masterKeyName;
        if (q == null) {
            throw new GeneralSecurityException("Cannot build without prime factors");
        }
        SecretNumber d = (SecretNumber) this.keysetName;
        if (d == null) {
            throw new GeneralSecurityException("Cannot build without private exponent");
        }
        SecretNumber dp = (SecretNumber) this.aead;
        if (dp == null) {
            throw new GeneralSecurityException("Cannot build without prime exponents");
        }
        SecretNumber dq = (SecretNumber) this.keyset;
        if (dq == null) {
            throw new GeneralSecurityException("Cannot build without prime exponents");
        }
        SecretNumber crtCoefficient = (SecretNumber) this.cachedKeyset;
        if (crtCoefficient == null) {
            throw new GeneralSecurityException("Cannot build without CRT coefficient");
        }

        BigInteger e = publicKey.parameters.publicExponent;
        BigInteger pVal = (BigInteger) p.value;
        if (!pVal.isProbablePrime(10)) {
            throw new GeneralSecurityException("p is not a prime");
        }
        BigInteger qVal = (BigInteger) q.value;
        if (!qVal.isProbablePrime(10)) {
            throw new GeneralSecurityException("q is not a prime");
        }
        if (!pVal.multiply(qVal).equals(publicKey.modulus)) {
            throw new GeneralSecurityException("Prime p times prime q is not equal to the public key's modulus");
        }

        BigInteger one = BigInteger.ONE;
        BigInteger p_minus_1 = pVal.subtract(one);
        BigInteger q_minus_1 = qVal.subtract(one);
        // lcm(p-1, q-1) is computed as (p-1)/gcd * (q-1), dividing first to keep the product
        // small. For p = 61 and q = 53: 60/gcd(60,52) = 15, and 15 * 52 = 780.
        BigInteger lcm = p_minus_1.divide(p_minus_1.gcd(q_minus_1)).multiply(q_minus_1);

        BigInteger dVal = (BigInteger) d.value;
        // For e = 17 and d = 413: 17*413 = 7021, and 7021 mod 780 = 1, so this passes.
        if (!e.multiply(dVal).mod(lcm).equals(one)) {
            throw new GeneralSecurityException("D is invalid.");
        }
        BigInteger dpVal = (BigInteger) dp.value;
        // With p = 61: 17*53 = 901 ≡ 1 mod 60, so dP = 53 passes; likewise dQ = 49 passes because
        // 17*49 = 833 ≡ 1 mod 52.
        if (!e.multiply(dpVal).mod(p_minus_1).equals(one)) {
            throw new GeneralSecurityException("dP is invalid.");
        }
        BigInteger dqVal = (BigInteger) dq.value;
        if (!e.multiply(dqVal).mod(q_minus_1).equals(one)) {
            throw new GeneralSecurityException("dQ is invalid.");
        }
        BigInteger crtVal = (BigInteger) crtCoefficient.value;
        // qInv must invert q modulo p. For q = 53 and p = 61: 53*38 = 2014 ≡ 1 mod 61, so 38
        // passes.
        if (!qVal.multiply(crtVal).mod(pVal).equals(one)) {
            throw new GeneralSecurityException("qInv is invalid.");
        }

        // Passes the checked SecretNumber objects themselves, re-read from the slots, not copies
        // of their values.
        return new Pkcs1PrivateKey(
                (Pkcs1PublicKey) this.primaryValue,
                (SecretNumber) this.prefFileName,
                (SecretNumber) this.masterKeyName,
                (SecretNumber) this.keysetName,
                (SecretNumber) this.aead,
                (SecretNumber) this.keyset,
                (SecretNumber) this.cachedKeyset
        );
    }

    /**
     * Uses the same slot layout and arithmetic checks as buildRsaSsaPkcs1PrivateKey, but
     * primaryValue must hold a PssPublicKey, and the result is a PSS key.
     */
    public PssPrivateKey buildRsaSsaPssPrivateKey() throws GeneralSecurityException {
        PssPublicKey publicKey = (PssPublicKey) this.primaryValue;
        if (publicKey == null) {
            throw new GeneralSecurityException("Cannot build without a RSA SSA PSS public key");
        }

        SecretNumber p = (SecretNumber) this.prefFileName;
        if (p == null) {
            throw new GeneralSecurityException("Cannot build without prime factors");
        }
        SecretNumber q = (SecretNumber) this.masterKeyName;
        if (q == null) {
            throw new GeneralSecurityException("Cannot build without prime factors");
        }
        SecretNumber d = (SecretNumber) this.keysetName;
        if (d == null) {
            throw new GeneralSecurityException("Cannot build without private exponent");
        }
        SecretNumber dp = (SecretNumber) this.aead;
        if (dp == null) {
            throw new GeneralSecurityException("Cannot build without prime exponents");
        }
        SecretNumber dq = (SecretNumber) this.keyset;
        if (dq == null) {
            throw new GeneralSecurityException("Cannot build without prime exponents");
        }
        SecretNumber crtCoefficient = (SecretNumber) this.cachedKeyset;
        if (crtCoefficient == null) {
            throw new GeneralSecurityException("Cannot build without CRT coefficient");
        }

        BigInteger e = publicKey.parameters.publicExponent;
        BigInteger pVal = (BigInteger) p.value;
        if (!pVal.isProbablePrime(10)) {
            throw new GeneralSecurityException("p is not a prime");
        }
        BigInteger qVal = (BigInteger) q.value;
        if (!qVal.isProbablePrime(10)) {
            throw new GeneralSecurityException("q is not a prime");
        }
        if (!pVal.multiply(qVal).equals(publicKey.modulus)) {
            throw new GeneralSecurityException("Prime p times prime q is not equal to the public key's modulus");
        }

        BigInteger one = BigInteger.ONE;
        BigInteger p_minus_1 = pVal.subtract(one);
        BigInteger q_minus_1 = qVal.subtract(one);
        // Same divide-before-multiply lcm as the PKCS1 builder. d is checked against the lcm, not
        // against (p-1)(q-1).
        BigInteger lcm = p_minus_1.divide(p_minus_1.gcd(q_minus_1)).multiply(q_minus_1);

        BigInteger dVal = (BigInteger) d.value;
        if (!e.multiply(dVal).mod(lcm).equals(one)) {
            throw new GeneralSecurityException("D is invalid.");
        }
        BigInteger dpVal = (BigInteger) dp.value;
        if (!e.multiply(dpVal).mod(p_minus_1).equals(one)) {
            throw new GeneralSecurityException("dP is invalid.");
        }
        BigInteger dqVal = (BigInteger) dq.value;
        if (!e.multiply(dqVal).mod(q_minus_1).equals(one)) {
            throw new GeneralSecurityException("dQ is invalid.");
        }
        BigInteger crtVal = (BigInteger) crtCoefficient.value;
        if (!qVal.multiply(crtVal).mod(pVal).equals(one)) {
            throw new GeneralSecurityException("qInv is invalid.");
        }

        return new PssPrivateKey(
                (PssPublicKey) this.primaryValue,
                (SecretNumber) this.prefFileName,
                (SecretNumber) this.masterKeyName,
                (SecretNumber) this.keysetName,
                (SecretNumber) this.aead,
                (SecretNumber) this.keyset,
                (SecretNumber) this.cachedKeyset
        );
    }

    /**
     * The keyset slot must hold a KeysetContainer whose content gives the parameters for the new
     * key, and a missing container throws before anything is written.
     */
    public KeysetContainer generateAndStoreKeyset() throws GeneralSecurityException {
        KeysetContainer keysetFetcher = (KeysetContainer) this.keyset;
        if (keysetFetcher == null) {
            throw new GeneralSecurityException("cannot read or generate keyset");
        }

        KeyParameters params = (KeyParameters) keysetFetcher.content;
        if (params == null) {
            KeyTemplateMessage template;
            try {
                if (params instanceof LegacyParameters) {
                    template = ((LegacyParameters) params).serialization.template;
                } else {
                    SerializedParameters templateGetter = (SerializedParameters) SerializationRegistry.instance.serializeParameters(params);
                    template = templateGetter.template;
                }
            } catch (GeneralSecurityException ex) {
                throw new CodedException(15, "Parsing parameters failed in getProto(). You probably want to call some Tink register function for " + params, ex);
            }
            params = TemplateReader.readParameters(template.d());
        }

        // A fresh keyset is generated on every call, and it replaces any value already stored
        // under keysetName.
        KeyHandle handle = KeyHandle.generateNew(params);
        Context context = (Context) this.primaryValue;
        String keysetName = (String) this.keysetName;
        String prefFileName = (String) this.prefFileName;

        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context appContext = context.getApplicationContext();

        SharedPreferences.Editor editor = prefFileName == null
                ? PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                : appContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();

        MasterKeyAead aead = (MasterKeyAead) this.aead;
        try {
            // With an AEAD, the serialized keyset is encrypted and wrapped together with its key
            // info, then hex-encoded. Without one, the plain serialized keyset is hex-encoded.
            if (aead != null) {
                KeysetMessage keysetProto = handle.getKeysetProto();
                // Empty associated data is used, so readers must also pass an empty array, as
                // readKeysetWithAead does.
                byte[] encrypted = aead.encrypt(keysetProto.d(), new byte[0]);
                com.google.crypto.tink.shaded.protobuf.v_2 builder = EncryptedKeysetMessage.newBuilder();
                com.google.crypto.tink.shaded.protobuf.g_2 cis = com.google.crypto.tink.shaded.protobuf.h_2.e(encrypted, 0, encrypted.length);
                builder.d();
                EncryptedKeysetMessage.setEncryptedKeyset((EncryptedKeysetMessage) builder.b, cis);
                KeysetInfoMessage info = KeysetInfoUtil.infoOf(keysetProto);
                builder.d();
                EncryptedKeysetMessage.setKeysetInfo((EncryptedKeysetMessage) builder.b, info);
                byte[] outputBytes = ((EncryptedKeysetMessage) builder.a()).d();
                String encoded = HexCodec.encode(outputBytes);
                // commit() writes synchronously and returns false on failure. The resulting
                // IOException is rethrown below as a GeneralSecurityException.
                if (!editor.putString(keysetName, encoded).commit()) {
                    throw new IOException("Failed to write to SharedPreferences");
                }
            } else {
                byte[] serialized = handle.getKeysetProto().d();
                String encoded = HexCodec.encode(serialized);
                if (!editor.putString(keysetName, encoded).commit()) {
                    throw new IOException("Failed to write to SharedPreferences");
                }
            }
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }

        // Returns a container built from a builder copy of the keyset, the same form the read
        // paths return.
        return new KeysetContainer((KeysetMessageBuilder) handle.getKeysetProto().x(), 3);
    }

    /**
     * Resolves each provider on every call, so each call returns a new EventUploader built from
     * whatever the providers yield at that moment, along with a new WallClock and adapter.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceHolder) this.primaryValue).instance;
        BackendSource config = (BackendSource) ((ValueProvider) this.keysetName).get();
        EventStorage deviceInfo = (EventStorage) ((ValueProvider) this.prefFileName).get();
        JobPlanner sessionConfig = (JobPlanner) ((LazyValue) this.masterKeyName).get();
        Executor executor = (Executor) ((ValueProvider) this.aead).get();
        SyncGuardian storage = (SyncGuardian) ((ValueProvider) this.keyset).get();
        WallClock idGen = new WallClock(1);
        MultiPlatformAdapter adapter = new MultiPlatformAdapter();
        MetricsStorage callback = (MetricsStorage) ((ValueProvider) this.cachedKeyset).get();
        return new EventUploader(context, config, deviceInfo, sessionConfig, executor, storage, idGen, adapter, callback);
    }

    /**
     * If the keystore AEAD cannot be obtained, the data is parsed as a plain keyset and a warning
     * is logged. If that parse throws IOException, the keystore error is rethrown. A
     * GeneralSecurityException from KeyHandle.fromKeyset is not caught and propagates.
     */
    public KeysetContainer readKeysetWithAead(byte[] data) throws IOException, GeneralSecurityException {
        try {
            this.aead = new KeystoreKeys().getAead((String) this.masterKeyName);
        } catch (GeneralSecurityException | ProviderException e) {
            try {
                ByteArrayInputStream input = new ByteArrayInputStream(data);
                KeysetMessage keysetProto;
                try {
                    keysetProto = KeysetMessage.parseFrom(input, com.google.crypto.tink.shaded.protobuf.p_2.a());
                } finally {
                    input.close();
                }
                KeyHandle handle = KeyHandle.fromKeyset(keysetProto);
                KeysetContainer result = new KeysetContainer((KeysetMessageBuilder) handle.getKeysetProto().x(), 3);
                // The warning is logged only after the plain parse has succeeded.
                Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
                return result;
            } catch (IOException ignored) {
                throw e;
            }
        }
        try {
            KeysetContainer keysetFetcher = new KeysetContainer(new ByteArrayInputStream(data), 1);
            byte[] associatedData = new byte[0];
            // Decryption uses the same empty associated data that generateAndStoreKeyset used for
            // encryption.
            KeyHandle handle = EncryptedKeysetReader.read(keysetFetcher, (MasterKeyAead) this.aead, associatedData);
            return new KeysetContainer((KeysetMessageBuilder) handle.getKeysetProto().x(), 3);
        } catch (IOException | GeneralSecurityException e) {
            // Fall back to reading the stored keyset as plain, unencrypted data.
            try {
                ByteArrayInputStream input = new ByteArrayInputStream(data);
                KeysetMessage keysetProto;
                try {
                    keysetProto = KeysetMessage.parseFrom(input, com.google.crypto.tink.shaded.protobuf.p_2.a());
                } finally {
                    input.close();
                }
                KeyHandle handle = KeyHandle.fromKeyset(keysetProto);
                return new KeysetContainer((KeysetMessageBuilder) handle.getKeysetProto().x(), 3);
            } catch (IOException ignored) {
                throw e;
            }
        }
    }

    /**
     * Returns null after logging when the key cannot be created or loaded, and callers then store
     * keysets unencrypted. It throws only when getAead fails and generateKeyIfMissing returned
     * false.
     */
    public MasterKeyAead getAndroidKeystoreAead() throws KeyStoreException {
        boolean keyExists = false;
        KeystoreKeys keysetManager = new KeystoreKeys();
        try {
            keyExists = KeystoreKeys.generateKeyIfMissing((String) this.masterKeyName);
        } catch (GeneralSecurityException | ProviderException e) {
            Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
            return null;
        }
        try {
            return keysetManager.getAead((String) this.masterKeyName);
        } catch (GeneralSecurityException | ProviderException e) {
            if (!keyExists) {
                throw new KeyStoreException(
                        "the master key " + (String) this.masterKeyName + " exists but is unusable", e);
            }
            Log.w("a", "cannot use Android Keystore, it'll be disabled", e);
            return null;
        }
    }

    /**
     * Takes the first user in the response. A null or empty list reports "No users." to the
     * listener in primaryValue and changes nothing.
     */
    @Override
    public void u(com.google.android.gms.internal.firebase_auth_api.F_2 response) {
        List<com.google.android.gms.internal.firebase_auth_api.p0_2> users =
                ((com.google.android.gms.internal.firebase_auth_api.n0_2) response).a.a;
        if (users == null || users.isEmpty()) {
            String errorMessage = "No users.";
            com.google.android.gms.internal.firebase_auth_api.S_2 listener =
                    (com.google.android.gms.internal.firebase_auth_api.S_2) this.primaryValue;
            listener.zza(errorMessage);
            return;
        }

        com.google.android.gms.internal.firebase_auth_api.p0_2 user = users.get(0);
        com.google.android.gms.internal.firebase_auth_api.o0_2 info = user.f;
        List<com.google.android.gms.internal.firebase_auth_api.w0> list = info != null ? info.a : null;
        // With a non-empty keysetName, only the first entry whose d equals it gets the
        // prefFileName string, and no match leaves the list untouched. With an empty keysetName,
        // the first entry is updated.
        if (list != null && !list.isEmpty()) {
            boolean hasExactMatch = false;
            String cachedAccessToken = (String) this.keysetName;
            boolean tokenEmpty = TextUtils.isEmpty(cachedAccessToken);
            String email = (String) this.prefFileName;
            if (!tokenEmpty) {
                int index = 0;
                while (index < list.size() && !hasExactMatch) {
                    String tokenAtIndex = list.get(index).d;
                    if (tokenAtIndex.equals(cachedAccessToken)) {
                        com.google.android.gms.internal.firebase_auth_api.w0 tokenData = list.get(index);
                        tokenData.e = email;
                        hasExactMatch = true;
                    }
                    index++;
                }
            } else {
                com.google.android.gms.internal.firebase_auth_api.w0 tokenData = list.get(0);
                tokenData.e = email;
            }
        }

        // The user is filled in from masterKeyName and aead before being passed, with
        // cachedKeyset, to the object in keyset.
        user.j = (Boolean) this.masterKeyName;
        user.k = (zzc) this.aead;
        com.google.android.gms.internal.firebase_auth_api.t0_2 logger =
                (com.google.android.gms.internal.firebase_auth_api.t0_2) this.cachedKeyset;
        com.google.android.gms.internal.firebase_auth_api.y_2 manager =
                (com.google.android.gms.internal.firebase_auth_api.y_2) this.keyset;
        manager.n(logger, user);
    }

    @Override
    public void zza(String val) {
        com.google.android.gms.internal.firebase_auth_api.S_2 listener =
                (com.google.android.gms.internal.firebase_auth_api.S_2) this.primaryValue;
        listener.zza(val);
    }

    @Override
    public Object zzb() {
        Application app = (Application) ((F2_2) this.primaryValue).b;
        com.google.android.gms.internal.consent_sdk.a_2 activityListener =
                (com.google.android.gms.internal.consent_sdk.a_2) ((i3_2) this.keysetName).zzb();
        com.google.android.gms.internal.consent_sdk.t consentOptions =
                (com.google.android.gms.internal.consent_sdk.t) ((i3_2) this.prefFileName).zzb();
        com.google.android.gms.internal.consent_sdk.g_2 serviceSettings =
                (com.google.android.gms.internal.consent_sdk.g_2) ((i3_2) this.masterKeyName).zzb();
        com.google.android.gms.internal.consent_sdk.p_2 forms =
                (com.google.android.gms.internal.consent_sdk.p_2) ((F2_2) this.aead).b;
        com.google.android.gms.internal.consent_sdk.A_2 impressionCallback =
                (com.google.android.gms.internal.consent_sdk.A_2) ((i3_2) this.cachedKeyset).zzb();
        return new com.google.android.gms.internal.consent_sdk.k_2(app, consentOptions, serviceSettings, forms,
                (com.google.android.gms.internal.consent_sdk.n_2) this.keyset, impressionCallback);
    }

    @Override
    public String zza() throws JSONException {
        JSONObject json = new JSONObject();
        String type = (String) this.primaryValue;
        int numericType = 0;

        switch (type) {
            case "PASSWORD_RESET":
                numericType = 1;
                break;
            case "VERIFY_EMAIL":
                numericType = 4;
                break;
            case "VERIFY_AND_CHANGE_EMAIL":
                numericType = 7;
                break;
            case "EMAIL_SIGNIN":
                numericType = 6;
                break;
        }

        json.put("requestType", numericType);

        String emailVal = (String) this.keysetName;
        if (emailVal != null) {
            json.put("email", emailVal);
        }
        String newEmail = (String) this.prefFileName;
        if (newEmail != null) {
            json.put("newEmail", newEmail);
        }
        String idToken = (String) this.masterKeyName;
        if (idToken != null) {
            json.put("idToken", idToken);
        }

        ActionCodeSettings acs = (ActionCodeSettings) this.aead;
        if (acs != null) {
            // These two flags are written whenever settings are present; every later field is
            // added only when non-null.
            json.put("androidInstallApp", acs.getAndroidInstallApp());
            json.put("canHandleCodeInApp", ((ActionCodeSettings) this.aead).canHandleCodeInApp());
            if (((ActionCodeSettings) this.aead).getUrl() != null) {
                json.put("continueUrl", ((ActionCodeSettings) this.aead).getUrl());
            }
            if (((ActionCodeSettings) this.aead).getIOSBundle() != null) {
                json.put("iosBundleId", ((ActionCodeSettings) this.aead).getIOSBundle());
            }
            if (((ActionCodeSettings) this.aead).zzd() != null) {
                json.put("iosAppStoreId", ((ActionCodeSettings) this.aead).zzd());
            }
            if (((ActionCodeSettings) this.aead).getAndroidPackageName() != null) {
                json.put("androidPackageName", ((ActionCodeSettings) this.aead).getAndroidPackageName());
            }
            if (((ActionCodeSettings) this.aead).getAndroidMinimumVersion() != null) {
                json.put("androidMinimumVersion", ((ActionCodeSettings) this.aead).getAndroidMinimumVersion());
            }
            if (((ActionCodeSettings) this.aead).zzc() != null) {
                json.put("dynamicLinkDomain", ((ActionCodeSettings) this.aead).zzc());
            }
            if (((ActionCodeSettings) this.aead).getLinkDomain() != null) {
                json.put("linkDomain", ((ActionCodeSettings) this.aead).getLinkDomain());
            }
        }

        String tenantId = (String) this.keyset;
        if (tenantId != null) {
            json.put("tenantId", tenantId);
        }

        // clientType is written only when there is no captcha response; otherwise captchaResp is
        // added through b5_2.u.
        String captchaResp = (String) this.cachedKeyset;
        if (captchaResp != null) {
            b5_2.u(json, "captchaResp", captchaResp);
        } else {
            json.put("clientType", "CLIENT_TYPE_ANDROID");
        }

        return json.toString();
    }
}
