// Stand-in for the host's toast wrapper.
package com.yy.mobile.ui.widget.toast

import android.content.Context
import android.widget.Toast

object ToastCompat {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)
}
