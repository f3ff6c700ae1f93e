/*
 * Mutable holder with empty defaults for status, current club name, notes and button text.
 */
package com.yy.mobile.unionyyfansclub.bean

class ChangeClubNameBean {
    var status: Int = 0
    var clubName: String = ""   //当前发言团名
    var notes = emptyArray<String>() //注意事项
    var btntext: String = "" //按钮
}
