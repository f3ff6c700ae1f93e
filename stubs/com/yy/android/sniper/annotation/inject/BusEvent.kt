// Stand-in for the host's sniper annotations: marks a method fed by the class's $$EventBinder.
package com.yy.android.sniper.annotation.inject

annotation class BusEvent(val sync: Boolean = false)
