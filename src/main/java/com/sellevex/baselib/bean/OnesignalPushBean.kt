package com.sellevex.baselib.bean

/**
 * The parts of OneSignal's notification JSON (OSNotification.toJSONObject) that the app reads.
 */
class OnesignalPushBean {
    var payload = Payload()

    class Payload {
        var additionalData = AdditionalData()
    }

    class AdditionalData {
        var dstUserId = 0
        var pushType = 0
        var dstAvatar = ""
    }
}
