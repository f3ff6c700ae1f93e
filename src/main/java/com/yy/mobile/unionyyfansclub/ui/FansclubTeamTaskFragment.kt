/*
 * Shows a fan club's team tasks: once its view exists it turns taps on the gift-task and weekend
 * buttons into click streams, then asks the presenter for data. The data comes back through the
 * IFansclubTeamTaskView setters, which write into views looked up by id. The two buttons share
 * state only through those views: setDailyTaskInfo stores the gift id in the gift button's tag for
 * the click consumer to read, and isSignInFinish turns the weekend button off after a sign-in.
 * Both click subscriptions sit in one CompositeDisposable, which is cleared when the view goes
 * away.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo

import io.reactivex.disposables.CompositeDisposable

/**
 * Team task tab: the team's progress, its gift task (the button opens the gift panel on the task's
 * gift) and the weekend sign-in.
 */
@DelegateBind(presenter = FansclubTeamTaskPresenter::class)
class FansclubTeamTaskFragment : MvpFragment<FansclubTeamTaskPresenter, IFansclubTeamTaskView>(), IFansclubTeamTaskView {
    companion object {
        const val TAG = "FansclubTeamTaskFragment"
        fun createFansclubTeamTaskFragment(): Fragment = FansclubTeamTaskFragment()
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.rs_fansclub_team_task_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compositeDisposable.add(view.findViewById<TextView>(R.id.giftTaskBtn).clicks(true, 600L)
                .subscribe(DailyTaskClickConsumer, DailyTaskErrorConsumer))
        compositeDisposable.add(view.findViewById<TextView>(R.id.weekendTaskBtn).clicks(true, 600L)
                .subscribe({ presenter.onSigIn() }, WeekendTaskErrorConsumer))
        // Asked only after both buttons are wired, so the data the presenter sends back lands in a
        // view whose buttons already respond.
        presenter.queryTeamTaskData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Returns null once the view is gone, so a presenter answer that arrives after onDestroyView
     * changes nothing.
     */
    private fun <T : View> find(id: Int): T? = view?.findViewById(id)

    override fun setTaskProgress(finishTask: Int, progressDesc: String, attention: String) {
        find<TextView>(R.id.teamTaskProgressTv)?.text = "已完成${finishTask}个团任务 $progressDesc"
        find<TextView>(R.id.teamTaskAttentionTv)?.text = attention
    }

    override fun setDailyTaskInfo(taskInfo: TeamTaskInfo) {
        find<View>(R.id.giftTaskLayout)?.visibility = View.VISIBLE
        find<TextView>(R.id.giftTaskTextTv)?.text = taskInfo.mTaskText
        find<TextView>(R.id.giftTaskProgressTv)?.text = "${taskInfo.current}/${taskInfo.target}"
        // DailyTaskClickConsumer reads the gift to show from the button's tag.
        find<TextView>(R.id.giftTaskBtn)?.tag = taskInfo.mGiftId
        if (taskInfo.mGiftIcon.isNotEmpty()) {
            find<ImageView>(R.id.giftTaskIconIv)?.let { Glide.with(this).load(taskInfo.mGiftIcon).into(it) }
        }
    }

    override fun setWeekendTaskInfo(isOpen: Boolean, current: Int, target: Int, taskIconUrl: String) {
        find<TextView>(R.id.weekendTaskProgressTv)?.text = "$current/$target"
        // With current 5 and target 5, for example, the button stays disabled even while the task
        // is open.
        find<TextView>(R.id.weekendTaskBtn)?.isEnabled = isOpen && current < target
        if (taskIconUrl.isNotEmpty()) {
            find<ImageView>(R.id.weekendTaskIconIv)?.let { Glide.with(this).load(taskIconUrl).into(it) }
        }
    }

    override fun isSignInFinish() {
        find<TextView>(R.id.weekendTaskBtn)?.apply {
            isEnabled = false
            text = "已签到"
        }
    }
}
