/*
 * Serializable holder for an anchor's club details with non-null defaults for every field.
 * Serializing it also serializes the topFans elements, so TopFans must be Serializable as well.
 */
package com.yy.mobile.unionyyfansclub.bean

import java.io.Serializable

class FansClubInfo :Serializable {

    var anchorUid: String = ""

    var nickName: String = ""

    //主播头像
    var avatar: String = ""

    var clubRank: String = ""

    var topFans: List<TopFans> = mutableListOf()

    var fansCount: Int = 0

    var mClubName: String = ""

    var fansName : String = ""

    var price : Int = 0

    var giftId : Long = 0

}
