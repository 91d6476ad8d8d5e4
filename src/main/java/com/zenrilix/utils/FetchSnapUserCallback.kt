/*
 * Callbacks that report the result of a Snapchat user-data fetch to callers.
 */
package com.zenrilix.utils

/**
 * @描述: 登录回调
 */
interface FetchSnapUserCallback {
    fun onUserDataLoadSucceed(avatar: String?, displayName: String?, externalId: String?)
    fun onUserDataLoadFailed(statusCode: Int, isNetworkError: Boolean)
}
