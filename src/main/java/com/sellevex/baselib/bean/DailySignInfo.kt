/*
 * Carries daily sign-in state: a today flag, a weekly count and a cooldown in seconds.
 */
package com.sellevex.baselib.bean

class DailySignInfo {
    /**
     * Defaults to true, so an instance left unfilled reads as already signed.
     */
    var isTodaySigned = true
    var weeklySignedCount = 0
    var cdTimeInSeconds: Long = 0


    override fun toString(): String {
        return "DailySignInfo(isTodaySigned=$isTodaySigned, weeklySignedCount=$weeklySignedCount, cdTimeInSeconds=$cdTimeInSeconds)"
    }

}
