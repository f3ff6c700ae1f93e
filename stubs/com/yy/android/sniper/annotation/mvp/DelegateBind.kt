// Stand-in for the host's sniper annotations: names the presenter of an MvpFragment.
package com.yy.android.sniper.annotation.mvp

import kotlin.reflect.KClass

annotation class DelegateBind(val presenter: KClass<*>)
