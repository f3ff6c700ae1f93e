// Stand-in for the host's test-data helper: a random Int from 0 until bound.
package com.yy.mobile.util.test

fun rInt(bound: Int): Int = java.util.Random().nextInt(bound)
