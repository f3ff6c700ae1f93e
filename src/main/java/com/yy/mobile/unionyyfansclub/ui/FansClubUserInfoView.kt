/*
 * Shows a fans club card with the team name, member count, level progress, rank and avatar, plus
 * two tap targets that open web dialogs. Callers set mClubInfo and mFansClubBean, then call
 * refreshUI to copy them into the inflated views. The tap handlers read mFansClubBean and
 * mFragmentManager only when a tap happens, so those can be set after construction. The click
 * subscriptions are made once at construction and held in compositeDisposable.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.rs_fansclub_user_info_ly.view.*

class FansClubUserInfoView : ConstraintLayout {

    private var root: View? = null
    // Every constructor inflates the layout and wires the taps, and a null context throws here.
    constructor(context: Context?) : super(context){
        init(context!!)
    }

    private fun init(context: Context) {
        // Inflating with this as the parent attaches the layout's children to this view, and the
        // synthetic view fields used below rely on that.
        root  = LayoutInflater.from(context).inflate(R.layout.rs_fansclub_user_info_ly, this)
        initClickBtn()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context!!)
    }

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    var mFansClubBean: FansClubBean? = null
    var mClubInfo: FansClubInfo? = null
    var mFragmentManager: FragmentManager?=null
    // Runs after a detail or weekly-rank dialog is shown, and is not called when the matching URL
    // is missing.
    var onBtnClicked:()->Unit = {}

    private fun initClickBtn() {
        compositeDisposable.add(mFansClubDescIv.clicks(true, 600L).subscribe(
            {
                // With no page bean yet the tap does nothing and onBtnClicked is not called.
                mFansClubBean?.detailUrl?.let {
                    FansclubWebComponent.newInstance(it, "真爱团说明", true, false).show(mFragmentManager, "FansclubWebComponent")
                    onBtnClicked.invoke()
                }
            },
            { MLog.info(TAG, it.toString()) }
        ))
        compositeDisposable.add(anchorRankLy.clicks(true, 600L).subscribe(
            {
                mFansClubBean?.weekRankUrl?.let {
                    FansclubWebComponent.newInstance(it, "真爱团周榜", true, true).show(mFragmentManager, "FansclubWebComponent")
                    onBtnClicked.invoke()
                }
            },
            { MLog.info(TAG, it.toString()) }
        ))
    }




    fun refreshUI() {
        fansclubTeamNameTv.text = mClubInfo?.mClubName
        val fansCount:Int? = mClubInfo?.fansCount
        // A missing fansCount is formatted as the text null, not as zero.
        fansclubTeamNumTv.text = "%d".format(fansCount)
        currentLvTv.text = "Lv.%d".format(mFansClubBean?.teamLevel)
        // If mFansClubBean is null, both levels are null and therefore equal, so the full-level
        // branch runs.
        if (mFansClubBean?.teamLevel == mFansClubBean?.teamNextLevel) {  //达到满级
            fansclubLvProgressBar.progress =100
            fansclubLvExpTv.text = "已满级"
            if (nextLvTv.visibility != View.GONE){
                nextLvTv.visibility = View.GONE
            }
        } else {
            // Gives the percent of the way to the next level. For example, teamCurrent 30 of
            // teamNextTarget 120 gives 25. A missing value counts as 1.
            var progress:Float = (mFansClubBean?.teamCurrent?:1) * 1.0f / (mFansClubBean?.teamNextTarget?:1) * 1.0f * 100
            fansclubLvProgressBar.progress =progress.toInt()
            fansclubLvExpTv.text = "%d/%d".format(mFansClubBean?.teamCurrent, mFansClubBean?.teamNextTarget)
            nextLvTv.text = "Lv.%d".format(mFansClubBean?.teamNextLevel)
        }

        // A rank is shown only when it parses to a positive number; otherwise the not-ranked
        // placeholder text is shown.
        if (StringUtils.safeParseInt(mClubInfo?.clubRank)> 0) {
            anchorRankTv.text = mClubInfo?.clubRank.toString()
        } else {
            anchorRankTv.text = "未上榜"
        }

        mClubInfo?.let {
            // With no avatar URL, the image view keeps whatever it showed before.
            it.avatar?.let {
                Glide.with( context!!.applicationContext)
                    .load(it)
                    .placeholder(R.drawable.default_portrait)
                    .circleCrop()
                    .into(fansclubAvatorIv)
            }
        }
    }

    companion object {
        private const val TAG = "FansClubUserInfoView"
    }
}
