/*
 * Mutable carrier for anchor fan club info. Every field starts at zero, an empty string or an
 * empty collection, so no field is null.
 */
package com.yy.mobile.unionyyfansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

import java.util.ArrayList
import java.util.LinkedHashMap

class UnionAnchorFanClubInfoEvent {
    var result: Uint32 = Uint32(0)
    var retmsg = ""
    var members = 0
    /**
     * Each record is a string-to-string map, and the list starts empty.
     */
    var records: MutableList<Map<String, String>> = ArrayList()
    var end: Uint32 = Uint32(0)
    var nickName: String = ""
    var avatar: String = ""
    var ranking: Uint32 = Uint32(0)
    var topusers: MutableList<String> = ArrayList()
    var finished: Uint32 = Uint32(0)
    var medal: String = ""
    var clubName: String = ""//粉丝团名称
    /**
     * LinkedHashMap keeps the urls in insertion order.
     */
    var urls: MutableMap<String, String> = LinkedHashMap()
    var extend: MutableMap<String, String> = LinkedHashMap()

}
