package com.yy.mobile.unionyyfansclub

import com.unionyy.mobile.vivo.api.YY2VVLoginAction

/**
 * What a partner app registers when it hosts the plug-in: its package name, its login action and
 * the access token of its logged-in user, used to open a fans club through the partner.
 */
class FCRegisterUtil private constructor() {
    var packageName: String = ""
    /**
     * Null until a partner registers one. Opening a club through VIVO then fails before anything
     * is sent.
     */
    var yy2VVLoginAction: YY2VVLoginAction? = null
    var accessToken: String = ""

    companion object {
        /**
         * One instance for the process, created eagerly. Its fields stay empty or null until the
         * host sets them.
         */
        private val INSTANCE = FCRegisterUtil()

        @JvmStatic
        fun getInstance(): FCRegisterUtil = INSTANCE
    }
}
