// Stand-in for Tink's secret big-integer wrapper (renamed).
package secrets

class SecretNumber(@JvmField val value: java.math.BigInteger)
