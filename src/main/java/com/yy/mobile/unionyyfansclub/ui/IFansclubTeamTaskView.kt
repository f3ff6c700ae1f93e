/*
 * Declares what FansclubTeamTaskPresenter pushes on success: progress text, the gift task, the
 * sign-in task state and sign-in completion.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.mvp.MvpView
import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo

interface IFansclubTeamTaskView : MvpView  {
    fun setTaskProgress(finishTask : Int, progressDesc : String, attention : String)
    fun setDailyTaskInfo(taskInfo : TeamTaskInfo)
    fun setWeekendTaskInfo(isOpen : Boolean, current : Int, target : Int, taskIconUrl : String)
    fun isSignInFinish()

}
