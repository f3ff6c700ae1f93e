/*
 * Answers the host's lookup of a core by interface class with one shared instance per interface; a
 * lookup for any class not listed here gets null.
 */
package com.yy.android.sniper.apt.darts

import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.unionyyfansclub.core.AnchorFansclubMgrCoreImpl
import com.yy.mobile.unionyyfansclub.core.IAnchorFansclubMgrCore
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.core.UnionFansClubCoreImpl

/**
 * The plug-in's Darts factory: one implementation of each core, created on first use.
 */
class `unionfansclub$$$DartsFactory$$$proxy` : DartsFactory {

    /**
     * `by lazy` is synchronized by default, so two threads asking at once still build one core.
     * That matters because the core's constructor registers protocols and binds bus events.
     */
    private val unionFansclubCore by lazy { UnionFansClubCoreImpl() }

    private val anchorFansclubMgrCore by lazy { AnchorFansclubMgrCoreImpl() }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getDarts(type: Class<T>): T? = when (type) {
        // The unchecked cast holds because the branch is picked by the exact class that was asked
        // for.
        IUnionFansclubCore::class.java -> unionFansclubCore as T
        IAnchorFansclubMgrCore::class.java -> anchorFansclubMgrCore as T
        else -> null
    }
}
