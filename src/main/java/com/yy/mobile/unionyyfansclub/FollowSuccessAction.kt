/*
 * Shared RxJava completion action that only logs a fixed message under the FansClubMgr tag.
 */
package com.yy.mobile.unionyyfansclub

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Action

internal object FollowSuccessAction : Action {
    override fun run() {
        MLog.info("FansClubMgr", "关注成功")
    }
}
