package com.sellevex.baselib.bean

/**
 * The image moderation answer; adult is a percentage.
 */
class IdentifyPictureBean {
    var predictions = Predictions()

    class Predictions {
        var adult = 0.0
    }
}
