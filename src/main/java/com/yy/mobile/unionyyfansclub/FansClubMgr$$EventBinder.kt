/*
 * Connects a FansClubMgr to RxBus: bindEvent subscribes one shared consumer, mProjectConsumer, to
 * five event types. projectEventConsume then forwards each arriving event to the FansClubMgr
 * handler whose parameter type it matches. The invoke flag gates both methods. Subscriptions are
 * collected in mSniperDisposableList. target must be set by bindEvent before any event is handled.
 */
package com.yy.mobile.unionyyfansclub

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubBasicInfoEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent

class `FansClubMgr$$EventBinder` : EventProxy<FansClubMgr>() {
    override fun bindEvent(target: FansClubMgr?) {
        // compareAndSet lets binding happen at most once per binder. A second call, even with a
        // different target, leaves the first target and subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubBasicInfoEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FanClubRelatRspEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubUserOpenEvent::class.java, true).subscribe(mProjectConsumer))

        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are ignored. target is dereferenced without a null
        // check, so bindEvent must have received a non-null FansClubMgr.
        if (invoke.get()) {
            if (event is FansClubBasicInfoEvent) {
                target.onFansClubBasicInfoEvent(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
            if (event is IAuthClient_onLogout_EventArgs) {
                target.onLogout(event)
            }
            if (event is FanClubRelatRspEvent) {
                target.onMPQryFanClubRelatRspRecevier(event)
            }
            if (event is FansClubUserOpenEvent) {
                target.onPMpOpenUpFanClubRspRecevier(event)
            }

        }
    }
}
