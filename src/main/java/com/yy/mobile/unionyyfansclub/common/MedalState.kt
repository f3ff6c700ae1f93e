package com.yy.mobile.unionyyfansclub.common

/**
 * How a fans medal is drawn.
 */
enum class MedalState {
    /**
     * The only value, so it is all a caller can pass to setMedalInfo.
     */
    normal
}
