package com.zhpan.idea.utils

import android.util.Log

import com.video.baselibrary.eventbus.MessageEvent
import com.zhpan.idea.R
import com.zhpan.idea.eventbus.EventBusHelper

object ErrorInfo {
    @JvmStatic
    fun show(code: Int) {
        Log.i("showErrorInfo","code=="+code)

        // Codes not listed below keep noAdd, which is shown together with the raw code.
        var str = R.string.noAdd
        when (code) {
            -6 -> {
                str = R.string.haveSignIn
            }
            -5, -4 -> {
                // Both session codes post EVENT_SessionInvalid and then hit the early return
                // below, so they never show a toast.
                EventBusHelper.post(MessageEvent("EVENT_SessionInvalid"))
                str = R.string.session_error
            }
            -2 -> {
                str = R.string.snapchat_id_can_not_null
            }
            -3 -> {
                str = R.string.TokenNotInHeader
            }
            -1 -> {
                str = R.string.unknown_error
            }
            -40, -41 -> {
                str = R.string.recahgeFail
            }
            -52 -> {
                str = R.string.not_follow_yet
            }
            -53 -> {
                str = R.string.hava_follow
            }
            -61 -> {
                str = R.string.languageError
            }
            -89->{
                str = R.string.maxAcountNum
            }
            -5438->{
                str = R.string.device_blocked
            }
        }
        if (str == R.string.session_error) {
            return
        }
        when (str) {
            // Only these two messages pass the code to the toast; every other mapped message shows
            // text alone.
            R.string.noAdd,R.string.device_blocked -> {
                ToastUtils.showErrorInfo(str, code)
            }
            else -> {
                ToastUtils.show(str)
            }
        }

    }

    @JvmStatic
    fun show(content: String) {
        ToastUtils.show(content)
    }

    @JvmStatic
    fun showRString(res: Int) {
        ToastUtils.show(res)
    }

}
