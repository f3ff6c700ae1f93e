/*
 * Requests the fans-club team tasks for the current top mic id. onSigIn sends a type "2" sign-in,
 * and queryTeamTaskData loads progress, the gift task and the sign-in task from one response.
 * Responses are handled on the main thread, and only result 0 updates the view. All subscriptions
 * share one CompositeDisposable, which onDestroy clears, so any reply still in flight is dropped.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class FansclubTeamTaskPresenter : MvpPresenter<IFansclubTeamTaskView>() {
    private val mCompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    fun onSigIn() {
        val ext = mutableMapOf<String, String>()
        // Unlike the self-task sign-in, no intimacy is sent, and success sends no page request
        // afterwards.
        ext["type"] = "2"
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onFansclubSignInReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId, ext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: FansClubProtocol.FansclubSignInRsp ->
                    MLog.info(TAG, it.toString())
                    if (it.result == 0) {
                        view?.isSignInFinish()
                    } else {
                        SingleToastUtil.showToast("签到失败")
                    }
                }, {
                    SingleToastUtil.showToast("签到失败")
                    MLog.info(TAG, it.message)
                }))
    }

    fun queryTeamTaskData() {
        // Only the top mic id and an empty ext map are sent here, with no uid.
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onFansclubTeamTaskReq(topMicId, mutableMapOf())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: FansClubProtocol.FansclubTeamTaskRsp ->
                    MLog.info(TAG, it.toString())
                    // A non-zero result is dropped silently: there is no toast and no view call,
                    // so the view keeps its earlier state.
                    if (it.result == 0) {
                        val tips2 = it.extendInfo["tips2"] ?: ""
                        val tips1 = it.extendInfo["tips1"] ?: ""
                        // tips2 feeds progressDesc and tips1 feeds attention; a missing key
                        // becomes an empty string.
                        view?.setTaskProgress(it.finishTask, tips2, tips1)
                        val giftTaskInfo = TeamTaskInfo()
                        // With an empty gift map, setDailyTaskInfo is not called and the view
                        // keeps any task it showed before.
                        if (it.giftTaskInfo.isNotEmpty()) {
                            // Each field copies one key and falls back to an empty string, so a
                            // partial map gives blanks, not nulls.
                            giftTaskInfo.taskID = it.giftTaskInfo["id"] ?: ""
                            giftTaskInfo.mGiftId = it.giftTaskInfo["giftId"] ?: ""
                            giftTaskInfo.mGiftIcon = it.giftTaskInfo["giftIcon"] ?: ""
                            giftTaskInfo.mTaskText = it.giftTaskInfo["taskText"] ?: ""
                            giftTaskInfo.current = it.giftTaskInfo["current"] ?: ""
                            giftTaskInfo.target = it.giftTaskInfo["target"] ?: ""
                            giftTaskInfo.assistUid = it.giftTaskInfo["assistUid"] ?: ""
                            giftTaskInfo.assistImage = it.giftTaskInfo["assistImage"] ?: ""
                            view?.setDailyTaskInfo(giftTaskInfo)
                        }

                        // Only a value that parses to 1 opens the task; e.g. "2" gives false.
                        val isOpen = StringUtils.safeParseInt(it.signInTaskInfo["isOpen"]) == 1
                        // Counts arrive as strings, e.g. "3" and "7" are passed on as 3 and 7.
                        val current = StringUtils.safeParseInt(it.signInTaskInfo["current"])
                        val target = StringUtils.safeParseInt(it.signInTaskInfo["target"])
                        val icon = it.signInTaskInfo["icon"] ?: ""
                        // This runs on every successful result, even when signInTaskInfo is empty.
                        view?.setWeekendTaskInfo(isOpen, current, target, icon)
                    }
                }, {
                    // Query errors are only logged, using toString rather than the message, and no
                    // toast is shown.
                    MLog.info(TAG, it.toString())
                }))

    }

    companion object {
        const val TAG = "FansclubTeamTaskPresenter"
    }
}
