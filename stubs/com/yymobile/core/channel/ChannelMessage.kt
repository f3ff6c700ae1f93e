// Stand-in for the host's channel chat messages.
package com.yymobile.core.channel

open class ChannelMessage {
    enum class ChannelMsgType { NORMAL_MESSAGE_TYPE, NOTICE_MESSAGE_TYPE }

    var channelMessageType = ChannelMsgType.NORMAL_MESSAGE_TYPE
    var text: String = ""
    var spannable: CharSequence? = null
}

class NoticeMessage : ChannelMessage()
