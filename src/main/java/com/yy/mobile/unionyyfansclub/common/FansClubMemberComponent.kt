/*
 * Pages through the club members of the anchor on the top mic. queryMembers sends a member request
 * whose offset is the number of members already held. Each member answer heard on the host's
 * receive bus is appended and pushed to the adapter. The `loading` flag allows one request in
 * flight at a time, and `noMore` stops asking once an answer carries end 1. The bus subscription
 * lives from onViewCreated to onDestroyView.
 */
package com.yy.mobile.unionyyfansclub.common

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.IEntCore

import io.reactivex.disposables.CompositeDisposable

/**
 * The member tab: the members of the club of the anchor on the top mic, a page at a time from
 * `start`, the next page asked for when the list is scrolled to its end.
 */
class FansClubMemberComponent : Fragment() {

    private val members = mutableListOf<FansClubMemberBean>()
    private var adapter: FansClubMemberAdapter? = null
    /**
     * True from sending a request until any member answer arrives, so repeated scroll callbacks
     * don't send the same page twice.
     */
    private var loading = false
    private var noMore = false
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.rs_fansclub_member_component, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = showPaged(view.findViewById(R.id.fansclubMemberRv)) { queryMembers() }
        // Only FanClubMemberRsp answers pass the type filter; other protocols on the same bus are
        // dropped here.
        compositeDisposable.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true)
                .map { it.protocol }.ofType(FansClubProtocol.FanClubMemberRsp::class.java)
                .subscribe { onMembers(it) })
        // The first page is asked for after the subscription is in place, so its answer can't
        // arrive with no one listening.
        queryMembers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the subscription but leaves the composite usable, so a recreated view
        // can subscribe again.
        compositeDisposable.clear()
    }

    private fun queryMembers() {
        if (loading || noMore) return
        loading = true
        ICoreManagerBase.getCore(IEntCore::class.java).send(FansClubProtocol.FanClubMemberReq().apply {
            uid = Uint32(LoginUtil.getUid())
            anchorid = Uint32(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
            // The offset is the count already held; for example, after answers with 20 and 15
            // records the next request has start 35.
            start = Uint32(members.size)
        })
    }

    private fun onMembers(rsp: FansClubProtocol.FanClubMemberRsp) {
        // Cleared before the result check, so after a failed answer the next scroll can try again.
        loading = false
        if (rsp.result != 0) return
        // mapTo appends to `members` rather than replacing it, so each page extends the list the
        // adapter is given.
        rsp.records.mapTo(members) {
            FansClubMemberBean().apply {
                uid = StringUtils.safeParseLong(it["uid"])
                iconUrl = it["avatar"] ?: ""
                name = it["name"] ?: ""
                clubLevel = StringUtils.safeParseInt(it["level"])
                clubName = rsp.clubname
                intimacy = StringUtils.safeParseInt(it["intimacy"])
                rank = StringUtils.safeParseInt(it["rank"])
                end = rsp.end
            }
        }
        // end 1 marks the last page; from then on queryMembers returns at once.
        noMore = rsp.end == 1
        adapter?.freshAdapter(members)
        adapter?.freshAdapter(noMore)
    }
}

/**
 * Shows a member adapter in [list] and calls [onEnd] each time the list is laid out or scrolled
 * with its end in sight, to ask for the next page.
 */
internal fun Fragment.showPaged(list: RecyclerView, onEnd: () -> Unit): FansClubMemberAdapter {
    // activity!! throws when the fragment is not attached, so this is only called from view
    // callbacks.
    val adapter = FansClubMemberAdapter(activity!!)
    list.layoutManager = LinearLayoutManager(context)
    list.adapter = adapter
    list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Reaching the bottom calls onEnd. RecyclerView also calls onScrolled with 0, 0 after
            // a layout, so a first page short enough to fit asks for the next at once. The
            // caller's loading and noMore guards bound this.
            if (!recyclerView.canScrollVertically(1)) onEnd()
        }
    })
    return adapter
}
