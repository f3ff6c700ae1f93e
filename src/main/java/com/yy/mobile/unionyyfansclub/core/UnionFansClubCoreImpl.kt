/*
 * Two answer paths coexist. Most requests are sent without a result, and onFansClubReceive turns
 * their answers into plug-in events. request() calls instead return the first matching answer
 * directly. Basic info uses both: its answer completes the returned Flowable and is also reposted
 * as FansClubBasicInfoEvent with the uid remembered at send time. Opening a club through a partner
 * first fetches an identity asynchronously and sends only after it arrives.
 */
package com.yy.mobile.unionyyfansclub.core

import com.unionyy.mobile.vivo.api.VV2YYFansClubCallBack
import com.unionyy.mobile.vivo.api.YY2VVLoginAction
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.unionyyfansclub.FCRegisterUtil
import com.yy.mobile.unionyyfansclub.bean.ChangeClubNameBean
import com.yy.mobile.unionyyfansclub.common.NotifyUtils
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubBasicInfoEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.IEntCore
import com.yymobile.core.ent.protos.IEntProtocol

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The plug-in's fans club core. Each call builds its FansClubProtocol request and sends it through
 * the host; the answers come back through onFansClubReceive, which posts them as the plug-in's
 * events, or complete the Single/Flowable that the call returned.
 */
class UnionFansClubCoreImpl : IUnionFansclubCore, EventCompat {

    /**
     * Created once and kept, so calling onEventBind again after onEventUnBind rebinds the same
     * binder.
     */
    private var mUnionFansClubCoreImplSniperEventBinder: EventBinder<UnionFansClubCoreImpl>? = null

    /** The uid of the last basic info request; its answer does not carry it. */
    private var basicInfoUid = 0L

    /**
     * Read from the registry on each access, so a login action registered after this core was
     * built is still seen.
     */
    val yy2VVLoginAction: YY2VVLoginAction?
        get() = FCRegisterUtil.getInstance().yy2VVLoginAction

    init {
        // The constructor registers the protocols and binds the handler; the Darts factory keeps a
        // single instance, so both happen once.
        FansClubProtocol.registerProtocols()
        onEventBind()
    }

    override fun onEventBind() {
        if (null == mUnionFansClubCoreImplSniperEventBinder) {
            mUnionFansClubCoreImplSniperEventBinder = `UnionFansClubCoreImpl$$EventBinder`()
        }
        mUnionFansClubCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mUnionFansClubCoreImplSniperEventBinder?.unBindEvent()
    }

    private fun send(request: IEntProtocol) {
        ICoreManagerBase.getCore(IEntCore::class.java).send(request)
    }

