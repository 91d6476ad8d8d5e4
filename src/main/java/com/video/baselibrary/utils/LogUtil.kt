@file:JvmName("LogUtilKt")

package com.video.baselibrary.utils

import android.util.Log

/**
 * Turns the app's debug logging on or off.
 */
@JvmField
var ISDEBUG = true

const val marking = "["
const val markingend = "]"

/**
 * A Class tag logs under its simple name.
 */
fun log(tag: Any?, msg: String?) {
    if (ISDEBUG) Log.d(if (tag is Class<*>) tag.simpleName else tag.toString(), msg ?: "null")
}

/**
 * Logs msg under this string as the tag.
 */
fun String.log(msg: String?) {
    if (ISDEBUG) Log.d(this, msg ?: "null")
}
