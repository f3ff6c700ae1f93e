package com.yy.mobile.unionyyfansclub.event

/**
 * The user's fans medal was worn or hidden.
 */
class FansClubUserOptMedalEvent
