/*
 * Holds app-wide helpers: a click debounce, a link to the app's store page, and settings kept
 * through SPUtils under keys from TypeClass.SPName. Each persisted property reads and writes
 * storage on every access and caches nothing. Reads and writes can therefore come from any caller
 * in any order.
 */
@file:JvmName("CommonUtilKt")

package com.video.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.SPUtils
import com.video.sdklib.utils.TypeClass
import java.util.HashSet

// the setter ignores the value; the id is always derived from the device
var deviceId: String
    get() = uuid
    set(value) {}

/**
 * Time of the last click that was accepted; only isContinuousClick updates it.
 */
var lastClickTime: Long = 0
val TIME_INTERVAL = 500

/**
 * Returns true when a click comes less than 500 ms after the last accepted one. Rejected clicks
 * leave the timestamp alone. For example, with clicks at 1000, 1300 and 1600 ms, the first is
 * accepted, the second is rejected (300 < 500) and the third is accepted (600 measured from 1000).
 */
fun isContinuousClick(): Boolean {
    if (System.currentTimeMillis() - lastClickTime < TIME_INTERVAL) {
        return true
    }
    lastClickTime = System.currentTimeMillis()
    return false
}

fun skipToGooglePlay(c: Context) {
    val str = "https://play.google.com/store/apps/details?id=${c.packageName}"
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(str)
    // The new-task flag lets the Intent start from a Context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    c.startActivity(intent)
}


var isCompletedTimes: Int
    get() {
        return SPUtils.getInstance().getInt(TypeClass.SPName.isCompletedTimes)
    }
    set(value) {
        // Values above 7 are clamped, so writing 9 stores 7. Smaller and negative values are
        // stored as given.
        var count = value
        if (count > 7) {
            count = 7
        }
        SPUtils.getInstance().put(TypeClass.SPName.isCompletedTimes, count)
    }

var isShowGuideAddDialog: Boolean
    get() {
        return SPUtils.getInstance().getBoolean(TypeClass.SPName.SP_isShowGuideAdd)
    }
    set(value) {
        SPUtils.getInstance().put(TypeClass.SPName.SP_isShowGuideAdd, value)
    }
var isShowGuideLeft: Boolean
    get() {
        return SPUtils.getInstance().getBoolean(TypeClass.SPName.SP_isShowGuideLeft)
    }
    set(value) {
        SPUtils.getInstance().put(TypeClass.SPName.SP_isShowGuideLeft, value)
    }
var isShowGuideRight: Boolean
    get() {
        return SPUtils.getInstance().getBoolean(TypeClass.SPName.SP_isShowGuideRight)
    }
    set(value) {
        SPUtils.getInstance().put(TypeClass.SPName.SP_isShowGuideRight, value)
    }

var watchNum: Int
    get() {
        return SPUtils.getInstance().getInt(TypeClass.SPName.SP_watchNumber, 0)
    }
    set(value) {
        SPUtils.getInstance().put(TypeClass.SPName.SP_watchNumber, value)
    }

//已经处理过的喜欢
var dealMyLikes: Set<String>
    get() {
        // Falls back to an empty HashSet when nothing is stored under the key.
        return SPUtils.getInstance().getStringSet(TypeClass.SPName.SP_Complete_add, HashSet())
    }
    set(value) {
        SPUtils.getInstance().put(TypeClass.SPName.SP_Complete_add, value)
    }

val REGEX_EMAIL: String = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$"
