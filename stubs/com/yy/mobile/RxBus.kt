// Stand-in for the host's event bus. register(type, mainThread, sync): events of that type; with
// mainThread (and not sync) they are delivered on the main looper, else on the posting thread.
package com.yy.mobile

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    @JvmOverloads
    fun <T> register(eventType: Class<T>, mainThread: Boolean = false, sync: Boolean = false): Flowable<T> {
        val events = bus.ofType(eventType).toFlowable(BackpressureStrategy.BUFFER)
        return if (mainThread && !sync) events.observeOn(AndroidSchedulers.mainThread()) else events
    }

    fun post(event: Any) {
        bus.onNext(event)
    }

    companion object {
        private val DEFAULT = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = DEFAULT
    }
}
