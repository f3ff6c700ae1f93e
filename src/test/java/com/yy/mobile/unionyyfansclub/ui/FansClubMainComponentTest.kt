/*
 * Robolectric tests of the fan club page and the dialogs it leads to, driven the way the host
 * would drive them. openPage starts a club, lets the viewer follow the top-mic anchor and waits
 * for the relation answer. It then shows the page FansClubMgr builds under a fixed tag. The tests
 * click views through click(), which also runs queued work. They check texts, visibility, child
 * fragments, the club record kept by the test and events captured with posted(). Whether a page is
 * still open is read from the activity's fragment manager by tag.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.yy.mobile.RxBus
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCoreStandIn
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.common.OpenAndRenewDialog
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.example.FansClubHost
import com.yy.mobile.unionyyfansclub.posted
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.FansClubServiceStandIn
import com.yymobile.core.gift.ShowGiftCompoentEventArgs

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FansClubMainComponentTest {

    private val mgr = FansClubMgr()
    private lateinit var activity: FragmentActivity
    private lateinit var club: FansClubServiceStandIn.Club

    @After
    fun tearDown() {
        mgr.onDestory()
        FansClubHost.stop()
    }

    /** A viewer follows the top-mic anchor and opens the club page, as the host does. */
    private fun openPage(uid: Long, anchorId: Long, memberDays: Int?, setUp: FansClubServiceStandIn.Club.() -> Unit = {}): FansClubMainComponent {
        club = FansClubHost.start(uid, anchorId)
        memberDays?.let { FansClubHost.join(club, uid, it) }
        club.setUp()
        activity = FansClubHost.activity()
        mgr.init(activity, true)
        mgr.dealWithFollowOperator(true)
        FansClubHost.idle()
        val page = mgr.createFansClubDialog() as FansClubMainComponent
        page.show(activity.supportFragmentManager, "FansClubMainComponent")
        FansClubHost.idle()
        return page
    }

    private fun isShown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) != null

    /**
     * Idles after the click, so the effects of any request the click starts are visible to the
     * next assertion.
     */
    private fun click(view: View) {
        view.performClick()
        FansClubHost.idle()
    }

    @Test
    fun nonMemberGetsTheOpenButtonThatEndsInThePayDialog() {
        val page = openPage(uid = 201, anchorId = 202, memberDays = null)
        val root = page.view!!
        val openButton = root.findViewById<TextView>(R.id.fansclubOpenBtn)
        assertEquals(View.VISIBLE, openButton.visibility)
        // A non-member sees the open button with its open text and 30, and no tab bar.
        assertEquals("开通 30", openButton.text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.fansclubTabLayout).visibility)
        assertEquals("真爱团", root.findViewById<TextView>(R.id.fansclubTeamNameTv).text)
        val payDialogs = PayComponentDelegation.instances.shownPayDialogs.size

        click(openButton)
        assertEquals(payDialogs + 1, PayComponentDelegation.instances.shownPayDialogs.size)

        // A close event carrying true dismisses the page.
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
        FansClubHost.idle()
        assertFalse(isShown("FansClubMainComponent"))
    }

    @Test
    fun expiredMemberRenewsAndAMemberAfterOpeningGetsTheTabs() {
        // A membership that lapsed 2 days ago offers renewal instead of opening.
        val page = openPage(uid = 211, anchorId = 212, memberDays = -2)
        val root = page.view!!
        val answers = posted(FansClubUserOpenEvent::class.java)
        assertEquals("续费 30", root.findViewById<TextView>(R.id.fansclubOpenBtn).text.toString())

        FansClubHost.service.markPaid(211)
        click(root.findViewById(R.id.fansclubOpenBtn))

        // After paying, the click sends a renewal. The page then swaps the button for the tab bar,
        // with the self-task tab as its only child fragment.
        assertEquals(FansClubMgr.USER_RENEWALFEE_FANCLUB, answers.single().opt)
        assertEquals(View.GONE, root.findViewById<View>(R.id.fansclubOpenBtn).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fansclubTabLayout).visibility)
        assertTrue(page.childFragmentManager.fragments.single() is FansclubSelfTaskFragment)
    }

    @Test
    fun selfTasksSignInClaimAndSendGift() {
        // Three tasks are added in the order sign-in, share, send-gift. The share task is already
        // marked finished for the viewer, so its button shows the claim text instead.
        val page = openPage(uid = 221, anchorId = 222, memberDays = 10) {
            tasks.add(mapOf("id" to FansClubMgr.TASKTYPE_SIGN_IN, "name" to "签到", "reward" to "10", "btntext" to "签到"))
            tasks.add(mapOf("id" to FansClubMgr.TASKTYPE_SHARE_CHANNEL, "name" to "分享", "reward" to "20", "btntext" to "去分享"))
            tasks.add(mapOf("id" to FansClubMgr.TASKTYPE_FIRSTSENDGIFT_DAILY, "name" to "送礼", "reward" to "30", "btntext" to "去送礼"))
            member(221)!!.taskStatus[FansClubMgr.TASKTYPE_SHARE_CHANNEL] = FansClubMgr.TASK_FNNISH
        }
        val member = club.member(221)!!
        val rows = page.view!!.findViewById<LinearLayout>(R.id.layoutTaskContainer)
        val (signIn, share, gift) = (0 until rows.childCount).map { rows.getChildAt(it) }
        assertEquals("领取", share.findViewById<TextView>(R.id.button_send_gift).text)

        click(signIn.findViewById(R.id.button_send_gift))
        assertEquals(View.VISIBLE, signIn.findViewById<View>(R.id.userTaskFinishIv).visibility)
        // A signed-in row shows the finish icon and moves to the end of the list.
        assertEquals(signIn, rows.getChildAt(rows.childCount - 1))

        click(share.findViewById(R.id.button_send_gift))
        assertEquals(View.GONE, share.findViewById<View>(R.id.button_send_gift).visibility)
        // Claiming the finished share task marks it as claimed and hides its button. Intimacy ends
        // at 30, the sum of the sign-in and share rewards set up above.
        assertEquals(FansClubMgr.TASK_ISEND, member.taskStatus[FansClubMgr.TASKTYPE_SHARE_CHANNEL])
        assertEquals(30, member.intimacy)

        val gifts = posted(ShowGiftCompoentEventArgs::class.java)
        // The gift task posts one ShowGiftCompoentEventArgs and closes the page.
        click(gift.findViewById(R.id.button_send_gift))
        assertEquals(1, gifts.size)
        assertFalse(isShown("FansClubMainComponent"))
    }

    @Test
    fun teamTasksSignInAndOpenTheTaskGift() {
        // The gift task carries gift id 77 and progress 3 of 10. The weekend task is open with
        // target 5, and tips2 becomes the end of the progress line.
        val page = openPage(uid = 231, anchorId = 232, memberDays = 10) {
            giftTask.putAll(mapOf("id" to "team1", "giftId" to "77", "taskText" to "送出10个团礼物", "current" to "3", "target" to "10"))
            weekendOpen = true
            weekendTarget = 5
            tips2 = "再完成1个升级"
        }
        // Checking the team radio button creates the team task fragment as a child of the page.
        page.view!!.findViewById<RadioGroup>(R.id.rgTablebar).check(R.id.fanslcub_team_task)
        FansClubHost.idle()
        val team = page.childFragmentManager.fragments.filterIsInstance<FansclubTeamTaskFragment>().single().view!!
        // The progress text is the finished count 0 followed by the tips2 text, as
        // FansclubTeamTaskFragment.setTaskProgress builds it.
        assertEquals("已完成0个团任务 再完成1个升级", team.findViewById<TextView>(R.id.teamTaskProgressTv).text)
        assertEquals("3/10", team.findViewById<TextView>(R.id.giftTaskProgressTv).text)

        val weekendButton = team.findViewById<TextView>(R.id.weekendTaskBtn)
        assertTrue(weekendButton.isEnabled)
        click(weekendButton)
        assertEquals("已签到", weekendButton.text)
        assertFalse(weekendButton.isEnabled)
        assertTrue(club.weekendSigned.contains(231))

        val gifts = posted(ShowGiftCompoentEventArgs::class.java)
        click(team.findViewById(R.id.giftTaskBtn))
        // Gift id 77 reaches the event through the tag that setDailyTaskInfo put on the button.
        assertEquals(77, gifts.single().giftId)
        assertFalse(isShown("FansClubMainComponent"))
    }

    @Test
    fun memberTabPagesTheMembersWithTitlesAndCards() {
        val page = openPage(uid = 241, anchorId = 242, memberDays = 10) {
            // Together with the viewer, this makes 25 members. Member uid n gets intimacy n × 10,
            // so uid 24 has 240, the highest of those added.
            for (uid in 1L..24L) FansClubHost.join(this, uid, days = 10, intimacy = uid.toInt() * 10)
        }
        page.view!!.findViewById<RadioGroup>(R.id.rgTablebar).check(R.id.fanslcub_team_member)
        FansClubHost.idle()
        val list = page.view!!.findViewById<RecyclerView>(R.id.fansclubMemberRv)
        val adapter = list.adapter!!
        assertEquals(20, adapter.itemCount)

        // Laid out, the first page does not fill the list, so the next page is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        FansClubHost.idle()
        // After the second page, all 25 members are listed, plus one more item of view type 2 at
        // position 25.
        assertEquals(25 + 1, adapter.itemCount)
        assertEquals(2, adapter.getItemViewType(25))

        val first = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(first, 0)
        // Position 0 holds uid 24, with a title image and the level background
        // rs_vv_fanslevel_1_5; position 3 shows no title image.
        assertEquals("用户24", first.itemView.findViewById<TextView>(R.id.memberName).text)
        assertEquals(View.VISIBLE, first.itemView.findViewById<View>(R.id.clubTitleImage).visibility)
        assertEquals(R.drawable.rs_vv_fanslevel_1_5, shadowOf(first.itemView.findViewById<View>(R.id.clubLayout).background).createdFromResId)
        val fourth = adapter.createViewHolder(list, adapter.getItemViewType(3))
        adapter.bindViewHolder(fourth, 3)
        assertEquals(View.GONE, fourth.itemView.findViewById<View>(R.id.clubTitleImage).visibility)

        // Tapping a member's icon asks the anchor info card core to show that member's card.
        first.itemView.findViewById<View>(R.id.memberIcon).performClick()
        assertEquals(24L, (ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java) as AnchorInfoCardCoreStandIn).shownCards.last())
    }

    @Test
    fun headerLinksOpenTheClubPages() {
        val page = openPage(uid = 251, anchorId = 252, memberDays = 10) {
            detailUrl = "https://fansclub.test/detail"
            weekRankUrl = "https://fansclub.test/rank"
        }
        // Tapping the rank row opens a web page under the tag FansclubWebComponent. The page loads
        // weekRankUrl, takes its title from the club name and closes the club page; its back
        // button removes it again.
        click(page.view!!.findViewById(R.id.anchorRankLy))

        val web = activity.supportFragmentManager.findFragmentByTag("FansclubWebComponent") as FansclubWebComponent
        assertFalse(isShown("FansClubMainComponent"))
        val root = web.view!!
        assertEquals("https://fansclub.test/rank", shadowOf(root.findViewById<WebView>(R.id.fansclubWebView)).lastLoadedUrl)
        assertEquals("真爱团周榜", root.findViewById<TextView>(R.id.fansclubWebTitleTv).text)
        click(root.findViewById(R.id.fansclubWebBackTv))
        assertNull(activity.supportFragmentManager.findFragmentByTag("FansclubWebComponent"))
    }

    @Test
    fun openAndRenewDialogTellsTheMedalAndAsksToRenew() {
        FansClubHost.start(uid = 261, anchorId = 262)
        activity = FansClubHost.activity()
        // Made directly from its factory. The arguments show up in its texts: level 7 and the name
        // on one line, and the expiry text inside the notice.
        val renew = OpenAndRenewDialog.newInstance(OpenAndRenewDialog.isRenewDialog, "2026-12-31 20:00:00", 7, "星光团")
        renew.show(activity.supportFragmentManager, "renew")
        FansClubHost.idle()
        val texts = FansClubHost.texts(renew.view!!)
        assertEquals(listOf("续费提醒", "7 星光团", "您的粉丝团勋章将于2026-12-31 20:00:00过期", "取消", "去续费"), texts)
        // Level 7 selects the rs_vv_fanslevel_6_10 background for the medal.
        assertEquals(R.drawable.rs_vv_fanslevel_6_10, shadowOf(renew.view!!.findViewById<View>(R.id.userFansMedal).background).createdFromResId)
        val asks = posted(FansClubOpenDialogEvent::class.java)
        // Confirming posts one FansClubOpenDialogEvent with open set and closes the dialog.
        click(renew.view!!.findViewById(R.id.comfireBtn))
        assertTrue(asks.single().open)
        assertFalse(isShown("renew"))

        val opened = OpenAndRenewDialog.newInstance(OpenAndRenewDialog.isOpenDialog, "2026-12-31 20:00:00", 1, "星光团")
        opened.show(activity.supportFragmentManager, "open")
        FansClubHost.idle()
        assertEquals(listOf("开通成功", "1 星光团", "您的粉丝团勋章将于2026-12-31 20:00:00过期", "知道了"), FansClubHost.texts(opened.view!!))
        // The opened dialog has a single button. A medal request made to the core while the dialog
        // is showing leads to its dismissal.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java).onPMpOptUserMedalsReq(262, 1)
        FansClubHost.idle()
        assertFalse(isShown("open"))
    }
}
