/*
 * Pages the anchor's own fans in the same way as the member tab, but through IUnionFansclubCore.
 * queryFans asks for PAGE_SIZE records starting at the number of fans already held. Each
 * UnionAnchorFanClubInfoEvent then fills the header, appends fans not yet listed and refreshes the
 * shared member adapter. The `loading` flag allows one request in flight, and `noMore` stops
 * paging once an answer has end 1.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.bean.FansItemBean
import com.yy.mobile.unionyyfansclub.common.FansClubMemberAdapter
import com.yy.mobile.unionyyfansclub.common.showPaged
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable

/**
 * The anchor's own fans club: its name, members and ranking, and its fans by intimacy, a page at a
 * time while the service says there are more.
 */
class FansClubAnchorComponent : BasePopupComponent() {

    companion object {
        /**
         * The most records asked for in one request.
         */
        const val PAGE_SIZE = 20
    }

    private val fans = mutableListOf<FansItemBean>()
    private var adapter: FansClubMemberAdapter? = null
    private var loading = false
    private var noMore = false
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.rs_fansclub_anchor_component, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = showPaged(view.findViewById(R.id.anchorFansRv)) { queryFans() }
        compositeDisposable.add(RxBus.getDefault().register(UnionAnchorFanClubInfoEvent::class.java, true)
                .subscribe { onAnchorFanClubInfo(it) })
        queryFans()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    private fun queryFans() {
        if (loading || noMore) return
        loading = true
        // The logged-in uid goes in as the anchor id, because this is the anchor viewing their own
        // club. start is fans.size, for example 20 after one full page.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java).onAnchorFanClubInfoReq(LoginUtil.getUid(), fans.size, PAGE_SIZE)
    }

    private fun onAnchorFanClubInfo(event: UnionAnchorFanClubInfoEvent) {
        // Cleared before any check, so a failed answer lets the next scroll retry.
        loading = false
        if (event.result != 0) return
        // An answer that arrives after the view is gone is dropped.
        val root = view ?: return
        root.findViewById<TextView>(R.id.anchorClubNameTv).text = event.clubName
        root.findViewById<TextView>(R.id.anchorClubInfoTv).text =
                "团成员 ${event.members}   排名 ${if (event.ranking > 0) event.ranking.toString() else "未上榜"}"
        // Set before the records are built, so every fan from this page carries the page's end
        // flag.
        noMore = event.end == 1
        for (record in event.records) {
            val fan = FansItemBean().apply {
                uid = StringUtils.safeParseLong(record["uid"])
                rank = StringUtils.safeParseInt(record["rank"])
                name = record["name"] ?: ""
                level = StringUtils.safeParseInt(record["level"])
                avatar = record["avatar"] ?: ""
                intimacy = StringUtils.safeParseInt(record["intimacy"])
                clubName = event.clubName
                // The qualified `this` reads the fragment's flag, not the bean's own `noMore`
                // field that is being set.
                noMore = this@FansClubAnchorComponent.noMore
            }
            // A fan already held, as judged by FansItemBean's equals, is not added again, so a
            // page that is served twice doesn't double the list.
            if (!fans.contains(fan)) fans.add(fan)
        }
        // The whole list is converted again on each answer. Each bean's end is 1 only if its fan
        // came from the last page.
        adapter?.freshAdapter(fans.map {
            FansClubMemberBean().apply {
                uid = it.uid
                iconUrl = it.avatar
                name = it.name
                clubLevel = it.level
                clubName = it.clubName
                intimacy = it.intimacy
                rank = it.rank
                end = if (it.noMore) 1 else 0
            }
        })
        adapter?.freshAdapter(noMore)
    }
}
