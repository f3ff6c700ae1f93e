/*
 * Tracks whether the logged-in user belongs to the fans club of the channel's current top-mic
 * anchor, and reacts to fans-club query and purchase responses that arrive on the event bus. init
 * binds the bus handlers and records the context and whether the viewer is an audience member or
 * the anchor; onDestory undoes this. isQueryFansClubState moves from NotQueried to QueringType
 * when a request is sent, then to QueriedResultIsFansClub or QueriedResultNotFansClub when a
 * response is handled, and returns to NotQueried on leaving the channel or logging out.
 * currentFansRelatState keeps the last reported club status, and createFansClubDialog passes it to
 * the main fans-club component.
 */
package com.yy.mobile.unionyyfansclub

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Toast

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalInfo
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.unionyyfansclub.common.OpenAndRenewDialog
import com.yy.mobile.unionyyfansclub.core.IAnchorFansclubMgrCore
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubBasicInfoEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase.getChannelLinkCore
import com.yymobile.core.ICoreManagerBase.getCore
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat

class FansClubMgr : EventCompat {

    private var context: Context? = null

    private var parentView: View? = null

    /**
     * When false the manager acts for the anchor: dealWithFollowOperator returns early and
     * createFansClubDialog takes its dialog from IAnchorFansclubMgrCore.
     */
    private var isAudience: Boolean = true

    /**
     * Pending callbacks on this main-looper handler are dropped in onDestory and
     * onLeaveCurrentChannel.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Written by dealWithFollowOperator on every call, even for the anchor, and only read here for
     * logging.
     */
    private var isFollowAnchor: Boolean = false

    /**
     * Holds one of the four query constants in the companion object. dealWithFollowOperator and
     * createFansClubDialog only send a request while it is NotQueried, so QueringType suppresses
     * duplicate requests until a response arrives.
     */
    var isQueryFansClubState: Int = 0

    /**
     * Status from the last relation response or successful open; reset to USER_NOT_OPEN_FANCLUB
     * (0) on leaving the channel or logging out.
     */
    var currentFansRelatState: Int = 0

    /**
     * Holds the anchor subscription started after a successful open, so onDestory can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    private var mFansClubMgrSniperEventBinder: EventBinder<FansClubMgr>? = null

    /**
     * The generated binder is created once and reused, so repeated init calls rebind the same
     * binder instead of making a new one.
     */
    override fun onEventBind() {
        if (null == mFansClubMgrSniperEventBinder) {
            mFansClubMgrSniperEventBinder = `FansClubMgr$$EventBinder`()
        }
        mFansClubMgrSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mFansClubMgrSniperEventBinder?.unBindEvent()
    }


    /**
     * Must run before any bus event is expected, because it binds the handlers; this variant
     * leaves parentView as it was.
     */
    fun init(context: Context, isAudience: Boolean) {
        getCore(IUnionFansclubCore::class.java)
        onEventBind()
        this.context = context
        this.isAudience = isAudience
    }

    fun init(context: Context, parentView: View, isAudience: Boolean) {
        getCore(IUnionFansclubCore::class.java)
        onEventBind()
        this.context = context
        this.parentView = parentView
        this.isAudience = isAudience
    }

    /**
     * Unbinding first stops later bus events from changing state; pending callbacks and
     * subscriptions are then dropped, and a close event carrying true is posted for any listening
     * fans-club page dialog.
     */
    fun onDestory() {
        onEventUnBind()
        mHandler.removeCallbacksAndMessages(null)
        compositeDisposable.clear()
        val event = FansCLubPageDialogCloseEvent(true)
        RxBus.getDefault().post(event)
    }

    fun dealWithFollowOperator(isFollow: Boolean) {
        this.isFollowAnchor = isFollow
        if (!isAudience) return
        MLog.info(TAG, "isFollowAnchor = $isFollowAnchor,isQueryFansClubState=$isQueryFansClubState")
        // A top mic id of 0 means there is no anchor to query, so no request is sent.
        if (getChannelLinkCore().currentTopMicId == 0L) return
        // Example: if the state is QueringType, or the user is already known to be a member or
        // non-member, no new request is made.
        if (isQueryFansClubState == NotQueried) {
            isQueryFansClubState = QueringType
            getCore(IUnionFansclubCore::class.java).onQueryFanClubRelatdReq(getChannelLinkCore().currentTopMicId)
        }
    }

