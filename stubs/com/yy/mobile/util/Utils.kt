// Stand-in for the host's small utilities: parsing, emptiness, screen units.
package com.yy.mobile.util

import android.content.Context
import com.yy.mobile.config.BasicConfig

object StringUtils {
    @JvmStatic
    fun safeParseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun safeParseLong(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L

    @JvmStatic
    fun safeParseFloat(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f
}

object FP {
    @JvmStatic
    fun empty(value: CharSequence?): Boolean = value == null || value.isEmpty()
}

object ResolutionUtils {
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}

class ScreenUtil private constructor() {
    /** [percent] of the screen width, in pixels. */
    fun percentWidth(percent: Float): Int =
            (BasicConfig.getInstance().appContext.resources.displayMetrics.widthPixels * percent).toInt()

    companion object {
        private val INSTANCE = ScreenUtil()

        @JvmStatic
        fun getInstance(): ScreenUtil = INSTANCE
    }
}
