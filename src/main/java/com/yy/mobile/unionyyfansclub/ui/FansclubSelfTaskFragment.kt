/*
 * Shows one row per fan-club sub-task and routes each row's button taps by the row's current
 * state. setTaskInfo must be called before the view is created, because onViewCreated builds every
 * row from taskInfo through refreshUI. Each row's holder is kept in taskViewMap under its
 * behaviourMark. Taps either go to the presenter (sign-in, claim) or are posted as RxBus events
 * that open the gift panel, share or chat input and then close the dialog. Presenter callbacks
 * look up a row by that same key, mark it ended and move it to the bottom.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubTaskShareLiveEvent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.ShowGiftCompoentEventArgs

import io.reactivex.disposables.CompositeDisposable

@DelegateBind(presenter = FansclubSelfTaskPresenter::class)
class FansclubSelfTaskFragment : MvpFragment<FansclubSelfTaskPresenter, IFansclubSelfTaskView>(), IFansclubSelfTaskView {
    companion object {
        const val TAG = "FansclubSelfTaskFragment"
        fun createSelfTaskFragment(): Fragment = FansclubSelfTaskFragment()
    }

    private var rootView: View? = null
    private var fansclubSelfTaskTipTv: TextView? = null
    private var layoutTaskContainer: LinearLayout? = null
    private var taskInfo: FansTask? = null
    /**
     * Holds every button-click subscription. clear() in onDestroyView disposes them but leaves the
     * composite usable, so rows built for a recreated view can still be added.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Keyed by behaviourMark. A duplicate mark overwrites the earlier holder, so taskEnd can then
     * reach only the last row with that mark.
     */
    private val taskViewMap: MutableMap<String, SelfTaskViewHolder> = mutableMapOf()

    /**
     * One shared params instance for every row: full width, 68dp high, converted to pixels with
     * the application context.
     */
    private val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ResolutionUtils.convertDpToPixel(68f, BasicConfig.getInstance().appContext).toInt())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the returned view is attached by the fragment
        // framework.
        rootView = inflater.inflate(R.layout.rs_fansclub_self_task_fragment, container, false)
        fansclubSelfTaskTipTv = rootView?.findViewById(R.id.fansclubSelfTaskTipTv)
        layoutTaskContainer = rootView?.findViewById(R.id.layoutTaskContainer)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are built once per view creation. If taskInfo was never set, the tip text becomes
        // null and no rows are added.
        refreshUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * taskId is matched against the behaviourMark keys of taskViewMap; an unknown id does nothing.
     */
    override fun updateUIByIntimacy(taskId: String) {
        taskEnd(taskId)
    }

    override fun isSignInFinish() {
        taskEnd(FansClubMgr.TASKTYPE_SIGN_IN)
    }

    /**
     * Setting viewState to TASK_ISEND makes later taps on this row fall into the empty else branch
     * of the click handler.
     */
    private fun taskEnd(taskId: String) {
        taskViewMap[taskId]?.apply {
            viewState = FansClubMgr.TASK_ISEND
            if (userTaskFinishIv.visibility != View.VISIBLE) {
                userTaskFinishIv.visibility = View.VISIBLE
            }
            if (buttonTask.visibility != View.GONE) {
                buttonTask.visibility = View.GONE
            }
            // The last position is size - 1. For three rows, ending the row with viewIndex 0 calls
            // bringToIndex(view, 2), which moves it to the bottom.
            if (viewIndex != taskViewMap.size -1) {
                bringToIndex(view, taskViewMap.size -1)
            }
        }
    }

    override fun setTaskInfo(taskInfo: FansTask) {
        this.taskInfo = taskInfo
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        fansclubSelfTaskTipTv?.text = taskInfo?.mCopy
        taskInfo?.mProgress?.let {
                // An empty progress list leaves the container with no rows.
                if (it.isNotEmpty()){
                    var index = 0
                    for (fansSubTask in it) {
                        // Inflated without a parent; the row gets its size from lp when it is
                        // added to the container.
                        val view = LayoutInflater.from(context).inflate(R.layout.rs_fansclub_task_item, null)
                        val holder = SelfTaskViewHolder(view)
                        // context!! throws if the fragment is not attached to a context at this
                        // point.
                        Glide.with(context!!).load(fansSubTask.icon).into(holder.imageSendGift)
                        holder.taskNameTv.text = fansSubTask.name
                        // For example, an intimacy of 5 shows "+5亲密度".
                        holder.taskAddIntimacyTv.text = "+${fansSubTask.intimacy}亲密度"
                        holder.addIntimacy = fansSubTask.intimacy
                        holder.taskGuideTv.text = fansSubTask.description
                        holder.behaviourMark = fansSubTask.behaviourMark
                        val stats = fansSubTask.status
                        // The holder keeps its own copy of the status. The click handler reads
                        // this copy, and taskEnd changes it later.
                        holder.viewState = stats
                        holder.buttonTask.text = fansSubTask.btntxt

                        if (FansClubMgr.TASK_NO_FINISH == stats) {
                            holder.buttonTask.isClickable = true
                            holder.buttonTask.isEnabled = true
                            holder.buttonTask.setTextColor(Color.parseColor("#FF2839"))
                            holder.buttonTask.setBackgroundResource(R.drawable.rs_live_fansclub_taskbtn_bg)
                        } else if (FansClubMgr.TASK_FNNISH == stats) {
                            holder.buttonTask.text = "领取"
                            holder.buttonTask.isClickable = true
                            holder.buttonTask.isEnabled = true
                            holder.buttonTask.setTextColor(Color.parseColor("#FFFFFF"))
                            holder.buttonTask.setBackgroundResource(R.drawable.rs_fansclub_get_intimacy_bg)
                        } else if (FansClubMgr.TASK_NOOPEN == stats) {
                            holder.buttonTask.isEnabled = false
                            holder.buttonTask.isClickable = false
                        } else if (FansClubMgr.TASK_ISEND == stats) {
                            if (holder.userTaskFinishIv.visibility != View.VISIBLE) {
                                holder.userTaskFinishIv.visibility = View.VISIBLE
                            }
                            if (holder.buttonTask.visibility != View.GONE) {
                                holder.buttonTask.visibility = View.GONE
                            }
                        }
                        // The handler reads the holder back from the tag at tap time, so state
                        // changes made by taskEnd apply to taps that come later.
                        holder.buttonTask.tag = holder
                        // Taps within 600 ms of each other are debounced, so they do not send
                        // repeated sign-in or claim requests.
                        compositeDisposable.add(holder.buttonTask.clicks(withDebounce = true, period = 600).subscribe({
                            val tagHolder = holder.buttonTask.tag as SelfTaskViewHolder
                            when (tagHolder.viewState) {
                                FansClubMgr.TASK_NO_FINISH -> {
                                    val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                                    // A top mic id of 0 is treated as the host not being live: a
                                    // toast is shown and nothing else happens.
                                    if (topMicId == 0L) {
                                        ToastCompat.makeText(BasicConfig.getInstance().appContext, "主播暂未开播", Toast.LENGTH_SHORT).show()
                                        return@subscribe
                                    }
                                    // Sign-in is done by the presenter with the row's intimacy
                                    // amount. Every other type only posts UI events from here.
                                    if (tagHolder.behaviourMark == FansClubMgr.TASKTYPE_SIGN_IN) {
                                        presenter.onSigIn(tagHolder.addIntimacy)
                                    } else {
                                        if (tagHolder.behaviourMark == FansClubMgr.TASKTYPE_FIRSTSENDGIFT_DAILY || tagHolder.behaviourMark == FansClubMgr.TASKTYPE_MORE_GIFT) {
                                            RxBus.getDefault().post(ShowGiftCompoentEventArgs(false))
                                        }
                                        if (tagHolder.behaviourMark == FansClubMgr.TASKTYPE_SENDGIFT_EXCLUSIVE) {
                                            RxBus.getDefault().post(ShowGiftCompoentEventArgs(false))
                                        }
                                        if (tagHolder.behaviourMark == FansClubMgr.TASKTYPE_SHARE_CHANNEL) {
                                            RxBus.getDefault().post(FansClubTaskShareLiveEvent(true))
                                        }
                                        if (tagHolder.behaviourMark == FansClubMgr.TASKTYPE_COMMENT_ANCHOR) {
                                            ICoreManagerBase.getCore(IChatEmotionCore::class.java).showChatInputBroadcast(true)
                                        }
                                        // Posted for every non-sign-in type, including marks that
                                        // match none of the checks above.
                                        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
                                    }
                                }
                                FansClubMgr.TASK_FNNISH -> {
                                    // Claims the reward through the presenter, using the row's
                                    // mark and its intimacy amount.
                                    presenter.getIntimacy(tagHolder.behaviourMark, tagHolder.addIntimacy)
                                }
                                else -> {
                                }
                            }
                        }, {
                            // An error is only logged; it ends this row's subscription, so later
                            // taps on the row do nothing.
                            MLog.info(TAG, it.message)
                        }))
                        // Records the row's position in the container, in the order the rows were
                        // added.
                        holder.viewIndex = index
                        taskViewMap[fansSubTask.behaviourMark] = holder
                        layoutTaskContainer?.addView(view, lp)
                        index++
                    }
                }
        }
    }

    // Moves the child to the given position inside its parent
    private fun bringToIndex(child: View, index: Int) {
        // The cast requires the child to be attached to a ViewGroup.
        val mParent = child.parent as ViewGroup
        // A negative index leaves the layout unchanged. Otherwise the child is removed and
        // re-added at the index, so it ends up exactly there.
        if (index >= 0) {
            mParent.removeView(child)
            mParent.addView(child, index)
            mParent.requestLayout()
            mParent.invalidate()
        }
    }
}
