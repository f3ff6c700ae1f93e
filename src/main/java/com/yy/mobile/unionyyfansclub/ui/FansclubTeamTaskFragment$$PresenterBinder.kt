/*
 * Binds a FansclubTeamTaskFragment to a new FansclubTeamTaskPresenter. bindPresenter stores the
 * view, creates the presenter and returns it cast to P. unbindPresenter clears both references.
 * The bindData and unBindData hooks do nothing.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.android.sniper.api.mvp.PresenterBinder

class `FansclubTeamTaskFragment$$PresenterBinder`<P : FansclubTeamTaskPresenter, V : FansclubTeamTaskFragment> : PresenterBinder<P, V> {

    private var view: FansclubTeamTaskFragment? = null
    private var presenter: FansclubTeamTaskPresenter? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        presenter = FansclubTeamTaskPresenter()
        bindData()

        return presenter as P
    }

    fun unbindPresenter() {
        unBindData()
        this.view = null
        presenter = null
    }

    private fun bindData() {

    }

    private fun unBindData() {

    }

}
