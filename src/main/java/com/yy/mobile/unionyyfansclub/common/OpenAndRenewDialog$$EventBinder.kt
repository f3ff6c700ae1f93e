/*
 * Connects one OpenAndRenewDialog to RxBus, so each FansClubUserOptMedalEvent posted while the
 * binder is active is handed to the dialog's onFansClubUserOptMedalEvent.
 */
package com.yy.mobile.unionyyfansclub.common

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent

class `OpenAndRenewDialog$$EventBinder`(): EventProxy<OpenAndRenewDialog>() {
    override fun projectEventConsume(o: Any?) {
        // The invoke flag is checked again here, so an event delivered while the flag is false
        // does not reach target.
        if (invoke.get() && o is FansClubUserOptMedalEvent) {
            target.onFansClubUserOptMedalEvent(o)
        }
    }

    override fun bindEvent(target: OpenAndRenewDialog) {
        // compareAndSet allows only one registration per bound period, so repeated bindEvent calls
        // do not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(FansClubUserOptMedalEvent::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }
}
