package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * Logs the failure under the core's tag; the error is not rethrown.
 */
internal object OpenUpFanClubErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Used as the subscribe error handler, so the failure ends here and does not reach
        // RxJava's global error handler.
        MLog.info("UnionFansClubCoreImpl", "onOpenUpFanClubReq fail=" + throwable.message)
    }
}
