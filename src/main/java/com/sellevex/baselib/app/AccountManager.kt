/*
 * Keeps one process-wide instance that holds the signed-in user's profile, the daily sign info and
 * the global config, and the companion functions read and edit profile fields on it. Each of these
 * three objects is cached in its backing field and persisted as Gson JSON in SharedPreferences
 * through SPUtils or the getSpValue/putSpValue helpers. The companion setters change the cached
 * UserBean in place. The profile is written back to storage only when the userBean property itself
 * is assigned.
 */
package com.sellevex.baselib.app

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.video.baselibrary.utils.log
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.TypeClass
import com.sellevex.baselib.bean.DailySignInfo
import com.sellevex.baselib.bean.GlobalConfig
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.util.getSpValue
import com.sellevex.baselib.util.putSpValue

/**
 * 该类将作为所有 User 对象的全局单例
 */

class AccountManager private constructor() {
    /**
     * The nested holder object is initialised the first time instance reads it, so the singleton
     * is created lazily and only once.
     */
    private object Helper {
        val instance = AccountManager()
    }

    companion object {
        val instance: AccountManager
            get() {
                return Helper.instance
            }

        //是否已完善过信息
        fun hasPerfectInfo(): Boolean {
            // The userBean getter rebuilds a missing bean from storage or with UserBean(). The
            // profile counts as complete only when username, gender, photos and preferences are
            // all non-empty and age is not 0.
            val userBean = instance.userBean ?: return true
            return !(userBean.snapChatUsername.isNullOrEmpty() || userBean.age == 0 || userBean.gender.isNullOrEmpty()
                    || userBean.photos.isNullOrEmpty() || userBean.searchPreferences == null)
        }

        //该方法可动态拓展
        fun saveUserInfoLocal(){
        }

        fun getUsername(): String? {
            instance.userBean?.let {
                return it.snapChatUsername
            }
            return null
        }

        fun setUsername(username: String?) {
            instance.userBean?.let {
                it.snapChatUsername = username
                saveUserInfoLocal()
            }
        }

        /**
         * If no bean is present, 18 is returned rather than null.
         */
        fun getAge(): Int {
            instance.userBean?.let {
                return it.age
            }
            return 18
        }

        fun setAge(age: Int) {
            instance.userBean?.let {
                it.age = age
            }
            saveUserInfoLocal()
        }

        fun getGender(): String? {
            instance.userBean?.let {
                return it.gender
            }
            return null
        }

        fun setGender(gender: String?) {
            instance.userBean?.let {
                it.gender = gender
                saveUserInfoLocal()
            }
        }

        fun getPreference(): UserBean.Preference? {
            return instance.userBean?.searchPreferences
        }

        /**
         * Fields are updated only when searchPreferences already exists; a null preference object
         * is left null and nothing changes.
         */
        fun setPreference(gender: String?, country: String?) {
            instance.userBean?.let {
                it.searchPreferences?.let {

                    it.gender = gender
                    it.country = country
                    saveUserInfoLocal()
                }
            }
        }

        fun getCountryCode(): String? {
            instance.userBean?.let {
                return it.countryCode
            }
            return null
        }

        fun setCountryCode(countryCode: String?) {
            instance.userBean?.let {
                it.countryCode = countryCode
                saveUserInfoLocal()
            }
        }

        fun getDiamond(): Int? {
            instance.userBean?.let {
                return it.diamond
            }
            return null
        }

        fun addDiamond(diamond: Int) {
            instance.userBean?.let {
                it.diamond += diamond
                saveUserInfoLocal()
            }
        }

        fun reduceDiamond(diamond: Int) {
            instance.userBean?.let {
                // The balance is clamped at zero. For example, 5 minus 8 gives 0, and 10 minus 3
                // gives 7.
                if (it.diamond > diamond) {
                    it.diamond -= diamond
                } else {
                    it.diamond = 0
                }
                saveUserInfoLocal()
            }
        }

        fun getMood(): String? {
            instance.userBean?.let {
                return it.mood
            }
            return null
        }

        fun setMood(mood: String?) {
            instance.userBean?.let {
                it.mood = mood
                saveUserInfoLocal()
            }
        }

        /**
         * The photo list is created on demand so that the first photo can be added to a profile
         * without one.
         */
        fun addPhoto(photo: PhotosBean) {
            instance.userBean?.let {
                if (it.photos == null) {
                    it.photos = mutableListOf()
                }
                it.photos?.add(photo)
            }
        }

        fun replacePhoto(index: Int, photo: PhotosBean) {
            instance.userBean?.let {
                if (it.photos == null) {
                    it.photos = mutableListOf()
                }
                // The index must lie within the current list size. A freshly created empty list
                // makes every index throw IndexOutOfBoundsException.
                it.photos?.set(index, photo)
            }
        }

        /**
         * Removes the first element that is equal to photo; if none matches, nothing happens.
         */
        fun deletePhoto(photo: PhotosBean) {
            instance.userBean?.let {
                it.photos?.remove(photo)
            }
        }

        /**
         * An index outside the list throws IndexOutOfBoundsException; a null list is skipped.
         */
        fun deletePhoto(index: Int) {
            instance.userBean?.let {
                it.photos?.removeAt(index)
            }
        }

        /**
         * Unlike getUsername, this returns an empty string instead of null when the bean or the
         * username is missing.
         */
        fun getSnapUsername(): String {
            instance.userBean?.let {
                it.snapChatUsername?.let {
                    return it
                }
            }

            return ""
        }
    }

