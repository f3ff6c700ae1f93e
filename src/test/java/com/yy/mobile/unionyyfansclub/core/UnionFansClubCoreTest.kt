/*
 * Robolectric tests of the fan club core. They check that starting the host registers the plugin
 * cores, and that each core request ends in its bus event or received protocol answer. They also
 * cover how opening and renewing behave with and without payment and for a partner source, and the
 * byte order of one request and one answer. Events are captured with posted(), which only sees
 * what is posted after it is called. Every capture is therefore set up before the requests and
 * read after FansClubHost.idle().
 */
package com.yy.mobile.unionyyfansclub.core

import com.unionyy.mobile.vivo.api.VV2YYFansClubCallBack
import com.unionyy.mobile.vivo.api.YY2VVLoginActionStandIn
import com.yy.mobile.js.JsBinders
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.unionyyfansclub.FCRegisterUtil
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.PluginEntryPoint
import com.yy.mobile.unionyyfansclub.bean.ChangeClubNameBean
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubBasicInfoEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.unionyyfansclub.example.FansClubHost
import com.yy.mobile.unionyyfansclub.posted
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnionFansClubCoreTest {

    private val core get() = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)

    @After
    fun tearDown() {
        // FCRegisterUtil is a single instance read by every test, so the login action set by the
        // partner test is cleared after each one.
        FCRegisterUtil.getInstance().yy2VVLoginAction = null
    }

    @Test
    fun initializeRegistersThePluginCores() {
        FansClubHost.start(uid = 1, anchorId = 2)

        assertTrue(ICoreManagerBase.getCore(IUnionFansclubCore::class.java) is UnionFansClubCoreImpl)
        assertTrue(ICoreManagerBase.getCore(IAnchorFansclubMgrCore::class.java) is AnchorFansclubMgrCoreImpl)
        assertTrue(JsBinders.plugins.contains(PluginEntryPoint.INSTANCE))
    }

    @Test
    fun eachCallEndsInItsEvent() {
        val club = FansClubHost.start(uid = 11, anchorId = 22)
        FansClubHost.join(club, 11, days = 2, intimacy = 150)
        val pages = posted(UnionUserFanClubPageRspEvent::class.java)
        val relations = posted(FanClubRelatRspEvent::class.java)
        val infos = posted(UnionAnchorFanClubInfoEvent::class.java)
        val medals = posted(FansClubUserOptMedalEvent::class.java)
        val admins = posted(ChangeClubNameBean::class.java)
        val basics = posted(FansClubBasicInfoEvent::class.java)
        val received = posted(IEntClient_onReceive_EventArgs::class.java)

        core.onMobUserFanclubPageReq(11, 22)
        core.onQueryFanClubRelatdReq(22)
        core.onAnchorFanClubInfoReq(22, 0, 10)
        core.onPMpOptUserMedalsReq(22, 0)
        core.onMobFanClubAdminReq(22)
        core.onMobFanClubChangeNameReq(22, "新团名")
        core.onPMpQryUserMedalsReq(0, 10)
        // test() subscribes at once, so the value that idle() delivers later is recorded and
        // checked below.
        val basic = core.onAnchorFanClubBasicReq(11, 22).test()
        FansClubHost.idle()

        // The viewer joined with 2 days and intimacy 150, which shows up as an open status and a
        // score of "150". The club name is never set in this test, so it is the one
        // FansClubHost.start gives the club.
        assertEquals(FansClubMgr.FANSCLUB_STATE_OPEN, pages.single().status)
        assertEquals("真爱团", pages[0].clubInfo["clubname"])
        assertEquals("150", pages[0].userInfo["score"])
        assertEquals(22L, relations.single().anchorId)
        assertEquals(1, relations[0].isShowTips)
        assertEquals(1, infos.single().members)
        assertEquals("用户11", infos[0].records.single()["name"])
        assertEquals(1, medals.size)
        assertEquals("真爱团", admins.single().clubName)
        assertEquals(11L, basics.single().uid)
        assertEquals("22", basics[0].extend["anchorId"])
        basic.assertValue { it.status == FansClubMgr.FANSCLUB_STATE_OPEN && it.members == 1 }
        // Only the anchor may rename the club: the viewer's rename is answered with a failure.
        assertEquals(1, received.map { it.protocol }.filterIsInstance<FansClubProtocol.PMpFanClubChangeNameRsp>().single().result)
        assertEquals(1, received.map { it.protocol }.filterIsInstance<FansClubProtocol.PMpQryUserMedalsRsp>().single().medals.size)
    }

    @Test
    fun openingIsAPurchaseAndNotifiesTheChannel() {
        FansClubHost.start(uid = 41, anchorId = 42)
        val answers = posted(FansClubUserOpenEvent::class.java)

        // Unpaid, the open request is answered with status 1; after markPaid, the same request is
        // answered with status 0.
        core.onOpenUpFanClubReq(42, 1, FansClubMgr.USER_OPEN_FANCLUB)
        FansClubHost.idle()
        assertEquals(1, answers.single().status)

        FansClubHost.service.markPaid(41)
        core.onOpenUpFanClubReq(42, 1, FansClubMgr.USER_OPEN_FANCLUB)
        FansClubHost.idle()
        val opened = answers[1]
        assertEquals(0, opened.status)
        assertEquals(FansClubMgr.USER_OPEN_FANCLUB, opened.opt)
        // expire is in seconds: multiplied by 1000, it must lie more than 29 days after now.
        assertTrue(opened.expire * 1000 > System.currentTimeMillis() + 29L * 86400 * 1000)
        // A successful open also posts a notice message in the channel that names the user and the
        // club.
        val notice = FansClubHost.channel.messages.last()
        assertEquals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE, notice.channelMessageType)
        assertEquals("用户41 加入了 真爱团", notice.text)
    }

    @Test
    fun partnerOpenCarriesThePartnerIdentity() {
        FansClubHost.start(uid = 31, anchorId = 32)
        FansClubHost.service.markPaid(31)
        FCRegisterUtil.getInstance().apply {
            packageName = "com.partner.app"
            accessToken = "token31"
            yy2VVLoginAction = YY2VVLoginActionStandIn()
        }
        val answers = posted(FansClubUserOpenEvent::class.java)
        val reports = mutableListOf<String>()
        val callback = object : VV2YYFansClubCallBack {
            override fun onSuccess() {
                reports.add("sent")
            }

            override fun onFail(msg: String?) {
                reports.add("failed: $msg")
            }
        }

        // With the partner source, the request the service receives carries the partner uid, the
        // token, the package name and a non-empty identification value, and the callback reports
        // success.
        core.onOpenUpFanClubReq(32, 1, FansClubMgr.USER_OPEN_FANCLUB, ChannelSource.VIVO, callback)
        FansClubHost.idle()
        val identity = FansClubHost.service.openRequests.single()
        assertEquals("open31", identity["thirdUid"])
        assertEquals("token31", identity["thirdToken"])
        assertEquals("com.partner.app", identity["thirdPackageName"])
        assertTrue(identity["thirdIdentified"]!!.isNotEmpty())
        assertEquals(0, answers.single().status)

        // The two failing calls are made back to back and only then idled. An empty token and a
        // missing login action each fail through the callback with their own message. Neither
        // reaches the service, which still holds only the one earlier request.
        FCRegisterUtil.getInstance().accessToken = ""
        core.onOpenUpFanClubReq(32, 1, FansClubMgr.USER_RENEWALFEE_FANCLUB, ChannelSource.VIVO, callback)
        FCRegisterUtil.getInstance().yy2VVLoginAction = null
        core.onOpenUpFanClubReq(32, 1, FansClubMgr.USER_RENEWALFEE_FANCLUB, ChannelSource.VIVO, callback)
        FansClubHost.idle()
        assertEquals(listOf("sent", "failed: accessToken is empty", "failed: Not Impl YY2VVLoginAction"), reports)
        assertEquals(1, FansClubHost.service.openRequests.size)
    }

    @Test
    fun requestsAndAnswersKeepTheWireOrder() {
        val request = FansClubProtocol.PMpOpenUpFanClubReq().apply {
            anchorid = 7
            months = 3
            opt = 2
            extend = mapOf("k" to "v")
        }
        val body = ByteString()
        request.toString(body)
        val up = Unpack(body.bytes)
        // Fields go out in declaration order: anchorid, months and opt, then the extend map as its
        // entry count 1 followed by its key and value.
        assertEquals(listOf(7, 3, 2, 1), listOf(up.popUint32(), up.popUint32(), up.popUint32(), up.popUint32()))
        assertEquals(listOf("k", "v"), listOf(up.popString(), up.popString()))

        // The basic info answer carries the level before the status.
        val answer = Pack().push(0).push("ok").push(12).push("团").push(4).push(2)
        MarshalContainer.marshalMapStringString(answer, mapOf("anchorId" to "9"))
        val basic = FansClubProtocol.PMpAnchorFanClubBasicRsp()
        basic.unString(ByteString(answer.toBytes()))
        assertEquals(listOf(12, 4, 2), listOf(basic.members, basic.level, basic.status))
        assertEquals("9", basic.extends["anchorId"])
    }
}
