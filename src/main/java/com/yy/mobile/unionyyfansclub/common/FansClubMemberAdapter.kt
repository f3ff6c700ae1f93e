/*
 * Feeds a RecyclerView with fans club members, turning a replaceable member list into member rows
 * plus at most one extra row. Callers push state through the two freshAdapter overloads, which
 * store the list or the footer flag and then redraw everything. getItemCount and getItemViewType
 * derive the row layout from those two pieces of state, and onCreateViewHolder picks a holder for
 * each type. Only member rows are filled in, and tapping a member's avatar opens a personal info
 * card through the activity's fragment manager.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yymobile.core.ICoreManagerBase

/**
 * The context must be a FragmentActivity, because its fragment manager is taken at construction;
 * any other Context makes the cast throw ClassCastException.
 */
class FansClubMemberAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var ITEM_TYPE_NORMAL = 0
    private val ITEM_TYPE_NONE = 1
    private val ITEM_TYPE_FOOTER = 2
    /**
     * The footer appears only when this flag is true and the last member's end field is 1; both
     * must hold at once.
     */
    private var showFoot = false
    /**
     * Holds the current members in display order; freshAdapter replaces the contents wholesale and
     * never appends.
     */
    private var mMemberBean: MutableList<FansClubMemberBean>

    val context: Context
    private var fragmentManager: FragmentManager? = null

    init {
        this.context = context
        fragmentManager = (context as FragmentActivity).supportFragmentManager
        mMemberBean = mutableListOf()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than footer or none falls through to a member row.
        if (viewType == ITEM_TYPE_FOOTER) {
            viewHolder = FooterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.rs_fansclub_member_footer, parent, false)
            )
        } else if (viewType == ITEM_TYPE_NONE) {
            viewHolder = NoneHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.rs_fansclub_member_none_item, parent, false)
            )
        } else {
            viewHolder = MemberViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.rs_fansclub_member_item, parent, false)
            )
        }
        return viewHolder
    }

    // One extra row for the empty placeholder or for the footer
    override fun getItemCount(): Int {
        // Example: three members whose last has end 1 and showFoot true give 4; the same list with
        // showFoot false gives 3; an empty list gives 1 whatever the flag.
        return if (mMemberBean.size != 0 && !(mMemberBean[mMemberBean.lastIndex].end == 1 && showFoot))
            mMemberBean.size
        else
            mMemberBean.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            // Only member rows are bound; the placeholder and footer layouts show as inflated.
            fillData(mMemberBean[position], holder, position)
            holder.mMemberIcon.setOnClickListener {
                // The list is indexed when the tap happens, so the uid comes from whatever list
                // the last freshAdapter call installed.
                ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java).showPersonalInfoCard(fragmentManager, mMemberBean[position].uid, false)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (mMemberBean.size == 0) {
            return ITEM_TYPE_NONE
        } else {
            // Position equal to size is the extra row that getItemCount added; an empty list has
            // already returned the placeholder type above.
            if (mMemberBean[mMemberBean.lastIndex].end == 1 && position == mMemberBean.size && showFoot)
                return ITEM_TYPE_FOOTER
            else
                return ITEM_TYPE_NORMAL
        }
    }

    fun freshAdapter(addList: List<FansClubMemberBean>) {
        // Clearing and refilling keeps the same list object, and notifyDataSetChanged rebinds
        // every row rather than animating individual changes.
        mMemberBean.clear()
        mMemberBean.addAll(addList)
        notifyDataSetChanged()
    }

    fun freshAdapter(isShowFoot: Boolean) {
        // This changes the row count only when the last member's end is 1; the full redraw then
        // adds or removes the footer.
        this.showFoot = isShowFoot
        notifyDataSetChanged()
    }

    private fun fillData(dataBean: FansClubMemberBean, holder: MemberViewHolder, position: Int) {
        if(dataBean.iconUrl.isNotEmpty()){
            Glide.with(context).load(dataBean.iconUrl).into(holder.mMemberIcon)
        }
        holder.mMemberName.text = dataBean.name
        holder.mClubLevel.text = dataBean.clubLevel.toString()
        holder.mClubName.text = dataBean.clubName
        holder.mClubIntimacy.text = "${dataBean.intimacy}亲密度"

        // The badge follows list position, not member data: position 0 gets the commander image, 1
        // and 2 the deputy image, and later rows hide it. Hiding is explicit because recycled
        // holders may still show a badge from an earlier top row.
        when (position) {
            0 -> {
                if (holder.mClubTitleImage.visibility != View.VISIBLE)
                    holder.mClubTitleImage.visibility = View.VISIBLE
                holder.mClubTitleImage.setImageResource(R.drawable.commander)
            }
            1, 2 -> {
                if (holder.mClubTitleImage.visibility != View.VISIBLE)
                    holder.mClubTitleImage.visibility = View.VISIBLE
                holder.mClubTitleImage.setImageResource(R.drawable.deputy_commander)
            }
            else -> {
                if (holder.mClubTitleImage.visibility != View.GONE)
                    holder.mClubTitleImage.visibility = View.GONE
            }
        }

        // Bands are inclusive: level 7 lands in 6..10, while anything above 20 or below 0 falls
        // through to the last background.
        val clubLevel = dataBean.clubLevel
        if (clubLevel == 0) {
            holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_gray)
        } else if (clubLevel in 1..5) {
            holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_1_5)
        } else if (clubLevel in 6..10) {
            holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_6_10)
        } else if (clubLevel in 11..20) {
            holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_11_20)
        } else {
            holder.mClubLayout.setBackgroundResource(R.drawable.rs_vv_fanslevel_21_40)
        }
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mMemberIcon: ImageView
        var mMemberName: TextView
        var mClubName: TextView
        var mClubLevel: TextView
        var mClubLayout: LinearLayout
        var mClubTitleImage: ImageView
        var mClubIntimacy: TextView

        /**
         * Views are looked up once per holder, so rebinding a recycled row does no further
         * lookups.
         */
        init {
            mMemberIcon = itemView.findViewById(R.id.memberIcon)
            mMemberName = itemView.findViewById(R.id.memberName)
            mClubLevel = itemView.findViewById(R.id.clubLevel)
            mClubName = itemView.findViewById(R.id.clubName)
            mClubLayout = itemView.findViewById(R.id.clubLayout)
            mClubTitleImage = itemView.findViewById(R.id.clubTitleImage)
            mClubIntimacy = itemView.findViewById(R.id.clubIntimacy)
        }
    }

    inner class NoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
