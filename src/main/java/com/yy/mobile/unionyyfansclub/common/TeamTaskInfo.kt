/*
 * Holds one team task's data as strings: task id, gift id and icon, task text, progress against
 * target, and assist user fields.
 */
package com.yy.mobile.unionyyfansclub.common

class TeamTaskInfo {

    /**
     * 签约团进度
     */
    var taskID:String = ""

    var mGiftId:String = ""
    var mGiftIcon:String = ""

    var mTaskText:String = ""
    /**
     * 当前进度/每区域目标
     */
    var current:String = ""
    var target:String = ""

    /**
     * 赠送
     */
    var assistUid:String = ""
    var assistImage:String = ""

}
