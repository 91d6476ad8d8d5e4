/*
 * Starts the app's SDKs once per process, in a fixed order: the shared SdkManager first, then
 * crash reporting, the analytics and attribution SDKs, push, ads and finally the notification
 * channel. AppsFlyer attribution results are not returned to a caller; they are saved to SPUtils
 * preferences and announced with an EventBus message, so other screens read them later. Each
 * OneSignal push is converted to JSON and parsed with Gson into OnesignalPushBean. A received push
 * is redrawn through NotificationUtil, and a tapped push opens an activity chosen by
 * MyUtils.isRunning(). The OneSignal user id is stored in the global ONE_SIGNAL_USER_ID.
 */
package com.sellevex.homelib

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.multidex.MultiDexApplication
import com.applovin.sdk.AppLovinSdk
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.SPUtils
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.deviceId as appDeviceId
import com.video.baselibrary.utils.log
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.MyUtils
import com.video.sdklib.utils.TypeClass.SPName
import com.video.sdklib.utils.ONE_SIGNAL_USER_ID
import com.sellevex.baselib.bean.OnesignalPushBean
import com.sellevex.baselib.util.NeedDestryPassWord
import com.sellevex.homelib.ui.act.LoginActivity
import com.sellevex.homelib.ui.act.MessageActivity
import com.sellevex.homelib.utils.NotificationUtil
import com.zhpan.idea.eventbus.EventBusHelper

class InitialApplication : MultiDexApplication() {

    companion object {
        /**
         * Assigned at the start of onCreate, so reading it any earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: InitialApplication

        fun b() {
            Log.e("?????", "此时 companion objec t表示 伴生对象")
        }

    }

    /**
     * Passed to AppsFlyer's enableUninstallTracking during initAppsflyer, so a new value only
     * takes effect if it is set before onCreate reaches that call.
     */
    var projectNumber  = "YOUR_GCM_SENDER_ID"

    /**
     * Created lazily on the first push callback and then shared by both OneSignal handlers.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any SDK starts, so code that those SDKs trigger can already reach
        // InitialApplication.instance.
        instance = this

        // Runs before the other SDKs; the push handlers below build their
        // NotificationManagerCompat and Intents from SdkManager.application rather than from this
        // object.
        SdkManager.init(this)


        NeedDestryPassWord.init()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true);


        initStatistics()
        //初始化 Applovin  广告播放
        AppLovinSdk.initializeSdk(this)

        //初始化消息通知
        NotificationUtil.createNotificationChannel()

    }


    /**
     * Called from onCreate; the SDKs start in this order: Facebook, Umeng, AppsFlyer, then
     * OneSignal.
     */
    fun initStatistics() {

        initFaceBook()

        initUmeng()

        initAppsflyer()

        initialOnesigal()
    }

    private fun initFaceBook() {
        log(
            "Statistics",
            "fcvs==" + FacebookSdk.getSdkVersion()
        )
        val callback =
            FacebookSdk.InitializeCallback { log("Statistics", "InitializeCallback") }
        log("initStatistics11", FacebookSdk.isInitialized().toString())
        // sdkInitialize comes before activateApp because AppEventsLogger needs an initialized
        // Facebook SDK.
        FacebookSdk.sdkInitialize(this)

        AppEventsLogger.activateApp(this)

        FacebookSdk.setIsDebugEnabled(false)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }

    private fun initUmeng() {
        UMConfigure.setLogEnabled(false);

        // Registers with Umeng under the "Google_Play" channel as a phone device, with no push
        // secret.
        UMConfigure.init(this, getString(R.string.UMKEY), "Google_Play", UMConfigure.DEVICE_TYPE_PHONE, null);

        //设置Activity页面统计方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        log(
            "initUmeng",
            UMConfigure.getInitStatus().toString() + "==" + getString(R.string.UMKEYTEST)
        )
    }

    private fun initAppsflyer() {

        // 定义AppsFlyerConversionListener接口的匿名内部类
        val conversionListener =
            object : AppsFlyerConversionListener {
                // Saves attribution fields only on a first launch. parseBoolean returns false for
                // a missing value or for anything except "true" (case ignored), so "True" counts
                // as a first launch and "1" does not.
                override fun onInstallConversionDataLoaded(conversionData: Map<String, String>) {
                    //新累计安装转化数据已加载成功。
                    log(
                        "initAppsflyer",
                        conversionData.toString()
                    )

                    // 检查conversionData是否包含"is_first_launch"键
                    if (conversionData.containsKey("is_first_launch")) {
                        // 解析is_first_launch的值为布尔型
                        val isFirstLaunch =
                            java.lang.Boolean.parseBoolean(conversionData["is_first_launch"])
                        // 检查是否为用户的首次启动
                        if (isFirstLaunch) {
                            if (conversionData.containsKey("media_source")) {
                                //视频播放结束广告显示 需要使用的字段
                                val str = conversionData["media_source"]
                                if (!TextUtils.isEmpty(str)) {
                                    SPUtils.getInstance().put(SPName.media_source, str!!)
                                }
                            }
                            // Campaign names are reduced to a single keyword, tried in the order
                            // install, event, retention. A replaced word never contains a later
                            // keyword, so the first match wins. For example, "Retention_Event"
                            // becomes "event". A name with no keyword is stored unchanged, in its
                            // original case.
                            if (conversionData.containsKey("campaign")) {
                                var str = conversionData["campaign"]
                                if (!TextUtils.isEmpty(str)) {
                                    if (str!!.lowercase().contains("install")) {
                                       str = "install"
                                    }
                                    if (str.lowercase().contains("event")) {
                                       str = "event"
                                    }
                                    if (str.lowercase().contains("retention")) {
                                        str = "retention"
                                    }

                                    SPUtils.getInstance().put(SPName.campaign, str)

                                }
                            }

                            // af_status is handled last, so media_source and campaign are already
                            // saved when EVENT_AppsflyerCallBack is posted. The event is posted
                            // only for a non-empty status.
                            if (conversionData.containsKey("af_status")) {
                                val af_status: String? = conversionData["af_status"]
                                    log(
                                        "video_view",
                                        "af_status==" + af_status!! + ""
                                    )
                                if (!TextUtils.isEmpty(af_status)) {
                                    log(
                                        "video_view发送",  System.currentTimeMillis().toString())
                                   //视频播放结束广告显示 需要使用的字段
                                    SPUtils.getInstance().put(SPName.af_status, af_status)
                                    EventBusHelper.post(MessageEvent("EVENT_AppsflyerCallBack"))
                                }
                            }

                        }
                    }


                }

                override fun onInstallConversionFailure(errorMessage: String) {
                    //在收到安装转化数据时发生了错误。
                }

                override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                    //已成功加载app打开归因数据。
                }

                override fun onAttributionFailure(errorMessage: String) {
                    //在获取app打开归因数据时发生了错误。
                }
            }

