/*
 * Keeps the views of one task row, found once by id when the holder is built, so callers reuse
 * them instead of searching the layout again. It also carries per-row values that callers fill in
 * themselves.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yy.mobile.unionyyfansclub.R

class SelfTaskViewHolder{
    var view: View
    var imageSendGift: ImageView
    var taskNameTv: TextView
    var taskAddIntimacyTv: TextView
    var taskGuideTv: TextView
    var buttonTask: TextView
    var userTaskFinishIv: ImageView
    /**
     * These start at 0 or an empty string, and nothing in this class sets them after construction,
     * so callers must assign them for each row.
     */
    var viewState: Int = 0
    var behaviourMark: String = ""
    var viewIndex: Int = 0
    var addIntimacy: Int = 0
    constructor(taskView: View) {
        this.view = taskView
        this.imageSendGift = view.findViewById(R.id.image_task)
        this.taskNameTv = view.findViewById(R.id.text_task)
        this.taskAddIntimacyTv = view.findViewById(R.id.taskAddIntimacyTv)
        this.taskGuideTv = view.findViewById(R.id.text_task_effect)
        this.buttonTask = view.findViewById(R.id.button_send_gift)
        this.userTaskFinishIv=view.findViewById(R.id.userTaskFinishIv)
    }

}
