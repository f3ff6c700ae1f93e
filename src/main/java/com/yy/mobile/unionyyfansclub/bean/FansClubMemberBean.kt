/*
 * Mutable member record. name, clubLevel and intimacy are filled from rInt calls at construction,
 * rank and end start at 1, and equals compares only uid.
 */
package com.yy.mobile.unionyyfansclub.bean

import com.yy.mobile.util.test.rInt

/**
 * 居民会成员Bean
 */
class FansClubMemberBean(){

    var uid: Long = 0L


    var iconUrl: String = ""


    var name: String = "曾经是野马"+ rInt(10000)+" "


    var clubLevel: Int = rInt(40)


    var clubName: String = "真爱团"


    var intimacy: Int = rInt(4000)


    var rank : Int = 1

    var end : Int= 1

    override fun equals(other: Any?): Boolean {
        if(uid!=(other as FansClubMemberBean).uid){
            return false
        }
        return uid==other.uid
    }

}
