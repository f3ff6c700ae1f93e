/*
 * Handles a click on a task button: it parses the view's tag as an integer and posts a
 * gift-component event with it over RxBus. It then posts an event that closes the fans-club page
 * dialog, always in that order.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.view.View
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.util.StringUtils
import com.yymobile.core.gift.ShowGiftCompoentEventArgs
import io.reactivex.functions.Consumer

internal object DailyTaskClickConsumer : Consumer<View> {
    override fun accept(btn: View) {
        RxBus.getDefault().post(ShowGiftCompoentEventArgs(false, StringUtils.safeParseInt(btn.tag.toString())))
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
    }
}
