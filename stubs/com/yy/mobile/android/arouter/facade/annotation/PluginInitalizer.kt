// Stand-in for the host's router annotation on the plug-in's initializer field.
package com.yy.mobile.android.arouter.facade.annotation

annotation class PluginInitalizer
