// Stand-in for the host's pay component. Billing is not rebuilt: showPayDialog shows nothing and
// only records the call, so every purchase stays unpaid.
package com.yy.mobile.pay

import android.content.Context

class PayComponentDelegation {
    val shownPayDialogs = mutableListOf<String>()

    fun showPayDialog(context: Context, from: String, isRecharge: Boolean) {
        shownPayDialogs.add(from)
    }

    companion object {
        @JvmStatic
        val instances = PayComponentDelegation()
    }
}
