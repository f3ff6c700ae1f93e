/*
 * Decodes a Base64 notice text and appends it to the channel message list as a notice message,
 * colored in one fixed color across its whole length.
 */
package com.yy.mobile.unionyyfansclub.common

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage

class NotifyUtils {
    companion object {
        @JvmStatic
        fun onUserOpenUpNotice(msg: String, extendInfo: Map<String, String>) {
            // The decoded bytes become text through String(ByteArray), which uses the platform
            // default charset; extendInfo takes no part in the result.
            val originMsg = String(Base64.decode(msg, Base64.DEFAULT))
            val message = NoticeMessage()
            message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
            message.text = originMsg
            val spannable = SpannableStringBuilder(message.text)
            // The span runs from 0 to the full text length, and EXCLUSIVE_EXCLUSIVE means text
            // inserted later at either edge stays uncolored.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#6DEAFF")), 0, message.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.spannable = spannable
            ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message)
        }
    }
}
