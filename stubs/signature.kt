// Stand-in for Tink's RSA SSA PKCS1 and PSS key classes (renamed).
package signature

import secrets.SecretNumber
import java.math.BigInteger

class RsaParameters(@JvmField val publicExponent: BigInteger)

class Pkcs1PublicKey(@JvmField val parameters: RsaParameters, @JvmField val modulus: BigInteger)

class PssPublicKey(@JvmField val parameters: RsaParameters, @JvmField val modulus: BigInteger)

/**
 * No consistency checks, while Tink's builder verifies the primes and exponents against the public
 * key.
 */
class Pkcs1PrivateKey(
    @JvmField val publicKey: Pkcs1PublicKey, @JvmField val p: SecretNumber, @JvmField val q: SecretNumber, @JvmField val d: SecretNumber,
    @JvmField val dP: SecretNumber, @JvmField val dQ: SecretNumber, @JvmField val qInv: SecretNumber
)

class PssPrivateKey(
    @JvmField val publicKey: PssPublicKey, @JvmField val p: SecretNumber, @JvmField val q: SecretNumber, @JvmField val d: SecretNumber,
    @JvmField val dP: SecretNumber, @JvmField val dQ: SecretNumber, @JvmField val qInv: SecretNumber
)
