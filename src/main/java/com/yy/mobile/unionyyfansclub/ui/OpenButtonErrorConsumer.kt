package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

/**
 * Holds no state, so one instance serves every page.
 */
object OpenButtonErrorConsumer : Consumer<Throwable> {

    /**
     * Errors on the open button's click stream are logged with their full text and never rethrown.
     */
    override fun accept(throwable: Throwable) {
        MLog.info("FansClubMainComponent", throwable.toString())
    }
}
