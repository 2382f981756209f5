// Stands in for Google sign-in's client options (signin.SignInConfig).
package signin

class SignInConfig { companion object { @JvmField val DEFAULT = SignInConfig() } }
