// Stand-in for the host's UI helpers: click streams and the single toast.
package com.yy.mobile.ui.utils

import android.view.View
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Emits the view on each click; with [withDebounce] a click within [period] ms of the last is dropped. */
fun View.clicks(withDebounce: Boolean, period: Long): Observable<View> {
    val clicks = Observable.create<View> { emitter ->
        setOnClickListener { emitter.onNext(it) }
        emitter.setCancellable { setOnClickListener(null) }
    }
    return if (withDebounce) clicks.throttleFirst(period, TimeUnit.MILLISECONDS) else clicks
}

object SingleToastUtil {
    @JvmStatic
    fun showToast(text: String) {
        Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT).show()
    }
}
