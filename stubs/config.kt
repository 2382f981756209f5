// Stands in for a remote-config SDK's parameter listener (config.ParameterListener): told each value read.
package config

import com.google.firebase.remoteconfig.internal.ConfigContainer

fun interface ParameterListener { fun accept(key: String, container: ConfigContainer) }
