package com.yy.mobile.unionyyfansclub.event

/**
 * Asks the host to share the live channel, for the share task.
 */
class FansClubTaskShareLiveEvent(val share: Boolean)
