// Stand-in for the host's JS-binding annotation on a plug-in's entry point.
package com.duowan.mobile.jsannotation

annotation class PluginInit
