// Stand-in for the partner app's API that the plug-in calls when the partner app hosts it.
package com.unionyy.mobile.vivo.api

import android.content.Context
import android.util.Base64

interface EncryptCallback {
    fun onResult(encryptSequence: String)

    fun onFail(e: Exception)
}

/** Told how a partner's open-up request went. */
interface VV2YYFansClubCallBack {
    fun onSuccess()

    fun onFail(msg: String?)
}

/** The partner's login: it turns the partner identity into the sequence the service checks. */
interface YY2VVLoginAction {
    fun requestEncryptSequence(context: Context, openId: String?, accessToken: String, callback: EncryptCallback)
}

/**
 * Plain stand-in for the partner's login service: the sequence is the open id and token encoded,
 * and an empty open id fails.
 */
class YY2VVLoginActionStandIn : YY2VVLoginAction {
    override fun requestEncryptSequence(context: Context, openId: String?, accessToken: String, callback: EncryptCallback) {
        if (openId.isNullOrEmpty()) {
            callback.onFail(IllegalStateException("no partner login"))
        } else {
            callback.onResult(Base64.encodeToString("$openId:$accessToken".toByteArray(), Base64.NO_WRAP))
        }
    }
}
