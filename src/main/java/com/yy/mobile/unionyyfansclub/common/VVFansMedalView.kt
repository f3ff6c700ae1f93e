/*
 * Shows a fans medal as a TextView. setMedalInfo writes the level and name as white text and picks
 * a background drawable by level band.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.yy.mobile.unionyyfansclub.R

/**
 * A fans medal: its level and name on the background of the level's band.
 */
class VVFansMedalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun setMedalInfo(type: Int, level: Int, medalName: String, state: MedalState) {
        text = "$level $medalName"
        setTextColor(Color.WHITE)
        setPadding(12, 4, 12, 4)
        // Level bands are 0 gray, 1–5, 6–10 and 11–20. Anything else, above 20 or negative, takes
        // the 21–40 drawable; for example, level 7 gets the 6–10 background.
        setBackgroundResource(when (level) {
            0 -> R.drawable.rs_vv_fanslevel_gray
            in 1..5 -> R.drawable.rs_vv_fanslevel_1_5
            in 6..10 -> R.drawable.rs_vv_fanslevel_6_10
            in 11..20 -> R.drawable.rs_vv_fanslevel_11_20
            else -> R.drawable.rs_vv_fanslevel_21_40
        })
    }
}
