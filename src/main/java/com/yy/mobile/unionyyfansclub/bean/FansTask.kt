package com.yy.mobile.unionyyfansclub.bean

/**
 * The viewer's own progress in a fans club and the daily tasks of that club.
 */
class FansTask {
    var mCopy: String = ""
    var mMedalValidity: Int = 0
    var mCurrentIntimacy: Float = 0f
    var mNextLevelIntimacy: Float = 0f
    var mPercent: Float = 0f
    var mCurrentIntimacyLevel: Int = 0
    var mNextIntimacyLevel: Int = 0
    var userNickName: String = ""
    var userAvatorUrl: String = ""
    var expireTime: Long = 0L
    /**
     * Stays null until progress is set, which readers must tell apart from an empty list.
     */
    var mProgress: List<FansSubTask>? = null
}
