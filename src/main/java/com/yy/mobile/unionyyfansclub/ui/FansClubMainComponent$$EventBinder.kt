/*
 * Forwards each FansClubUserOpenEvent posted on RxBus to the bound component's
 * onPMpOpenUpFanClubRspRecevier, and keeps that subscription in the proxy's disposable list.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent

class `FansClubMainComponent$$EventBinder`: EventProxy<FansClubMainComponent>() {

    override fun bindEvent(target: FansClubMainComponent) {
        // compareAndSet lets only the first bindEvent call register, so later calls leave the
        // existing target and subscription untouched.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(FansClubUserOpenEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(projectEvent: Any?) {
        if (invoke.get()) {
            if (projectEvent is FansClubUserOpenEvent) {
                target.onPMpOpenUpFanClubRspRecevier(projectEvent)
                return
            }
        }
    }
}
