package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

object BasicInfoErrorConsumer : Consumer<Throwable> {

    /**
     * Errors of the club's basic info query: only the message is logged, which may be null.
     */
    override fun accept(throwable: Throwable) {
        // MLog is given only the message, which may be null. The stack trace is not logged.
        MLog.info("FansClubMainComponent", throwable.message)
    }
}
