package com.sellevex.baselib.statistics

import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.SPUtils
import com.facebook.appevents.AppEventsLogger
import com.umeng.analytics.MobclickAgent
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.TypeClass.SPName

object EventStatistics {

    private val facebookLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(SdkManager.application) }

    /**
     * Counts the event in Umeng and Facebook.
     */
    fun onEvent(name: String) {
        MobclickAgent.onEvent(SdkManager.application, name)
        facebookLogger.logEvent(name)
    }

    /**
     * Reports a watched rewarded video to AppsFlyer with the install attribution that
     * InitialApplication stored on the first launch.
     */
    fun appsflyerRecordVideoAds() {
        val values = HashMap<String, Any>()
        for (key in arrayOf(SPName.media_source, SPName.campaign, SPName.af_status)) {
            values[key] = SPUtils.getInstance().getString(key, "")
        }
        AppsFlyerLib.getInstance().trackEvent(SdkManager.application, "video_view", values)
    }
}
