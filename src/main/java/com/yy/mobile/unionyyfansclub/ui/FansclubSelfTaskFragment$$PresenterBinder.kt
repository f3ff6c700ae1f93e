/*
 * Creates a new FansclubSelfTaskPresenter for the given fragment and holds both references until
 * unbindPresenter clears them. bindPresenter must run first, and the data hooks between the two
 * calls do nothing.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.android.sniper.api.mvp.PresenterBinder

class `FansclubSelfTaskFragment$$PresenterBinder`<P : FansclubSelfTaskPresenter, V : FansclubSelfTaskFragment> : PresenterBinder<P, V> {

    private var presenter: P? = null
    //原始的view类型
    private var view: V? = null

    override fun bindPresenter(t: V): P {
        view = t
        presenter = FansclubSelfTaskPresenter() as P
        bindData()
        return presenter as P
    }

    private fun bindData() {

    }

    private fun unBindData() {

    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

}
