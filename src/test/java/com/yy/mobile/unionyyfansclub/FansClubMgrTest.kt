/*
 * Robolectric tests of FansClubMgr for a viewer or an anchor in a channel. Each test starts a club
 * through FansClubHost, creates the activity and initialises the manager on it. It then drives the
 * manager with follow calls, core requests or bus events. Queued work, such as query answers, only
 * takes effect after FansClubHost.idle(), so state is checked both before and after it. The checks
 * read the manager's query and relation states, the latest toast, dialogs in the fragment manager
 * and the pay dialogs recorded by PayComponentDelegation.
 */
package com.yy.mobile.unionyyfansclub

import android.support.v4.app.FragmentActivity
import android.widget.TextView

import com.yy.mobile.RxBus
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalCoreStandIn
import com.yy.mobile.medal.core.MedalInfo
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.unionyyfansclub.common.OpenAndRenewDialog
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.unionyyfansclub.example.FansClubHost
import com.yy.mobile.unionyyfansclub.ui.FansClubAnchorComponent
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.subscribe.SubscribeCoreStandIn

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FansClubMgrTest {

    private val mgr = FansClubMgr()
    /**
     * A getter with no backing field, so each use looks the core up again, after the test body has
     * started the host.
     */
    private val core get() = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)

    @After
    fun tearDown() {
        mgr.onDestory()
        FansClubHost.stop()
    }

    /**
     * A null memberDays leaves the viewer outside the club, and a negative count, as used below,
     * gives an expired membership. The manager is initialised with true here, while the anchor
     * test passes false and gets FansClubAnchorComponent.
     */
    private fun viewer(uid: Long, anchorId: Long, memberDays: Int?): FragmentActivity {
        val club = FansClubHost.start(uid, anchorId)
        memberDays?.let { FansClubHost.join(club, uid, it) }
        return FansClubHost.activity().also { mgr.init(it, true) }
    }

    private fun shownOpenAndRenewDialog(activity: FragmentActivity) =
            activity.supportFragmentManager.findFragmentByTag("OpenAndRenewDialog") as OpenAndRenewDialog?

    @Test
    fun followQueriesTheRelationUntilTheChannelOrLoginChanges() {
        viewer(uid = 101, anchorId = 102, memberDays = 30)

        mgr.dealWithFollowOperator(true)
        // The state turns to querying at once; the answer is only applied by idle().
        assertEquals(FansClubMgr.QueringType, mgr.isQueryFansClubState)
        FansClubHost.idle()
        assertEquals(FansClubMgr.QueriedResultIsFansClub, mgr.isQueryFansClubState)
        assertEquals(FansClubMgr.FANSCLUB_STATE_OPEN, mgr.currentFansRelatState)

        // Leaving the channel resets both the query state and the relation state.
        RxBus.getDefault().post(IChannelLinkClient_leaveCurrentChannel_EventArgs())
        FansClubHost.idle()
        assertEquals(FansClubMgr.NotQueried, mgr.isQueryFansClubState)
        assertEquals(FansClubMgr.USER_NOT_OPEN_FANCLUB, mgr.currentFansRelatState)

        // Emptying the anchor's club makes the next query answer that the viewer is not a member.
        FansClubHost.service.clubs[102L]!!.members.clear()
        mgr.queryFanClubRelated()
        FansClubHost.idle()
        assertEquals(FansClubMgr.QueriedResultNotFansClub, mgr.isQueryFansClubState)

        // Logout is handled at once, without waiting for the main looper.
        RxBus.getDefault().post(IAuthClient_onLogout_EventArgs())
        assertEquals(FansClubMgr.NotQueried, mgr.isQueryFansClubState)

        // No anchor on the top mic: nothing to ask.
        FansClubHost.channel.topMicId = 0
        mgr.dealWithFollowOperator(true)
        assertEquals(FansClubMgr.NotQueried, mgr.isQueryFansClubState)
    }

    @Test
    fun basicInfoMarksAMemberOnlyForTheViewerAndTheTopMic() {
        viewer(uid = 111, anchorId = 112, memberDays = 30)

        // A basic-info answer for uid 999, who is not the viewer, changes nothing. The same
        // request for viewer 111 and top mic 112 marks the viewer a member.
        core.onAnchorFanClubBasicReq(999, 112)
        FansClubHost.idle()
        assertEquals(FansClubMgr.NotQueried, mgr.isQueryFansClubState)

        core.onAnchorFanClubBasicReq(111, 112)
        FansClubHost.idle()
        assertEquals(FansClubMgr.QueriedResultIsFansClub, mgr.isQueryFansClubState)
    }

    @Test
    fun dialogBeforeAnyQueryAsksFirst() {
        viewer(uid = 121, anchorId = 122, memberDays = null)

        // Called before any query, the manager returns null, shows a toast and starts the query
        // itself. Once that answer arrives, the same call yields the main page.
        assertNull(mgr.createFansClubDialog())
        assertEquals("粉丝团服务异常", ShadowToast.getTextOfLatestToast())
        assertEquals(FansClubMgr.QueringType, mgr.isQueryFansClubState)
        FansClubHost.idle()

        assertEquals(FansClubMgr.QueriedResultNotFansClub, mgr.isQueryFansClubState)
        assertTrue(mgr.createFansClubDialog() is FansClubMainComponent)
    }

    @Test
    fun openAnswerOpensPaysOrTells() {
        val activity = viewer(uid = 131, anchorId = 132, memberDays = null)
        // Compared as a difference, so pay dialogs recorded before this point do not matter.
        val payDialogs = PayComponentDelegation.instances.shownPayDialogs.size

        // Before markPaid, the open request ends in a pay dialog and no success dialog. After it,
        // the success dialog appears, the viewer becomes a member and anchor 132 is subscribed.
        core.onOpenUpFanClubReq(132, 1, FansClubMgr.USER_OPEN_FANCLUB)
        FansClubHost.idle()
        assertEquals(payDialogs + 1, PayComponentDelegation.instances.shownPayDialogs.size)
        assertNull(shownOpenAndRenewDialog(activity))

        FansClubHost.service.markPaid(131)
        core.onOpenUpFanClubReq(132, 1, FansClubMgr.USER_OPEN_FANCLUB)
        FansClubHost.idle()
        val dialog = shownOpenAndRenewDialog(activity)!!
        assertEquals("开通成功", dialog.view!!.findViewById<TextView>(R.id.titleTv).text)
        assertEquals(FansClubMgr.FANSCLUB_STATE_OPEN, mgr.currentFansRelatState)
        assertEquals(FansClubMgr.QueriedResultIsFansClub, mgr.isQueryFansClubState)
        assertTrue((ICoreManagerBase.getCore(ISubscribeCore::class.java) as SubscribeCoreStandIn).subscribed.contains(132L))

        // Each posted answer maps to the toast expected after it. A nonzero first argument shows
        // the event's own message; when the first argument is zero, a second argument of 2 or 3
        // selects a fixed text.
        val answers = mapOf(
                FansClubUserOpenEvent(1, 0, 1, 0, 0, "", "服务繁忙", mapOf()) to "服务繁忙",
                FansClubUserOpenEvent(0, 2, 1, 0, 0, "", "", mapOf()) to "购买失败，请稍后再试",
                FansClubUserOpenEvent(0, 3, 1, 0, 0, "", "", mapOf()) to "开通中")
        for ((answer, toast) in answers) {
            RxBus.getDefault().post(answer)
            FansClubHost.idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun renewingAnExpiredClubAsksThePageAgain() {
        viewer(uid = 141, anchorId = 142, memberDays = -1)
        FansClubHost.service.markPaid(141)
        // Registered before the renewal, so single() proves that the renewal leads to exactly one
        // new page answer.
        val pages = posted(UnionUserFanClubPageRspEvent::class.java)
        mgr.dealWithFollowOperator(true)
        FansClubHost.idle()
        assertEquals(FansClubMgr.FANSCLUB_STATE_EXPIRE, mgr.currentFansRelatState)

        core.onOpenUpFanClubReq(142, 1, FansClubMgr.USER_RENEWALFEE_FANCLUB)
        FansClubHost.idle()

        assertEquals("续费成功", ShadowToast.getTextOfLatestToast())
        assertEquals(FansClubMgr.FANSCLUB_STATE_OPEN, pages.single().status)
        assertEquals(FansClubMgr.FANSCLUB_STATE_OPEN, mgr.currentFansRelatState)
    }

    @Test
    fun renewalTipShowsOncePerDay() {
        // One member day plus a medal whose expiry is one day from now (86400_000 ms) makes the
        // follow query show the renewal tip.
        val activity = viewer(uid = 151, anchorId = 152, memberDays = 1)
        (ICoreManagerBase.getCore(IMedalCore::class.java) as MedalCoreStandIn).medals["fansSubbiz"] =
                MedalInfo(6, System.currentTimeMillis() + 86400_000L, mapOf("fanName" to "星光团"))

        mgr.dealWithFollowOperator(true)
        FansClubHost.idle()
        val tip = shownOpenAndRenewDialog(activity)!!
        assertEquals("续费提醒", tip.view!!.findViewById<TextView>(R.id.titleTv).text)
        tip.dismissAllowingStateLoss()
        FansClubHost.idle()

        // A second query after the tip was dismissed shows no dialog, in line with the
        // once-per-day rule the test is named for.
        mgr.queryFanClubRelated()
        FansClubHost.idle()
        assertNull(shownOpenAndRenewDialog(activity))
    }

    @Test
    fun anchorGetsTheDialogOfTheirOwnClub() {
        // The viewer is the anchor itself (uid equals anchorId), and two other members join with
        // different intimacy.
        val club = FansClubHost.start(uid = 161, anchorId = 161)
        club.name = "主播团"
        FansClubHost.join(club, 162, days = 5, intimacy = 300)
        FansClubHost.join(club, 163, days = 5, intimacy = 50)
        val activity = FansClubHost.activity()
        mgr.init(activity, false)

        val dialog = mgr.createFansClubDialog()!!
        assertTrue(dialog is FansClubAnchorComponent)
        dialog.show(activity.supportFragmentManager, "anchor")
        FansClubHost.idle()

        // The page's first two texts are the club name and a line built from the member count 2.
        assertEquals(listOf("主播团", "团成员 2   排名 未上榜"), FansClubHost.texts(dialog.view!!).take(2))
        assertEquals(3, dialog.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.anchorFansRv).adapter!!.itemCount)
    }
}
