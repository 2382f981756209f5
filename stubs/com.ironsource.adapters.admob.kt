// Stand-in for com.ironsource.adapters.admob, the LevelPlay (IronSource) AdMob adapter: its init listener.
package com.ironsource.adapters.admob

fun interface b_2 { fun onInitializationComplete(status: Any?) }
