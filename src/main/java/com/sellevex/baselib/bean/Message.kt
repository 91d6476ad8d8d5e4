/*
 * Message entry about another user, holding a like time in epoch seconds and a text time label
 * built from it on first read.
 */
package com.sellevex.baselib.bean

import com.video.sdklib.utils.TimeUtil
import java.util.Date

class Message{

    enum class Status(var value: Int){
        STATUS_TO_ACCEPT(1),
        STATUS_GRANTED(2),
        STATUS_DENIEYED(3);
    }

    var dstUserInfo: UserBean? = null

    var likeTimeInSeconds: Long = 0

    var read = false

    var recordId = 0

    var state: Int = 0

    var content: String = ""


    // Formatted lazily from likeTimeInSeconds when not set explicitly
    var time: String = ""
        get() {
            // Seconds times 1000 gives the milliseconds that Date expects; only an empty field is
            // recomputed, so assigning an empty string later forces a fresh format.
            if(field == "") field = TimeUtil.DateformatTime(Date(likeTimeInSeconds* 1000), null)
            return field
        }
}
