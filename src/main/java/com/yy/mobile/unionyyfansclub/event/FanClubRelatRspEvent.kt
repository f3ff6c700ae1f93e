package com.yy.mobile.unionyyfansclub.event

/**
 * The viewer's relation to an anchor's fans club: status 1 is a member, 2 expired; isShowTips 1
 * asks for the renewal tip.
 */
class FanClubRelatRspEvent(val anchorId: Long, val status: Int, val isShowTips: Int)
