// Stand-in for the host's popup base: a support DialogFragment whose events are bound while it lives.
package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.yy.android.sniper.api.event.EventCompat

open class BasePopupComponent : DialogFragment(), EventCompat {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onDestroy() {
        onEventUnBind()
        super.onDestroy()
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }
}
