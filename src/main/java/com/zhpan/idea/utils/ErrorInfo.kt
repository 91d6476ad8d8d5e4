/*
 * Turns a numeric server result code into a string resource and shows it as a toast. show(code)
 * logs the code and picks a resource. For the two token codes it posts a session-invalid event and
 * shows no toast. Otherwise it calls ToastUtils.showErrorInfo with the raw code for noAdd or
 * device_blocked, and ToastUtils.show for the rest. The string and resource overloads pass
 * straight to ToastUtils.
 */
package com.zhpan.idea.utils

import android.util.Log

import com.video.baselibrary.eventbus.MessageEvent
import com.zhpan.idea.R
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.CodeDefines

object ErrorInfo {
    @JvmStatic
    fun show(code: Int) {
        Log.i("showErrorInfo","code=="+code)

        // noAdd stays selected when no branch matches, so an unlisted code such as 999 is shown
        // together with its number.
        var str = R.string.noAdd
        when (code) {
            CodeDefines.RetHAVESIGNIN -> {
                str = R.string.haveSignIn
            }
            CodeDefines.TokenExpired, CodeDefines.TokenNotFound -> {
                EventBusHelper.post(MessageEvent("EVENT_SessionInvalid"))
                str = R.string.session_error
            }
            CodeDefines.SnapChatIdCantBeNull -> {
                str = R.string.snapchat_id_can_not_null
            }
            CodeDefines.TokenNotInHeader -> {
                str = R.string.TokenNotInHeader
            }
            CodeDefines.UnknownError -> {
                str = R.string.unknown_error
            }
            CodeDefines.RetReceiptCantBeNull, CodeDefines.RetReceiptExist -> {
                str = R.string.recahgeFail
            }
            CodeDefines.RetNotFollowYet -> {
                str = R.string.not_follow_yet
            }
            CodeDefines.RetAlreadyFollow -> {
                str = R.string.hava_follow
            }
            CodeDefines.RetLanguageNotSupported -> {
                str = R.string.languageError
            }
            CodeDefines.RetCode_MaxAcountNum->{
                str = R.string.maxAcountNum
            }
            CodeDefines.RetIsEmulator->{
                str = R.string.device_blocked
            }
        }
        // Posting the event is the only reaction to a token failure, so no toast is shown.
        if (str == R.string.session_error) {
            return
        }
        when (str) {
            // Only these two resources carry the numeric code into the message.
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
