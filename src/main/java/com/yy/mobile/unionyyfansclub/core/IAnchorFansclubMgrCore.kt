/*
 * Declares the single call that supplies an anchor fan club popup, or null.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

interface IAnchorFansclubMgrCore {
    fun getAnchorFansClubDialog(): BasePopupComponent?
}
