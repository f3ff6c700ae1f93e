/*
 * Mutable carrier for a user's fan club page response. Every field starts at zero or an empty
 * collection, so readers never meet null.
 */
package com.yy.mobile.unionyyfansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

import java.util.ArrayList
import java.util.LinkedHashMap

class UnionUserFanClubPageRspEvent {
    var result: Uint32 = Uint32(0)
    var status: Uint32 = Uint32(0)
    var detailPageUrls: MutableMap<String, String> = LinkedHashMap()
    /**
     * clubInfo, userInfo and moneybtn use LinkedHashMap, so iteration follows insertion order.
     */
    var clubInfo: MutableMap<String, String> = LinkedHashMap<String, String>()
    var leaders: MutableList<String> = ArrayList()
    var userInfo: MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * Holds string-to-string maps, one per list entry, and starts empty.
     */
    var taskInfo: MutableList<Map<String, String>> = ArrayList()
    var tips: MutableList<String> = ArrayList()
    var moneybtn: MutableMap<String, String> = LinkedHashMap<String, String>()
    var extend: MutableMap<String, String> = LinkedHashMap()

}
