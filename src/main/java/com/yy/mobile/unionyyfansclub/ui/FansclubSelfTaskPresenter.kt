/*
 * Sends the user's own fans-club requests for the logged-in uid and the current top mic id:
 * claiming intimacy for a task, and signing in. Each response is handled on the main thread. On
 * success the view is updated first, and then a fans-club page request is sent. A non-zero result
 * or a stream error shows a failure toast. Every subscription goes into one CompositeDisposable,
 * which onDestroy clears, so responses that arrive after that point are dropped.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class FansclubSelfTaskPresenter : MvpPresenter<IFansclubSelfTaskView>() {
    /**
     * clear() disposes every pending request but leaves the container usable.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    fun getIntimacy(taskId : String, intimacy : Int) {
        val ext = mutableMapOf<String, String>()
        // The intimacy travels as a decimal string in the ext map, e.g. 5 becomes "5".
        ext["intimacy"] = "%s".format(intimacy)
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onGetIntimacyReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId, taskId, ext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: FansClubProtocol.FansclubInitmacyRsp ->
                    MLog.info(TAG, it.toString())
                    // Only result 0 counts as success; any other value, e.g. 1, shows the toast
                    // and leaves the view unchanged.
                    if (it.result == 0) {
                        // The view gets the id from the response's extends map, or an empty string
                        // when that key is absent.
                        view?.updateUIByIntimacy(it.extends["id"] ?: "")
                        ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                                .onMobUserFanclubPageReq(LoginUtil.getUid(),
                                        ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                    } else {
                        SingleToastUtil.showToast("领取亲密度失败")
                    }
                }, {
                    // A stream error shows the same toast as a non-zero result, then logs the
                    // message.
                    SingleToastUtil.showToast("领取亲密度失败")
                    MLog.info(TAG, it.message)
                }))
    }

    fun onSigIn(intimacy : Int) {
        val ext = mutableMapOf<String, String>()
        // type "1" sets this sign-in apart from the team presenter's, which sends "2" and no
        // intimacy.
        ext["type"] = "1"
        ext["intimacy"] = "%s".format(intimacy)
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onFansclubSignInReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId, ext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: FansClubProtocol.FansclubSignInRsp ->
                    MLog.info(TAG, it.toString())
                    if (it.result == 0) {
                        // The view is told before the page request is sent, so it updates even if
                        // that request later fails.
                        view?.isSignInFinish()
                        ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                                .onMobUserFanclubPageReq(LoginUtil.getUid(),
                                        ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                    } else {
                        SingleToastUtil.showToast("签到失败")
                    }
                }, {
                    SingleToastUtil.showToast("签到失败")
                    MLog.info(TAG, it.message)
                }))
    }

    companion object {
        const val TAG = "FansclubSelfTaskPresenter"
    }
}
