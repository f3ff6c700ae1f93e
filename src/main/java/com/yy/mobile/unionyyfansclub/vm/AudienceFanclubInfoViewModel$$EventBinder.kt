/*
 * Routes bus events to an AudienceFanclubInfoViewModel. bindEvent subscribes one shared consumer
 * to five event types. projectEventConsume then checks the runtime type of each delivered event
 * and calls the matching handler on the target. The invoke flag controls both binding and
 * delivery.
 */
package com.yy.mobile.unionyyfansclub.vm

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent

/**
 *  AudienceFanclubInfoViewModel的事件订阅处理类
 *  @ 这个类为自动生成类，非必要请不要修改
 */
class `AudienceFanclubInfoViewModel$$EventBinder` : EventProxy<AudienceFanclubInfoViewModel>() {
    override fun projectEventConsume(event: Any?) {
        // Any event that arrives while invoke is false is dropped. bindEvent is what sets the flag
        // to true here.
        if (invoke.get()) {
            // All five event types feed the same mProjectConsumer, which is why each event must be
            // checked by type before it is dispatched.
            if (event is UnionUserFanClubPageRspEvent) {
                target.onMPUserFanClubPageRsp(event)
            }
            if (event is FansCLubPageDialogCloseEvent) {
                target.onCloseFansClubPage(event)
            }
            if (event is FansClubUserOptMedalEvent) {
                target.onFansClubUserOptMedalEvent(event)
            }
            if (event is FansClubUserOpenEvent) {
                target.onPMpOpenUpFanClubRspRecevier(event)
            }
            if(event is IChannelLinkClient_leaveCurrentChannel_EventArgs){
                target.onLeaveCurrentChannel(event)
            }

        }
    }

    override fun bindEvent(target: AudienceFanclubInfoViewModel) {
        // compareAndSet turns every bindEvent call after the first into a no-op, so the target is
        // set once and subscriptions are never registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // The Disposable of each subscription is kept in mSniperDisposableList, and every
            // event type is registered with true as the second argument.
            mSniperDisposableList.add(RxBus.getDefault().register(UnionUserFanClubPageRspEvent::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansCLubPageDialogCloseEvent::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubUserOptMedalEvent::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubUserOpenEvent::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

}
