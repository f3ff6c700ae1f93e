// Stand-in for the host's router: the initializer type the host may set on the entry point.
package com.yy.mobile.android.arouter.facade.template

interface IPluginInitalizer
