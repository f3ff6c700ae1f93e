/*
 * Mutable member list item with zero, empty or false defaults. equals compares only uid, so two
 * items with the same uid are equal even if their rank or name differ.
 */
package com.yy.mobile.unionyyfansclub.bean

/**
 * 居民会成员Bean
 */
class FansItemBean() {
    var uid: Long = 0L
    var rank: Int = 0
    var name: String = ""
    var level: Int = 0
    var avatar: String = ""  //头像
    var intimacy: Int = 0
    var clubName = ""
    var noMore = false

    override fun equals(other: Any?): Boolean {
        if(uid!=(other as FansItemBean).uid){
            return false
        }
        return uid==other.uid
    }
}
