// Stand-in for the host's chat input core; the input box itself is the host's UI.
package com.yy.mobile.liveapi.chatemotion.uicore

interface IChatEmotionCore {
    fun showChatInputBroadcast(show: Boolean)
}

/** Records whether the chat input was asked for. */
class ChatEmotionCoreStandIn : IChatEmotionCore {
    var chatInputShown = false

    override fun showChatInputBroadcast(show: Boolean) {
        chatInputShown = show
    }
}
