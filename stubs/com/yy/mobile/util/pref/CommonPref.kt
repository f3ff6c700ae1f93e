// Stand-in for the host's shared preferences wrapper.
package com.yy.mobile.util.pref

import android.content.Context
import com.yy.mobile.config.BasicConfig

class CommonPref private constructor() {
    private val prefs get() = BasicConfig.getInstance().appContext.getSharedPreferences("CommonPref", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        private val INSTANCE = CommonPref()

        @JvmStatic
        fun instance(): CommonPref = INSTANCE
    }
}
