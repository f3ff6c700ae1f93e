// Stand-in for the host's Darts service registry: plug-ins register factories, getCore asks them.
package com.yy.android.sniper.api.darts

interface DartsFactory {
    /** The implementation this factory holds for [type], or null. */
    fun <T> getDarts(type: Class<T>): T?
}

object DartsApi {
    private val factories = mutableListOf<DartsFactory>()

    @JvmStatic
    fun init(dartsFactories: Array<out DartsFactory>) {
        factories.addAll(dartsFactories)
    }

    @JvmStatic
    fun <T> getDarts(type: Class<T>): T? = factories.asSequence().mapNotNull { it.getDarts(type) }.firstOrNull()
}