        // The conversion listener is registered in init, before startTracking, so the first
        // install conversion result reaches it.
        AppsFlyerLib.getInstance()
            .init(getString(R.string.apps_fly_key), conversionListener, applicationContext)

        AppsFlyerLib.getInstance().enableUninstallTracking(projectNumber)
        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.apps_fly_key))

        // Supplies the app's own device id to AppsFlyer as Android ID data.
        AppsFlyerLib.getInstance().setAndroidIdData(appDeviceId)

        log(
            "StatisticsinitAppsflyer",
                "DeviceId==" + appDeviceId
        )
         log(
            "StatisticsinitAppsflyer",
            " getAppsFlyerUID==" + AppsFlyerLib.getInstance().getAppsFlyerUID(this)
        )
    }

    private fun initialOnesigal() {
        // Pushes that arrive while the app is in the foreground are still shown as notifications.
        // The device is unsubscribed when the user disables notifications.
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .setNotificationReceivedHandler(ReceiveMsgHandler())
            .setNotificationOpenedHandler(OpenMsgHandler())
            .init()

        // The ids arrive asynchronously through OneSigalUerIDGetHandler, so ONE_SIGNAL_USER_ID can
        // still be unset for some time after onCreate.
        OneSignal.idsAvailable(OneSigalUerIDGetHandler())

        //需要一个标签
        OneSignal.sendTag("roleType", "audience")
    }

    private inner class ReceiveMsgHandler : OneSignal.NotificationReceivedHandler {
        override fun notificationReceived(notification: OSNotification?) {
            // OneSigal 接收到的数据
            val title = notification!!.payload.title
            val body = notification.payload.body
            val json = notification.toJSONObject().toString()
            log(
                "OneSigle 推送过来的消息---",
                "title=" + title + "   body: " + body + "    json=" + json
            )

            //解析json
            val bean = gson.fromJson(json, OnesignalPushBean::class.java)
            // Shows the app's own notification built from dstUserId, pushType and dstAvatar. Only
            // then is OneSignal's copy cancelled by its androidNotificationId, so the user sees a
            // single notification.
            NotificationUtil.showAddFriendNotify(bean.payload.additionalData.dstUserId,bean.payload.additionalData.pushType,bean.payload.additionalData.dstAvatar)

            val notificationManagerCompat = NotificationManagerCompat.from(SdkManager.application)
            // 取消 OneSignal 自己显示的通知
             notificationManagerCompat.cancel(notification.androidNotificationId)

        }
    }

    private inner class OpenMsgHandler : OneSignal.NotificationOpenedHandler {
        override fun notificationOpened(notification: OSNotificationOpenResult?) {
            // This block gets called when we click the notification
            // OneSigal 点击接收到的数据
            val title = notification!!.notification.payload.title
            val body = notification.notification.payload.body
            val json = notification.notification.toJSONObject().toString()
            log(
                "OneSigle 点击推送过来的消息---",
                "title=" + title + "      body: " + body + "       json: " + json
            )

            val bean = gson.fromJson(json, OnesignalPushBean::class.java)
            var intent : Intent
            // If MyUtils.isRunning() is true, MessageActivity opens with type 0 when pushType is 1
            // and type 1 for any other value; for example, pushType 2 gives type 1. Otherwise
            // LoginActivity opens with no extra.
            if (MyUtils.isRunning()) {
                intent = Intent(SdkManager.application, MessageActivity::class.java)
                if(bean.payload.additionalData.pushType == 1){
                    intent.putExtra("type", 0)
                }else{
                    intent.putExtra("type", 1)
                }
            }else{
                intent = Intent(SdkManager.application, LoginActivity::class.java)
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private inner class OneSigalUerIDGetHandler : OneSignal.IdsAvailableHandler {
        override fun idsAvailable(userID: String?, registrationID: String?) {
            // A null userID is stored as an empty string, so readers of ONE_SIGNAL_USER_ID never
            // see null from this handler.
            ONE_SIGNAL_USER_ID = userID ?: "";
            log(
                "Statistics",
                "获取用户的id:  userID：$userID   registrationID: $registrationID"
            )

        }
    }
}
