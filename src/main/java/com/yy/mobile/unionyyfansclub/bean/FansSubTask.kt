/*
 * Mutable task entry with empty or zero defaults. leastLevel is held as a String, while giftId is
 * an Int.
 */
package com.yy.mobile.unionyyfansclub.bean

class FansSubTask {
    var icon: String = ""
    var name: String = ""
    var description: String = ""
    var intimacy: Int = 0
    var behaviourMark: String = ""

    var status: Int = 0

    var leastLevel: String = ""
    var giftId: Int = 0
    var btntxt: String = ""
}
