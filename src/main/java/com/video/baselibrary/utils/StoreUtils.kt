/*
 * Keeps a few values in the app's private SharedPreferences: a keyboard height, a counter and a
 * start time, each in its own named file. All calls go through SdkManager.application, which must
 * be ready first.
 */
package com.video.baselibrary.utils

import android.content.Context
import com.video.sdklib.SdkManager
import java.util.Date

class StoreUtils {
    companion object {
        /**
         * 设置键盘高度
         */
        fun saveKeybordHeight(height: Int) {
            val sharedPreferences = SdkManager.application.getSharedPreferences("KeybordHeight", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt("height", height)
            // apply saves in the background, but reads in this process see the new height at once.
            editor.apply()
        }

        /**
         * 获取键盘高度
         */
        fun getKeybordHeight(): Int {
            val sharedPreferences = SdkManager.application.getSharedPreferences("KeybordHeight", Context.MODE_PRIVATE)
            // Yields 0 until a height has been saved.
            return sharedPreferences.getInt("height", 0)
        }


        /**
         * Returns the stored count, then stores count + 1: the first call gives 1, the second 2.
         */
        fun getSendMessageTime(): Int {
            val sharedPreferences = SdkManager.application.getSharedPreferences("SendMessageTime", Context.MODE_PRIVATE)
            val time = sharedPreferences.getInt("timece", 1)
            val editor = SdkManager.application.getSharedPreferences("SendMessageTime", Context.MODE_PRIVATE).edit()
            editor.putInt("timece", time + 1)
            editor.commit()
            return time
        }


        /**
         * 获取官方聊天开始时间
         */
        fun getOfficialMsgTime() :Long{
            val sharedPreferences = SdkManager.application.getSharedPreferences("OfficialSupport", Context.MODE_PRIVATE)
            var time = sharedPreferences.getLong("firstTime", 0)
            // 0 marks that no start time is stored yet. The first call stores the current time in
            // milliseconds, and later calls return that value.
            if(time == 0L){
                time = Date().time
                sharedPreferences.edit().putLong("firstTime",time).apply()
            }

            sharedPreferences.all
            return time

        }

    }
}