    /**
     * Unlike dealWithFollowOperator, this sends a request without checking the current state, the
     * role or an anchor id of 0.
     */
    fun queryFanClubRelated() {
        isQueryFansClubState = QueringType
        getCore(IUnionFansclubCore::class.java).onQueryFanClubRelatdReq(getChannelLinkCore().currentTopMicId)
    }

    @BusEvent
    fun onFansClubBasicInfoEvent(event: FansClubBasicInfoEvent) {
        // Ignores events reporting no club and events for other users. This handler can only
        // promote the state to QueriedResultIsFansClub; it never lowers it.
        if (event.status == USER_NOT_OPEN_FANCLUB || event.uid != LoginUtil.getUid()) return
        if (event.extend.containsKey("anchorId")) {
            // The anchor id comes as a string in extend and must match the current top mic id;
            // other anchors' clubs are ignored.
            val anchorId = StringUtils.safeParseLong(event.extend.get("anchorId"))
            if (anchorId == getChannelLinkCore().currentTopMicId) {
                isQueryFansClubState = QueriedResultIsFansClub
            }
        }
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        isQueryFansClubState = NotQueried
        mHandler.removeCallbacksAndMessages(null)
        currentFansRelatState = USER_NOT_OPEN_FANCLUB
    }

    /**
     * Resets the same fields as leaving a channel but leaves the handler's pending callbacks in
     * place.
     */
    @BusEvent(sync = true)
    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        isQueryFansClubState = NotQueried
        currentFansRelatState = USER_NOT_OPEN_FANCLUB
    }

    fun createFansClubDialog(): BasePopupComponent? {
        MLog.info(TAG, "currentFansRelatState = $currentFansRelatState, isQueryFansClubState = $isQueryFansClubState")
        if (isAudience) {
            // Returns null while no query has been made: it shows an error toast and starts the
            // query, so a later call can build the dialog. During QueringType the component is
            // still built, with currentFansRelatState possibly still 0.
            if (isQueryFansClubState == NotQueried) {
                SingleToastUtil.showToast("粉丝团服务异常")
                isQueryFansClubState = QueringType
                getCore(IUnionFansclubCore::class.java).onQueryFanClubRelatdReq(getChannelLinkCore().currentTopMicId)
                return null
            }
            return FansClubMainComponent.newInstance(currentFansRelatState)
        } else {
            return getCore(IAnchorFansclubMgrCore::class.java).getAnchorFansClubDialog()
        }
    }

    private fun toRecharge() {
        // Requires context to be a FragmentActivity.
        PayComponentDelegation.instances.showPayDialog(context as FragmentActivity, "", true)
    }

    companion object {
        const val TAG = "FansClubMgr"

        // 主播、粉丝交互界面参数
        const val PARAM_ANCHOR_ID = "param_anchor_id"

        const val PARAM_ANCHOR_NAME = "param_anchor_name"

        const val PARAM_ANCHOR_AVATAR = "param_anchor_avatar"

        const val PARAM_LIVE_ID = "param_anchor_liveId"

        const val ARGS_FANS_CLUB_NAME = "ARGS_FANS_CLUB_NAME"

        const val MEDAL_CANT_USER = 3

        const val MODEL_STATUS_UNUSE = 1 //未使用

        const val MODEL_STATUS_USE = 0 //使用中

        const val MEDAL_STATUS_NOT_ACTIVE = 4 //未激活

        const val MEDAL_STATUS_NOT_ACTIVE_DOWNGRADE = 5 //未激活降级

        const val USER_OPEN_FANCLUB = 1 //开通

        const val USER_RENEWALFEE_FANCLUB = 2 //续费

        const val FOLLOWSTATE_BY_QUERY_ANCHOR = 1 //FollowState来源：查询主播

        const val FOLLOWSTATE_BY_USER_SURCRIBE = 2 //FollowState来源：用户订阅主播

        /**********************判断用户有没有开通粉丝团的操作START*********************/
        const val NotQueried = 0//处于未调用接口获取数据
        const val QueriedResultNotFansClub = 1//已经调用了并得到结果：用户未开通粉丝团
        const val QueringType = 2//处于正在查询中
        const val QueriedResultIsFansClub = 3//已经调用了并得到结果：用户已开通粉丝团
        /**********************判断用户有没有开通粉丝团的操作END*********************/

        //观众进入直播间粉丝团弹窗时间间隔
        const val FANSCLUB_AUDIENCE_POPWINDOW_SHOW_TIME = 3 * 60 * 1000L

        //主播今日粉丝团是否在线TIP
        const val ANCHOR_FANSCLUB_ONLINE_TIP_TAG = "ANCHOR_FANSCLUB_ONLINE_TIP_TAG"

        const val USER_FANSCLUB_ONLIVE_TIP_TAG = "USER_FANSCLUB_ONLIVE_TIP_TAG"

        /** 每天第一次送礼物 */
        const val TASKTYPE_FIRSTSENDGIFT_DAILY = "dailyGift"

        /** 每天送礼物(只要发送了礼物就算完成) */
        const val TASKTYPE_MORE_GIFT = "dailyMoreGift"

        /** 在频道内陪伴五分钟 */
        const val TASKTYPE_LIVE_INCHANNEL_5MINUTE = "dailyCompany"

        /** 评论主播 */
        const val TASKTYPE_COMMENT_ANCHOR = "dailyComment"

        /** 分享频道 */
        const val TASKTYPE_SHARE_CHANNEL = "dailyShare"

        /** 签到 */
        const val TASKTYPE_SIGN_IN = "dailySignIn"

        /** 专属礼物 */
        const val TASKTYPE_SENDGIFT_EXCLUSIVE = "exclusiveGift"

        /** 用户没有开通粉丝团 */
        const val USER_NOT_OPEN_FANCLUB = 0

        /** 用户开通粉丝团状态 用户开通粉丝团中 */
        const val FANSCLUB_STATE_OPEN = 1

        /** 用户已经过期 */
        const val FANSCLUB_STATE_EXPIRE = 2

        /**弹窗属性状态 开通成功*/
        const val OPEN_SUCC_DIALOG = 1
        /**弹窗属性状态 续费成功*/
        const val RENEW_SUCC_DIALOG = 2

        /**
         * These are plain vals, not const, so they are read through the companion object at run
         * time.
         */
        val MODAL_validity_OUT = 0//有效期外
        val TASK_NO_FINISH = 1 //任务未完成
        val TASK_FNNISH = 2 //任务完成，领取按钮不可用
        val TASK_ISEND = 3 //已领取
        val TASK_NOOPEN = 0 //未开通

        //保存用户知道【开通时】、【过期时】的状态
        const val ExtendIsKonwTheStateKey = "ExtendIsKonwTheStateKey"
    }

    @SuppressLint("SimpleDateFormat")
    @BusEvent
    fun onMPQryFanClubRelatRspRecevier(event: FanClubRelatRspEvent) {
        // A response for any other anchor is dropped entirely: no tip and no state change.
        if (event.anchorId != (getChannelLinkCore().getCurrentTopMicId())) return

        if (event.isShowTips == 1) {
            val sd = SimpleDateFormat("yyyy-MM-dd")
            val times = sd.format(System.currentTimeMillis())
            //同一频道、同一用户每天只提示一次
            val key = USER_FANSCLUB_ONLIVE_TIP_TAG + "_" + getChannelLinkCore().getCurrentChannelInfo().topSid + "_" + LoginUtil.getUid() + "_" + times
            val shown = CommonPref.instance().getBoolean(key, false)
            if (!shown) {
                // The flag is stored before the medal lookup, so if no "fansSubbiz" medal exists
                // the day's tip is still used up without a dialog.
                CommonPref.instance().putBoolean(key, true)
                val medalInfo: MedalInfo? = getCore(IMedalCore::class.java).userCurrentMedalInfo().get("fansSubbiz")

                if (medalInfo != null) {
                    // The medal's expireTime is formatted directly as milliseconds, while the open
                    // handler multiplies event.expire by 1000 first.
                    val expireTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(medalInfo.expireTime.toLong())
                    //直播间弹窗渲染
                    val mDialog = OpenAndRenewDialog.newInstance(RENEW_SUCC_DIALOG, expireTime, medalInfo.level.toInt(), medalInfo.extend.get("fanName")
                            ?: "真爱团")
                    if (context != null) {
                        mDialog.show((context as FragmentActivity).supportFragmentManager, "OpenAndRenewDialog")
                    }
                }
            }
        }

        currentFansRelatState = event.status

        //status为1表示已开通粉丝团
        val isToRecharge = event.status != FANSCLUB_STATE_OPEN

        if (isToRecharge) {
            isQueryFansClubState = QueriedResultNotFansClub
        } else {
            isQueryFansClubState = QueriedResultIsFansClub
        }
    }

    @SuppressLint("SimpleDateFormat")
    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent) {
        // A non-zero result shows retMsg as a toast. With result 0, status 0 is success, 1 opens
        // recharge, 2 shows retMsg or a fallback failure message, and 3 reports that opening is in
        // progress.
        when (event.result) {
            0 -> { //正常情况
                when (event.status) {
                    0 -> {
                        //只处理当前主播的粉丝团
                        if (event.extend.containsKey("anchorId")) {
                            val anchorId = StringUtils.safeParseLong(event.extend.get("anchorId"))
                            if (anchorId == getChannelLinkCore().currentTopMicId) {
                                when (event.opt) {
                                    USER_OPEN_FANCLUB -> {
                                        //开通
                                        val expireTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((event.expire * 1000).toLong())
                                        //直播间弹窗渲染
                                        val mDialog = OpenAndRenewDialog.newInstance(OPEN_SUCC_DIALOG, expireTime, event.level, event.clubName)
                                        if (context != null) {
                                            mDialog.show((context as FragmentActivity).supportFragmentManager, "OpenAndRenewDialog")
                                        }
                                        // Membership is marked at once, before the subscription
                                        // below completes.
                                        isQueryFansClubState = QueriedResultIsFansClub
                                        //添加订阅
                                        compositeDisposable.add(getCore(ISubscribeCore::class.java)
                                                .subscribeObservable(getChannelLinkCore().getCurrentTopMicId())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(Action {
                                                    MLog.info(TAG, "subscribe anchor complete")
                                                }, Consumer<Throwable> { throwable ->
                                                    MLog.info(TAG, "subscribe anchor error: $throwable")
                                                })
                                        )
                                        // 修改当前粉丝团状态
                                        currentFansRelatState = FANSCLUB_STATE_OPEN
                                    }
                                    USER_RENEWALFEE_FANCLUB -> {
                                        //续费成功提示
                                        ToastCompat.makeText(context!!, "续费成功", Toast.LENGTH_SHORT).show()
                                        // Only a renewal from the expired state asks for the
                                        // user's fan-club page again and marks the club open;
                                        // renewing an active club only shows the toast.
                                        if (currentFansRelatState == FANSCLUB_STATE_EXPIRE) {
                                            //续费后重新查询
                                            getCore(IUnionFansclubCore::class.java).onMobUserFanclubPageReq(LoginUtil.getUid(), getChannelLinkCore().currentTopMicId)
                                            currentFansRelatState = FANSCLUB_STATE_OPEN
                                        }
                                    }
                                }

                            }
                        }
                    }
                    1 -> {
                        //需要弹出充值界面
                        toRecharge()
                    }
                    2 -> {
                        ToastCompat.makeText(context!!, if (event.retMsg.isNotEmpty()) event.retMsg else "购买失败，请稍后再试", Toast.LENGTH_SHORT).show()
                    }
                    3 -> {
                        ToastCompat.makeText(context!!, "开通中", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
            }
            else -> {
                ToastCompat.makeText(context!!, event.retMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
