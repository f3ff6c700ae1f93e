package com.yy.mobile.unionyyfansclub.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.vm.AudienceFanclubInfoViewModel
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The viewer's fans club page of the anchor on the top mic: the club header, then an open or renew
 * button for a non-member or an expired member, or the task and member tabs for a member. It
 * closes when the page is asked to close or the viewer leaves the channel.
 */
class FansClubMainComponent : BasePopupComponent() {

    /**
     * Bundle key for the relation state given to newInstance. Only the open button reads it, and
     * only until the first page arrives.
     */
    companion object {
        const val TAG = "FansClubMainComponent"
        private const val ARG_STATE = "state"

        /** [state] is the viewer's relation to the club as FansClubMgr knows it. */
        @JvmStatic
        fun newInstance(state: Int): FansClubMainComponent {
            return FansClubMainComponent().apply {
                arguments = Bundle().apply { putInt(ARG_STATE, state) }
            }
        }
    }

    private var mFansClubMainComponentSniperEventBinder: EventBinder<FansClubMainComponent>? = null
    private lateinit var viewModel: AudienceFanclubInfoViewModel
    private val compositeDisposable = CompositeDisposable()
    private var fansClubBean: FansClubBean? = null
    private var mainParent: FansclubMainParent? = null

    /**
     * Kept as fields so onDestroyView can remove the same instances. A null page is ignored.
     */
    private val pageObserver = Observer<FansClubBean> { bean -> bean?.let { setUserInfo(it) } }
    /**
     * Only true closes the page. False or null leaves it open.
     */
    private val closeObserver = Observer<Boolean> { close -> if (close == true) dismissAllowingStateLoss() }

    /**
     * Both getters are read again on every use, so each request goes to the anchor on the top mic
     * at that moment.
     */
    private val core get() = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
    private val topMicId get() = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the lateinit is already set when anything the base
        // onCreate calls runs.
        viewModel = AudienceFanclubInfoViewModel()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.rs_fansclub_main_component, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // observeForever is not bound to the view's lifecycle, so onDestroyView must remove both
        // observers.
        viewModel.mAudienceFanclubInfoLiveData.observeForever(pageObserver)
        viewModel.mAnchorLiveIsEnd.observeForever(closeObserver)
        // The answer comes back through pageObserver. Until then the open button falls back on
        // ARG_STATE.
        core.onMobUserFanclubPageReq(LoginUtil.getUid(), topMicId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.mAudienceFanclubInfoLiveData.removeObserver(pageObserver)
        viewModel.mAnchorLiveIsEnd.removeObserver(closeObserver)
        // clear, not dispose, so the same container still accepts subscriptions if the view is
        // created again.
        compositeDisposable.clear()
        // A new view then builds its own tabs in setUserInfo.
        mainParent = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onEventUnBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is made once and reused across bind and unbind.
        if (mFansClubMainComponentSniperEventBinder == null) {
            mFansClubMainComponentSniperEventBinder = `FansClubMainComponent$$EventBinder`()
        }
        mFansClubMainComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mFansClubMainComponentSniperEventBinder?.unBindEvent()
    }

    /**
     * The open button renews an expired membership and opens one otherwise; before the page has
     * come, the state given to newInstance tells which.
     */
    private fun initListener() {
        // initListener runs from onViewCreated, so view is set here.
        compositeDisposable.add(view!!.findViewById<TextView>(R.id.fansclubOpenBtn).clicks(true, 600L).subscribe({
            // Before the page arrives, state FANSCLUB_STATE_EXPIRE gives a renewal and any other
            // state gives an open. After it arrives, the page's expired flag decides.
            val expired = fansClubBean?.expired ?: (arguments?.getInt(ARG_STATE) == FansClubMgr.FANSCLUB_STATE_EXPIRE)
            core.onOpenUpFanClubReq(topMicId, 1,
                    if (expired) FansClubMgr.USER_RENEWALFEE_FANCLUB else FansClubMgr.USER_OPEN_FANCLUB)
        }, OpenButtonErrorConsumer))
    }

    /**
     * Fills the header from the page. A non-member or an expired member gets the open button once
     * the club's basic info confirms the club can be joined; a member gets the tabs.
     */
    private fun setUserInfo(bean: FansClubBean) {
        // Skips a page that arrives while no view exists.
        val root = view ?: return
        fansClubBean = bean
        root.findViewById<FansClubUserInfoView>(R.id.fansclubUserInfoView).apply {
            mFansClubBean = bean
            mClubInfo = bean.clubInfo
            mFragmentManager = fragmentManager
            onBtnClicked = { dismissAllowingStateLoss() }
            refreshUI()
        }
        val openBtn = root.findViewById<TextView>(R.id.fansclubOpenBtn)
        val tabs = root.findViewById<View>(R.id.fansclubTabLayout)
        if (bean.status == FansClubMgr.USER_NOT_OPEN_FANCLUB || bean.expired) {
            tabs.visibility = View.GONE
            // A missing price shows 0. For example, text "开通" with price 30 gives "开通 30".
            openBtn.text = "${bean.notOpenBtnTxt} ${bean.clubInfo?.price ?: 0}"
            // The button stays hidden or shown as before until basic info answers. A result of 0
            // shows it and any other result hides it. Every page adds one more subscription here.
            compositeDisposable.add(core.onAnchorFanClubBasicReq(LoginUtil.getUid(), topMicId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ basicInfo ->
                        openBtn.visibility = if (basicInfo.result == 0) View.VISIBLE else View.GONE
                    }, BasicInfoErrorConsumer))
        } else {
            openBtn.visibility = View.GONE
            tabs.visibility = View.VISIBLE
            // The tabs are built once per view, so later pages for the same view keep the first
            // page's tasks.
            if (mainParent == null) {
                mainParent = FansclubMainParent(context!!, root, childFragmentManager).apply {
                    // A page without tasks gets an empty FansTask.
                    initMainParent(bean.fanTask ?: FansTask())
                }
            }
        }
    }

    /**
     * Once the viewer has opened or renewed this anchor's club, the page is asked for again.
     */
    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent) {
        // Only a successful open for the current top-mic anchor counts. The anchor id is compared
        // as a decimal string.
        if (event.result == 0 && event.status == 0 && event.extend["anchorId"] == topMicId.toString()) {
            core.onMobUserFanclubPageReq(LoginUtil.getUid(), topMicId)
        }
    }
}
