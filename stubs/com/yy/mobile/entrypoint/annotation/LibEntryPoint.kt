// Stand-in for the host's entry-point annotation.
package com.yy.mobile.entrypoint.annotation

annotation class LibEntryPoint(val priority: Int = 0)