    /**
     * Sends the request and returns its first answer of [answerType]; the answer is kept for a
     * subscriber that comes after it.
     */
    private fun <T> request(request: IEntProtocol, answerType: Class<T>): Flowable<T> {
        // The listener is set up before send so a fast answer can't be missed. autoConnect(0)
        // subscribes to the bus at once, take(1) keeps only the first answer of that type, and
        // replay(1) hands it to a subscriber that arrives later.
        val answer = RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java)
                .map { it.protocol }.ofType(answerType).take(1).replay(1).autoConnect(0)
        send(request)
        return answer
    }

    override fun onMobUserFanclubPageReq(userId: Long, anchorId: Long) {
        send(FansClubProtocol.PMpUserFanClubPageReq().apply {
            userid = Uint32(userId)
            this.anchorId = Uint32(anchorId)
        })
    }

    override fun onMobFanClubAdminReq(anchorId: Long) {
        send(FansClubProtocol.PMpFanClubAdminReq().apply { anchorid = Uint32(anchorId) })
    }

    override fun onMobFanClubChangeNameReq(anchorId: Long, name: String) {
        send(FansClubProtocol.PMpFanClubChangeNameReq().apply {
            anchorUid = Uint32(anchorId)
            this.name = name
        })
    }

    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int) {
        // Without a source this is a plain YY open request with no callback.
        onOpenUpFanClubReq(anchorId, months, opt, ChannelSource.YY, null)
    }

    /**
     * Through a partner (VIVO) the request carries the partner identity, which is fetched first;
     * the callback hears whether the request went out.
     */
    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int, source: ChannelSource, callback: VV2YYFansClubCallBack?) {
        // The request is built before the source check, so both paths send the same anchor, months
        // and opt.
        val request = FansClubProtocol.PMpOpenUpFanClubReq().apply {
            anchorid = Uint32(anchorId)
            this.months = Uint32(months)
            this.opt = Uint32(opt)
        }
        if (source != ChannelSource.VIVO) {
            send(request)
            return
        }
        // Gets the partner identity from this core and the registered access token. On error,
        // doOnError reports the message to the callback's onFail, OpenUpFanClubErrorConsumer then
        // takes the error, and nothing is sent.
        Single.create(PartnerIdentityOnSubscribe(this, FCRegisterUtil.getInstance().accessToken))
                .doOnError { callback?.onFail(it.message) }
                .subscribe({ identity ->
                    request.extend = identity
                    // The identity must be placed in extend before send, since the request is sent
                    // as it stands at that moment.
                    send(request)
                    // Success means only that the request was sent. The club's own answer still
                    // arrives later through onFansClubReceive as FansClubUserOpenEvent.
                    callback?.onSuccess()
                }, OpenUpFanClubErrorConsumer)
    }

    override fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<FansClubProtocol.PMpAnchorFanClubBasicRsp> {
        // Stored before the request goes out, because onFansClubReceive reads it when the answer
        // arrives.
        basicInfoUid = userUid
        return request(FansClubProtocol.PMpAnchorFanClubBasicReq().apply {
            uid = Uint32(userUid)
            anchorid = Uint32(anchorId)
        }, FansClubProtocol.PMpAnchorFanClubBasicRsp::class.java)
    }

    override fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int) {
        send(FansClubProtocol.PMpAnchorFanClubInfoReq().apply {
            anchorid = Uint32(anchorId)
            this.start = Uint32(start)
            this.limit = Uint32(limit)
        })
    }

    override fun onQueryFanClubRelatdReq(anchorId: Long) {
        send(FansClubProtocol.PMpQryFanClubRelatdReq().apply { anchorid = Uint32(anchorId) })
    }

    override fun onPMpQryUserMedalsReq(start: Int, limit: Int) {
        send(FansClubProtocol.PMpQryUserMedalsReq().apply {
            this.start = Uint32(start)
            this.limit = Uint32(limit)
        })
    }

    override fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int) {
        send(FansClubProtocol.PMpOptUserMedalsReq().apply {
            this.anchorId = Uint32(anchorId)
            this.opt = Uint32(opt)
        })
    }

    /**
     * firstOrError turns the one-answer Flowable into a Single that succeeds with the first
     * sign-in answer heard after sending. The team task and intimacy calls below work the same
     * way.
     */
    override fun onFansclubSignInReq(userId: Long, anchorId: Long, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubSignInRsp> =
            request(FansClubProtocol.FansclubSignInReq().apply {
                uid = Uint32(userId)
                anchorUid = Uint32(anchorId)
                extends = extendInfo
            }, FansClubProtocol.FansclubSignInRsp::class.java).firstOrError()

    override fun onFansclubTeamTaskReq(anchorId: Long, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubTeamTaskRsp> =
            request(FansClubProtocol.FansclubTeamTaskReq().apply {
                anchorUid = Uint32(anchorId)
                extends = extendInfo
            }, FansClubProtocol.FansclubTeamTaskRsp::class.java).firstOrError()

    override fun onGetIntimacyReq(userId: Long, anchorId: Long, taskId: String, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubInitmacyRsp> =
            request(FansClubProtocol.FansclubInitmacyReq().apply {
                uid = Uint32(userId)
                anchorUid = Uint32(anchorId)
                this.taskId = taskId
                extends = extendInfo
            }, FansClubProtocol.FansclubInitmacyRsp::class.java).firstOrError()

    /**
     * Turns each answer into the event its readers expect. Change name and medal list answers have
     * no event of their own: the host's broadcast of them is their result.
     */
    @BusEvent
    fun onFansClubReceive(event: IEntClient_onReceive_EventArgs) {
        val bus = RxBus.getDefault()
        // Answers of other types fall through unhandled. In the relation answer, anchorId and
        // isShowTips are parsed from its extends map. The open answer's expire is widened as
        // unsigned, so an int that reads negative stays a positive second count; for example, -1
        // becomes 4294967295.
        when (val rsp = event.protocol) {
            is FansClubProtocol.PMpUserFanClubPageRsp -> bus.post(UnionUserFanClubPageRspEvent().apply {
                result = rsp.result
                status = rsp.status
                // putAll and addAll copy the answer's entries into the event's own collections
                // rather than handing it the protocol's.
                detailPageUrls.putAll(rsp.detailPageUrls)
                clubInfo.putAll(rsp.clubInfo)
                leaders.addAll(rsp.leaders)
                userInfo.putAll(rsp.userInfo)
                taskInfo.addAll(rsp.taskInfo)
                tips.addAll(rsp.tips)
                moneybtn.putAll(rsp.moneybtn)
                extend.putAll(rsp.extend)
            })
            is FansClubProtocol.PMpQryFanClubRelatdRsp -> bus.post(FanClubRelatRspEvent(
                    StringUtils.safeParseLong(rsp.extends["anchorId"]), rsp.status, StringUtils.safeParseInt(rsp.extends["isShowTips"])))
            is FansClubProtocol.PMpOpenUpFanClubRsp -> bus.post(FansClubUserOpenEvent(rsp.result, rsp.status, rsp.opt,
                    Integer.toUnsignedLong(rsp.expire), rsp.level, rsp.clubname, rsp.retmsg, rsp.extend))
            is FansClubProtocol.PMpAnchorFanClubBasicRsp -> bus.post(FansClubBasicInfoEvent(basicInfoUid, rsp.status, rsp.extends))
            is FansClubProtocol.PMpAnchorFanClubInfoRsp -> bus.post(UnionAnchorFanClubInfoEvent().apply {
                // One event carries both the header fields (members, ranking, clubName) and the
                // paged fields (records, end) read by the anchor dialog.
                result = rsp.result
                retmsg = rsp.retmsg
                members = rsp.members
                records.addAll(rsp.records)
                end = rsp.end
                nickName = rsp.nickName
                avatar = rsp.avatar
                ranking = rsp.ranking
                topusers.addAll(rsp.topusers)
                finished = rsp.finished
                medal = rsp.medal
                clubName = rsp.clubName
                urls.putAll(rsp.urls)
                extend.putAll(rsp.extend)
            })
            is FansClubProtocol.PMpOptUserMedalsRsp -> bus.post(FansClubUserOptMedalEvent())
            is FansClubProtocol.PMpFanClubAdminRsp -> bus.post(ChangeClubNameBean().apply {
                // The admin answer is posted as ChangeClubNameBean, carrying the club's current
                // name, its notes and the button text.
                status = rsp.status
                clubName = rsp.name
                // The notes list is copied into a new array.
                notes = rsp.tips.toTypedArray()
                btntext = rsp.btntext
            })
            is FansClubProtocol.PMobUserOpenUpNotify -> NotifyUtils.onUserOpenUpNotice(rsp.msg, rsp.extend)
        }
    }
}
