// Stand-in for the host's sniper event library: a class whose @BusEvent methods a binder feeds.
package com.yy.android.sniper.api.event

interface EventCompat {
    fun onEventBind()

    fun onEventUnBind()
}
