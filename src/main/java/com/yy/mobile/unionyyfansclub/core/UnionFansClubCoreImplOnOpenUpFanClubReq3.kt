package com.yy.mobile.unionyyfansclub.core

import io.reactivex.functions.Consumer

/**
 * Swallows the error, so a failed subscription ends without a crash or a log entry.
 */
internal object UnionFansClubCoreImplOnOpenUpFanClubReq3 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
