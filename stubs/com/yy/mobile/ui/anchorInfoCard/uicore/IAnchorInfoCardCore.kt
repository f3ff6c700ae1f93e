// Stand-in for the host's user card core; the card itself is the host's UI and is not rebuilt.
package com.yy.mobile.ui.anchorInfoCard.uicore

import android.support.v4.app.FragmentManager

interface IAnchorInfoCardCore {
    fun showPersonalInfoCard(fragmentManager: FragmentManager?, uid: Long, isAnchor: Boolean)
}

/** Records the cards asked for. */
class AnchorInfoCardCoreStandIn : IAnchorInfoCardCore {
    val shownCards = mutableListOf<Long>()

    override fun showPersonalInfoCard(fragmentManager: FragmentManager?, uid: Long, isAnchor: Boolean) {
        shownCards.add(uid)
    }
}
