/*
 * Mutable holder for the current user's club data. Status and level-progress counters default to
 * zero, the nested club info and task objects default to null, the URL and button strings default
 * to empty, and expired defaults to false.
 */
package com.yy.mobile.unionyyfansclub.bean

/**
当前用户开通居民会（团）信息数据Bean
 */
class FansClubBean {


    /**
     * 居民会状态
     */
    var status: Int = 0


    /*
    居民信息
     */
    var clubInfo: FansClubInfo? = null

    /*
        任务数量信息
     */
    var fanTask: FansTask? = null

    /**
     * 当前发言团等级
     */
    var teamLevel: Int = 0

    /**
     * 目标提升等级
     */
    var teamNextLevel: Int = 0

    var teamCurrent: Int = 0

    /**
     * 发言团升级目标
     */
    var teamNextTarget: Int = 0


    // 详情页
    var detailUrl: String = ""

    var intimatelistUrl: String = ""

    var weekRankUrl: String = ""

    var notOpenBtnTxt: String = ""

    var expired: Boolean = false
}
