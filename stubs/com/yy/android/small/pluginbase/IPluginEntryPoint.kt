// Stand-in for the host's plug-in framework: the entry the host calls on a loaded plug-in.
package com.yy.android.small.pluginbase

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

interface IPluginEntryPoint {
    fun initialize(manager: IPluginManager)

    fun mainEntry(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?)

    fun terminate(manager: IPluginManager)
}

/** Stand-in for the host's plug-in manager, which the plug-in only receives. */
interface IPluginManager
