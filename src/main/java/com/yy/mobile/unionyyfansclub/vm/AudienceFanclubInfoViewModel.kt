/*
 * Turns fan-club bus events into LiveData for the UI. The ViewModel binds its generated event
 * binder when it is built and unbinds in onCleared, so handlers run only between those two points.
 * The page response is flattened from string-keyed maps into a FansClubBean, with different fields
 * filled for non-members, expired members and active members. The other handlers pass their event,
 * or a boolean, to LiveData unchanged.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.bean.FansSubTask
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.bean.TopFans
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

class AudienceFanclubInfoViewModel : ViewModel(), EventCompat {
    /**
     * The binder is created lazily in onEventBind and then reused, so binding again does not
     * create a second binder.
     */
    private var mAudienceFanclubInfoViewModelSniperEventBinder: EventBinder<AudienceFanclubInfoViewModel>? = null
    var mAudienceFanclubInfoLiveData = MutableLiveData<FansClubBean>()
    var mFanClubUserOpenUpLiveData = MutableLiveData<FansClubUserOpenEvent>()
    var mFansClubOptMedalLiveData = MutableLiveData<FansClubUserOptMedalEvent>()
    /**
     * Observers get one signal for two causes: true when the user leaves the channel, or the close
     * flag of a page-close event.
     */
    var mAnchorLiveIsEnd=MutableLiveData<Boolean>()

    /**
     * Binding in init means events can arrive before any observer attaches. LiveData keeps the
     * latest value and hands it to a later observer.
     */
    init {
        onEventBind()
    }

    @BusEvent
    fun onMPUserFanClubPageRsp(event: UnionUserFanClubPageRspEvent) {
        // Only result 0 builds new data. Any other result is only logged, and the LiveData keeps
        // its previous value.
        if (event.result == 0) {
            // Non-members get their price and button text from moneybtn and get no fanTask.
            if (event.status == FansClubMgr.USER_NOT_OPEN_FANCLUB) {//非会员
                var data = FansClubBean()
                data.status=event.status
                // A missing key gives an empty string here. Numeric fields pass a possibly null
                // string to StringUtils.safeParseInt.
                data.detailUrl = event.detailPageUrls["detail"]?.toString() ?: ""
                data.intimatelistUrl = event.detailPageUrls["intimatelist"]?.toString() ?: ""
                data.weekRankUrl = event.detailPageUrls["weekrank"]?.toString() ?: ""
                data.notOpenBtnTxt = event.moneybtn["btntext"]?.toString() ?: ""
                data.teamLevel = StringUtils.safeParseInt(event.extend["teamLevel"]?.toString())
                data.teamNextLevel = StringUtils.safeParseInt(event.extend["teamNextLevel"]?.toString())
                data.teamCurrent = StringUtils.safeParseInt(event.extend["teamCurrent"]?.toString())
                data.teamNextTarget = StringUtils.safeParseInt(event.extend["teamNextTarget"]?.toString())
                val fansClubInfo = FansClubInfo()
                fansClubInfo.fansCount = StringUtils.safeParseInt(event.clubInfo["cnt"]?.toString())
                // Each leader entry becomes a TopFans that holds only its avatar string, in the
                // same order as the leaders.
                var topFans = event.leaders.map {
                    var topFans = TopFans()
                    topFans.avatar = it.toString()
                    topFans
                }
                fansClubInfo.topFans = topFans
                fansClubInfo.clubRank = event.clubInfo["rank"]?.toString() ?: ""
                fansClubInfo.price = StringUtils.safeParseInt(event.moneybtn["money"]?.toString())
                fansClubInfo.nickName = event.clubInfo["nickname"]?.toString() ?: ""
                fansClubInfo.avatar = event.clubInfo["avatar"]?.toString() ?: ""
                fansClubInfo.mClubName = event.clubInfo["clubname"]?.toString() ?: ""
                data.clubInfo = fansClubInfo
                // MutableLiveData.value may only be set on the main thread, so these handlers rely
                // on the bus delivering events there.
                mAudienceFanclubInfoLiveData.value = data
            } else {
                var data = FansClubBean()
                data.status=event.status
                data.detailUrl = event.detailPageUrls["detail"]?.toString() ?: ""
                data.intimatelistUrl = event.detailPageUrls["intimatelist"]?.toString() ?: ""
                data.weekRankUrl = event.detailPageUrls["weekrank"]?.toString() ?: ""
                val fansClubInfo = FansClubInfo()
                fansClubInfo.fansCount = StringUtils.safeParseInt(event.clubInfo["cnt"]?.toString())
                fansClubInfo.clubRank = event.clubInfo["rank"]?.toString() ?: ""
                fansClubInfo.mClubName = event.clubInfo["clubname"]?.toString() ?: ""
                fansClubInfo.nickName = event.clubInfo["nickname"]?.toString() ?: ""
                fansClubInfo.avatar = event.clubInfo["avatar"]?.toString() ?: ""
                data.teamLevel = StringUtils.safeParseInt(event.extend["teamLevel"]?.toString())
                data.teamNextLevel = StringUtils.safeParseInt(event.extend["teamNextLevel"]?.toString())
                data.teamCurrent = StringUtils.safeParseInt(event.extend["teamCurrent"]?.toString())
                data.teamNextTarget = StringUtils.safeParseInt(event.extend["teamNextTarget"]?.toString())
                var topFans = event.leaders.map {
                    var topFans = TopFans()
                    topFans.avatar = it.toString()
                    topFans
                }
                fansClubInfo.topFans = topFans
                var task = FansTask()
                task.mCopy = event.userInfo["guide"]?.toString() ?: ""
                task.mMedalValidity = StringUtils.safeParseInt(event.userInfo["active"]?.toString())
                task.mCurrentIntimacy = StringUtils.safeParseFloat(event.userInfo["score"]?.toString())
                task.mNextLevelIntimacy = StringUtils.safeParseFloat(event.userInfo["goal"]?.toString())
                // The percent is a float division of score by goal. For example, score 30 and goal
                // 120 give 0.25.
                task.mPercent = task.mCurrentIntimacy / task.mNextLevelIntimacy
                task.mCurrentIntimacyLevel = StringUtils.safeParseInt(event.userInfo["level"]?.toString())
                task.mNextIntimacyLevel = StringUtils.safeParseInt(event.userInfo["nextlevel"]?.toString())
                task.userNickName = event.userInfo["nickname"]?.toString()?:""
                task.userAvatorUrl = event.userInfo["avatar"]?.toString()?:""
                task.expireTime=StringUtils.safeParseLong(event.userInfo["expire"]?.toString())

                // Expired members take price and button text from moneybtn just like non-members.
                // They get no task list, so mProgress keeps whatever FansTask sets by default.
                if (event.status == FansClubMgr.FANSCLUB_STATE_EXPIRE) {
                    data.expired=true
                    fansClubInfo.price = StringUtils.safeParseInt(event.moneybtn["money"]?.toString())
                    data.notOpenBtnTxt = event.moneybtn["btntext"]?.toString() ?: ""
                } else {
                    // Active members get one FansSubTask per taskInfo map, in the same order. The
                    // task's "id" becomes behaviourMark, and "reward" becomes intimacy.
                    var taskData = event.taskInfo.map { mTask ->
                        var fansSubTask = FansSubTask()
                        fansSubTask.status = StringUtils.safeParseInt(mTask["status"]?.toString())
                        fansSubTask.icon = mTask["icon"]?.toString() ?: ""
                        fansSubTask.name = mTask["name"]?.toString() ?: ""
                        fansSubTask.intimacy = StringUtils.safeParseInt(mTask["reward"]?.toString())
                        fansSubTask.behaviourMark = mTask["id"]?.toString() ?: ""
                        fansSubTask.description = mTask["guide"]?.toString() ?: ""
                        fansSubTask.giftId =StringUtils.safeParseInt(mTask["gift"]?.toString())
                        fansSubTask.btntxt =mTask["btntext"]?.toString()?:""
                        fansSubTask
                    }
                    task.mProgress = taskData
                }
                data.fanTask = task
                data.clubInfo = fansClubInfo
                mAudienceFanclubInfoLiveData.value = data
            }

        } else {
            MLog.info(TAG, "onMPUserFanClubPageRsp FAILER")

        }

    }

    @BusEvent
    fun onCloseFansClubPage(event: FansCLubPageDialogCloseEvent) {
        // close may be false, so this LiveData can also carry false.
        mAnchorLiveIsEnd.value=event.close
    }
    @BusEvent
    fun onFansClubUserOptMedalEvent(event: FansClubUserOptMedalEvent){
        // The whole event is forwarded, and observers read its fields themselves.
        mFansClubOptMedalLiveData.value= event
    }

    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent) {
        mFanClubUserOpenUpLiveData.value = event
    }
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving the channel reaches observers the same way as a page-close event whose close
        // value is true.
        mAnchorLiveIsEnd.value=true
    }

    /**
     * Unbinding here stops the bus from calling handlers on a ViewModel that has been cleared.
     */
    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    override fun onEventBind() {
        if (mAudienceFanclubInfoViewModelSniperEventBinder == null) {
            mAudienceFanclubInfoViewModelSniperEventBinder = `AudienceFanclubInfoViewModel$$EventBinder`()
        }
        // Because the binder guards bindEvent with compareAndSet, calling onEventBind again adds
        // no extra subscriptions.
        mAudienceFanclubInfoViewModelSniperEventBinder!!.bindEvent(this)

    }

    override fun onEventUnBind() {
        // If onEventBind never ran, there is no binder and nothing to unbind.
        if (mAudienceFanclubInfoViewModelSniperEventBinder != null) {
            mAudienceFanclubInfoViewModelSniperEventBinder!!.unBindEvent()
        }

    }
    companion object{
        /**
         * This is the tag used for log messages from this class.
         */
        const val TAG="AudienceFanclubInfoViewModel"
    }
}
