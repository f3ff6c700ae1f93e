package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.ui.FansClubAnchorComponent

/**
 * The anchor's side of the fans club: a dialog of the anchor's own club.
 */
class AnchorFansclubMgrCoreImpl : IAnchorFansclubMgrCore {
    /**
     * Returns a new dialog on every call, never null.
     */
    override fun getAnchorFansClubDialog(): BasePopupComponent? = FansClubAnchorComponent()
}
