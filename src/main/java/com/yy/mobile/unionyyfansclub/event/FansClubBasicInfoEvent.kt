package com.yy.mobile.unionyyfansclub.event

/**
 * Basic info of an anchor's fans club for the user [uid]; extend carries the anchorId.
 */
class FansClubBasicInfoEvent(val uid: Long, val status: Int, val extend: Map<String, String>)
