package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

object FansClubMainComponentInitListener2: Consumer<Throwable> {

    /**
     * Errors on the init stream are logged with their full text and never rethrown.
     */
    override fun accept(it: Throwable) {
        MLog.info("FansClubMainComponent", it.toString())
    }
}
