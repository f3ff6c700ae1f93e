package com.yy.mobile.unionyyfansclub.event

/**
 * Asks the host to open the fans club page, e.g. to renew.
 */
class FansClubOpenDialogEvent(val open: Boolean, val extend: MutableMap<String, String>)
