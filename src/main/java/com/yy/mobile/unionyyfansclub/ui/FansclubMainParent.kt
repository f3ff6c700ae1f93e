/*
 * Switches between three tab pages inside one container as the radio tab bar changes: a personal
 * task list, a team task list and a member list. Each page is added the first time it is
 * displayed, and after that it is only hidden or shown, so pages keep their state. initMainParent
 * hands the task data to the personal page and shows that page first.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.RadioGroup

import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.common.FansClubMemberComponent

class FansclubMainParent constructor(val context: Context,
                                     mainView: View,
                                     val fragmentMgr: FragmentManager
                                     ) {


    /**
     * Created once per instance and reused on every tab change.
     */
    private var selfTaskFragment: Fragment = FansclubSelfTaskFragment.createSelfTaskFragment()
    private var teamTaskFragment: Fragment = FansclubTeamTaskFragment.createFansclubTeamTaskFragment()
    private var memberFragment: Fragment = FansClubMemberComponent()

    private var  currentFragment: Fragment? = null

    fun initMainParent(taskInfo: FansTask) {
        (selfTaskFragment as FansclubSelfTaskFragment).setTaskInfo(taskInfo)
        switchFragment(selfTaskFragment)
    }

    init {
        var tabBar = mainView.findViewById<RadioGroup>(R.id.rgTablebar)
        // Checked ids other than the three tabs are ignored.
        tabBar.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.fanslcub_user_task) {
                    switchFragment(selfTaskFragment)

            } else if (checkedId == R.id.fanslcub_team_task ) {
                switchFragment(teamTaskFragment)
            } else if (checkedId == R.id.fanslcub_team_member) {
                switchFragment(memberFragment)
            }
        }

    }

    private fun switchFragment(targetFragment: Fragment) {
        // Reselecting the visible page does nothing, so no empty transaction is committed.
        if (targetFragment == currentFragment){
            return
        }
        var transaction = fragmentMgr.beginTransaction()
        if (!targetFragment.isAdded) {
            if (currentFragment != null) {
                transaction.hide(currentFragment)
            }
            // Unlike commit, commitAllowingStateLoss does not throw when the host state has
            // already been saved.
            transaction.add(R.id.FansclubViewContainer, targetFragment).commitAllowingStateLoss()
        } else {
            transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss()
        }
        currentFragment = targetFragment
    }

    companion object {
        const val TAG = "FansclubMainParent"
    }
}
