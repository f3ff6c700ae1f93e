// Stand-in for the host's medal core: the medals the logged-in user wears, keyed by business.
package com.yy.mobile.medal.core

class MedalInfo(var level: Int = 0, var expireTime: Long = 0L, var extend: Map<String, String> = mapOf())

interface IMedalCore {
    fun userCurrentMedalInfo(): Map<String, MedalInfo>
}

/** The host's medals of the current user, which the host fills from its own medal service. */
class MedalCoreStandIn : IMedalCore {
    val medals = mutableMapOf<String, MedalInfo>()

    override fun userCurrentMedalInfo(): Map<String, MedalInfo> = medals
}
