package com.sellevex.baselib.statistics

import com.umeng.analytics.MobclickAgent
import com.video.baselibrary.utils.watchNum
import com.video.sdklib.SdkManager

object UmengEvent {

    /**
     * Counts one more card watched and reports the running total to Umeng.
     */
    fun WatchNumber() {
        watchNum += 1
        MobclickAgent.onEvent(SdkManager.application, "watch_number", watchNum.toString())
    }
}
