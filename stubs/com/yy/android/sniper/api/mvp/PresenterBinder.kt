// Stand-in for the host's sniper MVP library: what a generated $$PresenterBinder offers its view.
package com.yy.android.sniper.api.mvp

interface PresenterBinder<P, V> {
    fun bindPresenter(view: V): P
}
