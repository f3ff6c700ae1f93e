package com.yy.mobile.unionyyfansclub.event

/**
 * Asks the fans club page dialog to close.
 */
class FansCLubPageDialogCloseEvent(val close: Boolean)
