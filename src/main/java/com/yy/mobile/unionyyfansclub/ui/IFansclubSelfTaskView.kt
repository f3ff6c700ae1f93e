/*
 * Declares the callbacks FansclubSelfTaskPresenter invokes on success: sign-in completion, and an
 * update keyed by the task id.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.mvp.MvpView
import com.yy.mobile.unionyyfansclub.bean.FansTask

interface IFansclubSelfTaskView : MvpView {
    fun setTaskInfo(taskInfo : FansTask)
    fun isSignInFinish()
    fun updateUIByIntimacy(taskId : String)
}
