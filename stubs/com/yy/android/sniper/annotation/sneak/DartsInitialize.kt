// Stand-in for the host's sniper annotations: marks the method that registers a plug-in's Darts factory.
package com.yy.android.sniper.annotation.sneak

annotation class DartsInitialize(val automatic: Boolean = true)
