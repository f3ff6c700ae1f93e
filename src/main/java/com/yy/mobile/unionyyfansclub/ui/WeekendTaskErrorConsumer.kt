/*
 * Logs the message of any Throwable it gets under the FansclubTeamTaskFragment tag, and does
 * nothing else.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object WeekendTaskErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        MLog.info("FansclubTeamTaskFragment", err.message)
    }
}
