/*
 * Shared RxJava error consumer that logs the throwable's message under the FansClubMgr tag and
 * swallows it.
 */
package com.yy.mobile.unionyyfansclub

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object FollowErrorConsumer : Consumer<Throwable>{
    override fun accept(throwable: Throwable){
        MLog.info("FansClubMgr", throwable.message)
    }
}
