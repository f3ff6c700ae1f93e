package com.yy.mobile.unionyyfansclub.example

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.PluginEntryPoint
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.IChannelLinkCore
import com.yymobile.core.ent.EntCoreStandIn
import com.yymobile.core.ent.FansClubServiceStandIn
import com.yymobile.core.ent.IEntCore

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * What the host app does for the plug-in, on the stand-ins: a logged-in user in a channel whose
 * top-mic anchor has a fans club on the service stand-in, and the plug-in initialized.
 */
object FansClubHost {
    /**
     * Looked up on every read, so it always answers with whatever service the entertainment core
     * holds now.
     */
    val service: FansClubServiceStandIn
        get() = (ICoreManagerBase.getCore(IEntCore::class.java) as EntCoreStandIn).service

    val channel: IChannelLinkCore.StandIn
        get() = ICoreManagerBase.getChannelLinkCore() as IChannelLinkCore.StandIn

    fun start(uid: Long, anchorId: Long): FansClubServiceStandIn.Club {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        LoginUtil.login(uid, "open$uid")
        // The anchor's channel is derived from its id: anchor 2002 sits in topSid 10002 (8000 +
        // 2002).
        channel.topMicId = anchorId
        channel.channelInfo.topSid = 8000 + anchorId
        // Clearing first makes every start begin with no clubs and no open requests, so nothing
        // from an earlier run carries over.
        service.clubs.clear()
        service.openRequests.clear()
        val club = FansClubServiceStandIn.Club(anchorId, "真爱团").apply {
            nickName = "主播$anchorId"
            price = 30
        }
        service.clubs[anchorId] = club
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        return club
    }

    /** Adds [uid] to [club], a member for [days] more days (negative: expired). */
    fun join(club: FansClubServiceStandIn.Club, uid: Long, days: Int, intimacy: Int = 0) =
            FansClubServiceStandIn.Member(uid, "用户$uid").apply {
                // expire is in epoch seconds. days = 10 gives now + 864000; days = -1 gives a time
                // a day past. The 86400L keeps the product a Long, so large day counts do not
                // overflow Int.
                expire = System.currentTimeMillis() / 1000 + days * 86400L
                this.intimacy = intimacy
                club.members.add(this)
            }

    /**
     * Every activity made by activity() is kept here until stop() tears it down.
     */
    private val activities = mutableListOf<ActivityController<FragmentActivity>>()

    fun activity(): FragmentActivity =
            Robolectric.buildActivity(FragmentActivity::class.java).setup().also { activities.add(it) }.get()

    /** Closes the activities, and with them the plug-in's dialogs. */
    fun stop() {
        // The reverse of setup(). Clearing afterwards lets the next start begin with no
        // activities.
        activities.forEach { it.pause().stop().destroy() }
        activities.clear()
    }

    /** Lets the main looper deliver the service's answers and everything they start. */
    fun idle() {
        // Runs everything queued on the main looper, including tasks posted while it runs, until
        // the queue is empty.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        view.visibility != View.VISIBLE -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Buttons are TextViews too, so their labels are listed. Empty texts are left out.
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> listOf()
    }
}

/**
 * The start: run with `mvn -q test -Dtest=FansClubExample`. A viewer follows the anchor on the top
 * mic, learns from the service whether they are in its fans club, and opens the fans club page.
 */
@RunWith(RobolectricTestRunner::class)
class FansClubExample {
    @Test
    fun showFansClubPage() {
        val club = FansClubHost.start(uid = 1001, anchorId = 2002)
        club.name = "星光团"
        club.tasks.add(mapOf("id" to FansClubMgr.TASKTYPE_SIGN_IN, "name" to "签到", "reward" to "10", "guide" to "每日签到", "btntext" to "签到"))
        // 3003 joins with more days and intimacy than the viewer 1001, so the viewer is not first
        // in the club.
        FansClubHost.join(club, 3003, days = 20, intimacy = 260)
        FansClubHost.join(club, 1001, days = 10, intimacy = 120)

        val activity = FansClubHost.activity()
        val mgr = FansClubMgr()
        mgr.init(activity, true)
        mgr.dealWithFollowOperator(true)
        // Answers arrive only through the looper, so the state printed below is read after idling,
        // not before.
        FansClubHost.idle()
        println("viewer 1001 follows anchor 2002: fans club state ${mgr.isQueryFansClubState}" +
                " (3 = member), relation ${mgr.currentFansRelatState}")

        val dialog = mgr.createFansClubDialog()!!
        dialog.show(activity.supportFragmentManager, "FansClubMainComponent")
        FansClubHost.idle()
        println("${dialog.javaClass.simpleName} shows:")
        FansClubHost.texts(dialog.view!!).forEach { println("  $it") }
        // The manager is released before the activities, and its dialog with them, are destroyed.
        mgr.onDestory()
        FansClubHost.stop()
    }
}
