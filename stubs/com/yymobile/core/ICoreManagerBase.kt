// Stand-in for the host's core manager: getCore asks the plug-ins' Darts factories first, then the
// host's own cores (stand-ins here, which the host may replace with addCore).
package com.yymobile.core

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreStandIn
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalCoreStandIn
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCoreStandIn
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yymobile.core.ent.EntCoreStandIn
import com.yymobile.core.ent.IEntCore
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.subscribe.SubscribeCoreStandIn

object ICoreManagerBase {
    private val hostCores = mutableMapOf<Class<*>, Any>(
            IEntCore::class.java to EntCoreStandIn(),
            IMedalCore::class.java to MedalCoreStandIn(),
            ISubscribeCore::class.java to SubscribeCoreStandIn(),
            IChatEmotionCore::class.java to ChatEmotionCoreStandIn(),
            IAnchorInfoCardCore::class.java to AnchorInfoCardCoreStandIn())

    private val channelLinkCore: IChannelLinkCore = IChannelLinkCore.StandIn()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getCore(type: Class<T>): T =
            DartsApi.getDarts(type) ?: hostCores[type] as T? ?: throw IllegalStateException("no core for $type")

    @JvmStatic
    fun getChannelLinkCore(): IChannelLinkCore = channelLinkCore
}
