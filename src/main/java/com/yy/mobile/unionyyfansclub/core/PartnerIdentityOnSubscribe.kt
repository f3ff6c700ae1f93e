/*
 * Supplies the body of a Single that emits the partner identity fields for the fan club requests.
 * On subscribe it checks that the core's yy2VVLoginAction is set and that the access token and
 * union open id are non-empty. It then asks the login action for an encrypted sequence. On success
 * it emits a map holding the open id, token, sequence and package name. Each failed check or
 * failed callback ends the Single with an error.
 */
package com.yy.mobile.unionyyfansclub.core

import com.unionyy.mobile.vivo.api.EncryptCallback
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.unionyyfansclub.FCRegisterUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * impl is only read when subscribe runs, so the login action in use is whatever the core holds at
 * that moment.
 */
internal class PartnerIdentityOnSubscribe(private val impl: UnionFansClubCoreImpl, private val accessToken: String) : SingleOnSubscribe<Map<String, String>> {


    override fun subscribe(emitter: SingleEmitter<Map<String, String>>) {
        // The checks run in order and stop at the first failure, so each failing subscription
        // emits exactly one error.
        if (impl.yy2VVLoginAction == null) {
            MLog.info("UnionFansClubCoreImpl", "Not Impl YY2VVLoginAction")
            emitter.onError(Throwable("Not Impl YY2VVLoginAction"))
            return
        }
        if (FP.empty(accessToken)) {
            MLog.info("UnionFansClubCoreImpl", "accessToken is empty,openid=" + LoginUtil.getUnionOpenId())
            emitter.onError(Throwable("accessToken is empty"))
            return
        }
        if (FP.empty(LoginUtil.getUnionOpenId())) {
            MLog.info("UnionFansClubCoreImpl", "openid  is empty")
            emitter.onError(Throwable("openid is empty"))
            return
        }
        MLog.info("UnionFansClubCoreImpl", "requestEncryptSequence ==")

        // The Single ends only when this callback fires; no timeout is applied, so a callback that
        // never fires leaves the Single pending.
        impl.yy2VVLoginAction?.requestEncryptSequence(BasicConfig.getInstance().appContext, LoginUtil.getUnionOpenId(), accessToken, object : EncryptCallback {
            override fun onResult(encryptSequence: String) {
                // An empty sequence counts as a failure and is not emitted.
                if (FP.empty(encryptSequence)) {
                    MLog.info("UnionFansClubCoreImpl", "requestEncryptSequence onResult fail empty,oid=" + LoginUtil.getUnionOpenId())
                    emitter.onError(Throwable("encryptSequence is empty"))
                    return
                }
                val detailInfo = hashMapOf<String, String>()
                // The open id is read again here, and a null value falls back to an empty string.
                detailInfo.put("thirdUid", LoginUtil.getUnionOpenId() ?: "")
                detailInfo.put("thirdToken", accessToken)
                detailInfo.put("thirdIdentified", encryptSequence)
                detailInfo.put("thirdPackageName", FCRegisterUtil.getInstance().packageName)
                //获取 encryptSequence 可以进行访问 vivo 接口
                emitter.onSuccess(detailInfo)
            }

            // The callback's exception is passed on unchanged as the Single's error.
            override fun onFail(e: Exception) {
                MLog.info("UnionFansClubCoreImpl", "requestEncryptSequence onFail=" + e.message + ",oid=" + LoginUtil.getUnionOpenId())
                emitter.onError(e)
            }
        })
    }
}
