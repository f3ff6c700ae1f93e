/*
 * Plugin entry point for this module. initialize logs a line, registers this module's Darts
 * factory proxy with DartsApi, and then hands the instance to JsBinders, in that order.
 * dartsInitialize is marked non-automatic, so it runs only through the explicit call inside
 * initialize. mainEntry and terminate are empty. mPluginInitalizer starts null and nothing in this
 * class assigns it.
 */
package com.yy.mobile.unionyyfansclub

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.duowan.mobile.jsannotation.PluginInit
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`unionfansclub$$$DartsFactory$$$proxy`
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer
import com.yy.mobile.entrypoint.annotation.LibEntryPoint
import com.yy.mobile.js.JsBinders
import com.yy.mobile.util.log.MLog

import kotlin.jvm.JvmField

@PluginInit
@LibEntryPoint(priority = 5)
enum class PluginEntryPoint : IPluginEntryPoint {
    /**
     * The single enum constant makes this entry point one shared instance for the process.
     */
    INSTANCE;

    companion object {
        private val TAG = "UnionFansclubPluginEntryPoint"
    }

    @PluginInitalizer
    @JvmField
    var mPluginInitalizer: IPluginInitalizer? = null

    override fun initialize(manager: IPluginManager) {
        MLog.info(TAG, "initialize be called")
        dartsInitialize()
        JsBinders.initPlugin(this)
    }

    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(arrayOf(`unionfansclub$$$DartsFactory$$$proxy`()))
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {

    }

    override fun terminate(manager: IPluginManager) {

    }
}
