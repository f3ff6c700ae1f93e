// Stand-in for the host's MVP base classes. An MvpFragment gets its presenter from the generated
// <Fragment>$$PresenterBinder, attaches itself as the view and destroys the presenter with itself.
package com.yy.mobile.mvp

import android.os.Bundle
import android.support.v4.app.Fragment
import com.yy.android.sniper.api.mvp.PresenterBinder

interface MvpView

open class MvpPresenter<V : MvpView> {
    var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
    }

    open fun onDestroy() {
        view = null
    }
}

abstract class MvpFragment<P : MvpPresenter<V>, V : MvpView> : Fragment() {
    lateinit var presenter: P
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binder = Class.forName(javaClass.name + "\$\$PresenterBinder").newInstance() as PresenterBinder<P, Any>
        presenter = binder.bindPresenter(this)
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
