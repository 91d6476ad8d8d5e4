/*
 * Keeps the Application for library-wide use and sets up device and Retrofit helpers. init must
 * run before anything reads `application`.
 */
package com.video.sdklib

import android.app.Application
import com.video.baselibrary.utils.initDevice
import com.zhpan.idea.utils.Retrofit2Utils

object SdkManager {

    lateinit var application: Application;

    @JvmStatic
    fun init(application: Application) {
        SdkManager.application = application;
        initDevice(application)
        Retrofit2Utils.init(application)
    }
}