    private val USER_INFO_SP = "USER_INFO_SP"
    private val USER_INFO_SP_KEY = "USER_INFO_SP_KEY"

    private val TAG = "AccountManager"

    private val gson: Gson by lazy { Gson() }

    //登录后的用户信息
    var userBean: UserBean? = null
        get() {
            // Once a value is cached, storage is not read again until the field is cleared.
            field?.let {
                return field
            }
            // The "{}" default parses into a UserBean with default field values.
            val string = SPUtils.getInstance(USER_INFO_SP).getString(USER_INFO_SP_KEY, "{}")
            //从本地获取
            log(TAG, "获取本地缓存用户信息:${string}")
            // Stored text "null" (written when null was assigned) parses to null, which the next
            // check replaces with a new UserBean.
            field = gson.fromJson(string, UserBean::class.java)
            //如果本地也没有，就创建一个空对象
            if (field == null) {
                log(TAG, "缓存为null，直接new")
                field = UserBean()
            }
            return field
        }
        set(value) {
            // The value is cached and persisted together; assigning null stores the JSON text
            // "null".
            field = value
            log(TAG, "保存用户信息:" + gson.toJson(value))
            SPUtils.getInstance(USER_INFO_SP).put(USER_INFO_SP_KEY, gson.toJson(value))
        }

    private val DAILY_SIGN_INFO_SP_KEY = "DAILY_SIGN_INFO_SP_KEY"
    private val DAILY_SIGN_INFO_SP = "DAILY_SIGN_INFO_SP"

    var dailySignInfo: DailySignInfo? = null
        get() {
            field?.let {
                return field
            }

            // The parsed object is not stored in the field, so until the setter runs, each read
            // returns a new object from storage and changes made to it are not kept.
            return gson.fromJson(
                getSpValue(
                    SdkManager.application as Context?, DAILY_SIGN_INFO_SP_KEY,
                    "{}",
                    DAILY_SIGN_INFO_SP
                ) as String?, DailySignInfo::class.java
            )
        }

        set(value) {
            field = value
            putSpValue(
                SdkManager.application as Context?, DAILY_SIGN_INFO_SP_KEY,
                gson.toJson(value),
                DAILY_SIGN_INFO_SP
            )
        }

    private val GLOBAL_CONFIG_SP_KEY = "GLOBAL_CONFIG_SP_KEY"
    private val GLOBAL_CONFIG_SP = "GLOBAL_CONFIG_SP"

    var globalConfig: GlobalConfig? = null
        get() {
            // As with dailySignInfo, a storage read is not cached, so changes to the returned
            // object persist only when it is assigned back.
            field?.let {
                return field
            }

            return gson.fromJson(
                getSpValue(
                    SdkManager.application as Context?, GLOBAL_CONFIG_SP_KEY,
                    "{}",
                    GLOBAL_CONFIG_SP
                ) as String?, GlobalConfig::class.java
            )
        }

        set(value) {
            field = value
            putSpValue(
                SdkManager.application as Context?, GLOBAL_CONFIG_SP_KEY,
                gson.toJson(value),
                GLOBAL_CONFIG_SP
            )
        }


    /**
     * The preference file is named after the current userId string, so each user gets a separate
     * set. A null userId becomes the name "null". Reads and writes always go to storage with no
     * caching.
     */
    var completeAddUserCount: Set<String>
        get() = SPUtils.getInstance(userBean?.userId.toString()).getStringSet(TypeClass.SPName.SP_Complete_add, HashSet<String>())
        set(value) {
            SPUtils.getInstance(userBean?.userId.toString()).put(TypeClass.SPName.SP_Complete_add, value)
        }
}
