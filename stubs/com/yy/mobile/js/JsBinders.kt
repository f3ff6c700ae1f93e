// Stand-in for the host's JS bridge: it keeps the plug-ins that asked for their JS bindings.
package com.yy.mobile.js

object JsBinders {
    val plugins = mutableListOf<Any>()

    @JvmStatic
    fun initPlugin(plugin: Any) {
        plugins.add(plugin)
    }
}
