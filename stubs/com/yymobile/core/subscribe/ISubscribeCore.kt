// Stand-in for the host's subscribe (follow) core.
package com.yymobile.core.subscribe

import io.reactivex.Completable

interface ISubscribeCore {
    fun subscribeObservable(anchorUid: Long): Completable
}

/** Keeps the anchors the user follows. */
class SubscribeCoreStandIn : ISubscribeCore {
    val subscribed = mutableSetOf<Long>()

    override fun subscribeObservable(anchorUid: Long): Completable = Completable.fromAction { subscribed.add(anchorUid) }
}
