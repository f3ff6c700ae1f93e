/*
 * Connects an UnionFansClubCoreImpl to RxBus, so that each posted IEntClient_onReceive_EventArgs
 * is forwarded to its onFansClubReceive once binding has happened.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `UnionFansClubCoreImpl$$EventBinder` : EventProxy<UnionFansClubCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        // Events that arrive before bindEvent has run are dropped.
        if (this.invoke.get()) {
            if (event is IEntClient_onReceive_EventArgs) {
                this.target.onFansClubReceive(event)
            }
        }
    }

    override fun bindEvent(target: UnionFansClubCoreImpl) {
        // Because of compareAndSet, only the first bind registers; later calls are ignored.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }

}
