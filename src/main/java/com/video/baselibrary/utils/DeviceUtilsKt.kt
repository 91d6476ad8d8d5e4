/*
 * Gathers device facts: screen size, cache path, emulator status, country, Android ID, install
 * state and a device id built from Build fields. initDevice fills the public fields at startup.
 * Screen size is cached in `point` after the first lookup. The emulator flag is set later by an
 * asynchronous callback. `uuid` recomputes on every read from values that normally stay fixed, so
 * repeated reads on one device give the same string.
 */
@file:JvmName("DeviceUtilsKt")

package com.video.baselibrary.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.blankj.utilcode.util.LogUtils
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.EmulatorDetector
import com.video.sdklib.utils.HashUtil
import java.io.File
import java.math.BigInteger
import java.util.Locale
import java.util.UUID

/**
 * 设备分辨率
 */
var point: Point? = null
var TAG = "DeviceUtils"
/**
 * 压缩图片等操作的默认路径
 */
@JvmField
var COMPRESSIONIMAGEPATH = ""
/**
 * 判断当前手机是否是模拟器
 */
@JvmField
var ISEMULATOR = false

/**
 * 设备宽高
 */
@JvmField
var PHONEWIDTH = 0
@JvmField
var PHONEHEIGHT = 0

@get:JvmName("getUUID")
val uuid: String
    get() {
        // Each term is one digit, so devIdShort is always 8 digits, for example "35" + "5" + "6" + "3" +
        // "7" + "4" + "5" = "35563745".
        val devIdShort = ("35" + Build.BOARD.length % 10
                + Build.BRAND.length % 10
                + Build.DEVICE.length % 10
                + Build.MANUFACTURER.length % 10
                + Build.MODEL.length % 10
                + Build.PRODUCT.length % 10)
        // If the SERIAL field cannot be read by reflection, the literal "serial" is kept and
        // hashed instead.
        var serialNumber = "serial"
        try {
            serialNumber = Build::class.java.getField("SERIAL").get(null).toString()
        } catch (e: Exception) {
        }
        // This hash of devIdShort is only a fallback; it is kept only if the parse below fails.
        var hashCode = devIdShort.hashCode()
        try {
            // If the MD5 text does not parse as a decimal BigInteger, serialNumber keeps its
            // previous value and only a stack trace is printed.
            serialNumber = BigInteger(HashUtil.getMD5String(serialNumber)).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The 8-digit string always fits in an Int, so hashCode becomes the number itself, for
            // example 35563745.
            hashCode = Integer.parseInt(devIdShort)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The most significant 64 bits come from the Build-derived number and the least
        // significant from the serial string's hashCode.
        val uuid = UUID(hashCode.toLong(), serialNumber.hashCode().toLong()).toString()
        LogUtils.iTag("uuid", uuid + "====" + serialNumber)
        return uuid
    }


val androidID: String
    get() {
        // Reads through the application context from SdkManager, so no Context argument is needed.
        val id = Settings.Secure.getString(SdkManager.application.contentResolver, Settings.Secure.ANDROID_ID)
        log(TAG, " androidId==" + id)
        return id
    }


val countryCode: String
    get() {
        val locale = Locale.getDefault()
        // This is the default locale's country and may be an empty string when the locale has no
        // country.
        val countryCode = locale.country
        LogUtils.iTag("countryCode====" + countryCode)
        return countryCode
    }

fun getPhoneWidthPixels(c: Context): Int {
    // The first call fills the shared `point` for both width and height. Later calls ignore `c`
    // and return the cached size, so a rotation or display change is not picked up.
    if (point != null) {
        return point!!.x
    }
    point = Point()
    (c.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
    return point!!.x
}

fun getPhoneHeightPixels(c: Context): Int {
    if (point != null) {
        return point!!.y
    }
    point = Point()
    (c.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
    return point!!.y
}

/**
 * 程序开始
 * 初始化时候使用
 *
 * @param c context
 */
fun initDevice(c: Context) {
    PHONEWIDTH = getPhoneWidthPixels(c)
    PHONEHEIGHT = getPhoneHeightPixels(c)
    // The path is only stored here; nothing in this code creates the directory.
    COMPRESSIONIMAGEPATH = c.cacheDir.absolutePath + File.separator + "compress"

    // Detection reports back through a callback, so ISEMULATOR stays false until that callback has
    // run.
    detectEmulator()
}

/**
 * 周期：APP启动时候检查一次即可
 * 检查结果保存到ISEMULATOR
 */
fun detectEmulator() {
    val start = System.currentTimeMillis()
    EmulatorDetector.with(SdkManager.application)
            .setDebug(false)
            .setCheckQumeProps(false)
            .detect { isEmulator->
                val tim = System.currentTimeMillis() - start
                log(TAG, "isEmulatorAll==" + isEmulator + "===CastTime=" + tim)
                ISEMULATOR = isEmulator
            }

}
//判断是否是第一次安装
fun isFirstInstall(): Boolean{
    val packageManager = SdkManager.application.packageManager
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = packageManager.getPackageInfo(SdkManager.application.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // A missing package is turned into a NullPointerException for the caller.
    if (null == packageInfo) throw NullPointerException()
    // Equal times mean the app has never been updated since install, so this stays true across
    // launches until the first update.
    val isFirstInstallAndOpen = packageInfo.firstInstallTime == packageInfo.lastUpdateTime
    log("${TAG}是不是第一次安装", "isFirstInstallAndOpen==" + isFirstInstallAndOpen)
    return isFirstInstallAndOpen
}
