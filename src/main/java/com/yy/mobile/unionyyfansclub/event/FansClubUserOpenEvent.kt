package com.yy.mobile.unionyyfansclub.event

/**
 * The answer to opening (opt 1) or renewing (opt 2) a fans club; expire is in seconds and extend
 * carries the anchorId.
 */
class FansClubUserOpenEvent(val result: Int, val status: Int, val opt: Int, val expire: Long, val level: Int,
                            val clubName: String, val retMsg: String, val extend: Map<String, String>)
