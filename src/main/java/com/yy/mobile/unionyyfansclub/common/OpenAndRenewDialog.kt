/*
 * Bottom popup about a fans-club medal, shown either as an "opened" notice or as a renewal
 * reminder with the expiry text. newInstance fills the type, expiry, level and medal name before
 * the fragment is shown. onCreateDialog sizes and places the window, and onViewCreated sets the
 * texts and buttons for the chosen type. In renew mode, the confirm button posts
 * FansClubOpenDialogEvent before closing. Whenever events are bound, any FansClubUserOptMedalEvent
 * on the bus also closes the dialog.
 */
package com.yy.mobile.unionyyfansclub.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil

class OpenAndRenewDialog : BasePopupComponent() {

    private var mOpenAndRenewDialogSniperEventBinder: EventBinder<OpenAndRenewDialog>? = null
    private var mRootView: View? = null
    /**
     * The default is renew. A value other than isOpenDialog or isRenewDialog leaves the layout's
     * own title and buttons untouched, and then confirm only dismisses.
     */
    private var dialogType = isRenewDialog
    private var expireTime: String = ""
    private var level = 0
    private var medalName = ""

    companion object {
        const val TAG = "OpenAndRenewDialog"
        const val isOpenDialog = 1
        const val isRenewDialog = 2
        @JvmStatic
        fun newInstance(type: Int, expireTime: String, level: Int, medalName: String): OpenAndRenewDialog {
            return OpenAndRenewDialog().apply {
                dialogType = type
                this.expireTime = expireTime
                this.level = level
                this.medalName = medalName
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default theme and only drops the title.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
            // The width comes from percentWidth(0.9111111f) of the screen, and the height wraps
            // the content.
            setLayout(ScreenUtil.getInstance().percentWidth(0.9111111f), WindowManager.LayoutParams.WRAP_CONTENT)
            val attribute: WindowManager.LayoutParams = attributes
            // With Gravity.BOTTOM, y lifts the window up from the bottom edge. For example, 58dp
            // at density 2.0 is 116 px. Assigning attributes back is what applies the change.
            attribute.y = ResolutionUtils.convertDpToPixel(58f, BasicConfig.getInstance().getAppContext()).toInt()
            attributes = attribute
            // Clearing the dim flag leaves the content behind the dialog undimmed.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }


        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_fansclub_renew_dialog, container, false)
        return mRootView
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (dialogType) {
            // Open mode replaces the title and confirm text and hides cancel, which leaves a
            // single button.
            isOpenDialog -> {
                getView()!!.findViewById<TextView>(R.id.titleTv).apply {
                    text = "开通成功"
                }
                getView()!!.findViewById<TextView>(R.id.comfireBtn).apply {
                    text = "知道了"
                }
                getView()!!.findViewById<TextView>(R.id.cancelBtn).apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }
            isRenewDialog -> {
                getView()!!.findViewById<TextView>(R.id.titleTv).apply {
                    text = "续费提醒"
                }
            }
        }

        getView()!!.findViewById<TextView>(R.id.comfireBtn).apply {
            setOnClickListener {
                // Only renew mode posts FansClubOpenDialogEvent(true, empty map) before
                // dismissing; open mode just dismisses.
                when (dialogType) {
                    isRenewDialog -> RxBus.getDefault().post(FansClubOpenDialogEvent(true, mutableMapOf()))
                }
                dismissAllowingStateLoss()
            }
        }
        getView()!!.findViewById<TextView>(R.id.cancelBtn).apply {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        // The first argument is always 0 and the state is always normal; only level and medalName
        // vary.
        getView()!!.findViewById<VVFansMedalView>(R.id.userFansMedal).setMedalInfo(0,level,medalName,MedalState.normal);

        getView()!!.findViewById<TextView>(R.id.fansclubRenewInfoTv).apply {
            // expireTime is inserted exactly as given, so an empty value leaves nothing between
            // the surrounding words.
            text = "您的粉丝团勋章将于${expireTime}过期"
        }

    }


    @BusEvent
    fun onFansClubUserOptMedalEvent(event: FansClubUserOptMedalEvent) {
        dismissAllowingStateLoss()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind cycles.
        if (mOpenAndRenewDialogSniperEventBinder == null) {
            mOpenAndRenewDialogSniperEventBinder = `OpenAndRenewDialog$$EventBinder`()
        }
        mOpenAndRenewDialogSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding is skipped when onEventBind never created a binder.
        if (mOpenAndRenewDialogSniperEventBinder != null) {
            mOpenAndRenewDialogSniperEventBinder!!.unBindEvent()
        }
    }

}
