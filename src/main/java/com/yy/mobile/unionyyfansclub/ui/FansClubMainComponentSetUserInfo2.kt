package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

object FansClubMainComponentSetUserInfo2: Consumer<Throwable> {

    /**
     * Only the message is logged, which may be null.
     */
    override fun accept(it: Throwable) {
        MLog.info("FansClubMainComponent", it.message)
    }
}
