/*
 * Declares the fan club requests a core implementation must offer: user page, admin, rename,
 * open-up, info, medal, sign-in, team task and intimacy. Methods that return Unit hand nothing
 * back to the caller. The basic info, sign-in, team task and intimacy requests return Flowable or
 * Single streams of FansClubProtocol responses. The open-up request has an overload that also
 * takes the partner ChannelSource and an optional VV2YYFansClubCallBack.
 */
package com.yy.mobile.unionyyfansclub.core

import com.unionyy.mobile.vivo.api.VV2YYFansClubCallBack
import com.yymobile.core.IBaseCore

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Describe: 粉丝团 dialog 部分
 */

interface IUnionFansclubCore : IBaseCore {

    /**
     * 用户粉丝团详情页
     */
    fun onMobUserFanclubPageReq(userId: Long, anchorId: Long)

    /**
     * 粉丝团管理
     */
    fun onMobFanClubAdminReq(anchorId: Long)

    /**
     * 改名
     */
    fun onMobFanClubChangeNameReq(anchorId: Long, name: String)

    /**
     * 开通粉丝团
     */
    fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int)

    /**
     * 开通粉丝团,带接入方来源与回调
     */
    fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int, source: ChannelSource, callback: VV2YYFansClubCallBack?)

    /**
     * 获取主播粉丝团基础信息
     */
    fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<FansClubProtocol.PMpAnchorFanClubBasicRsp>

    /**
     * Takes start and limit paging values and returns nothing to the caller.
     */
    fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int)

    /**
     * 获取粉丝团相关信息
     */
    fun onQueryFanClubRelatdReq(anchorId: Long)

    /**
     * Takes start and limit paging values and returns nothing directly.
     */
    fun onPMpQryUserMedalsReq(start: Int, limit: Int)

    /**
     * Sends the opt code for the given anchorId and returns nothing.
     */
    fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int)
    /**
     * 粉丝团签到接口
     * */
    fun onFansclubSignInReq(userId: Long, anchorId: Long, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubSignInRsp>

    /**
     * 获取粉丝团亲密度任务
     */
    fun onFansclubTeamTaskReq(anchorId: Long, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubTeamTaskRsp>

    /**
     * 获取粉丝团亲密度详情
     */
    fun onGetIntimacyReq(userId: Long, anchorId: Long, taskId: String, extendInfo: MutableMap<String, String>): Single<FansClubProtocol.FansclubInitmacyRsp>

}
