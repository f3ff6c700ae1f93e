package com.yy.mobile.unionyyfansclub

import com.yy.mobile.RxBus

/** Every event of [type] posted on the host's bus from now on. */
fun <T> posted(type: Class<T>): List<T> {
    val events = mutableListOf<T>()
    // Never disposed, so the list keeps collecting after the test's asserts.
    RxBus.getDefault().register(type).subscribe { events.add(it) }
    return events
}
