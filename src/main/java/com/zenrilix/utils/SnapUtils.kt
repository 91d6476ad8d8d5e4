/*
 * Wraps Snapchat Login Kit and deep links: it inflates and binds a login button, fetches the
 * logged-in user's profile, opens an add-friend link and clears the stored token. fetchUserData
 * asks the auth token manager first and returns silently when nobody is logged in. clearSnap
 * removes that token, so any later fetch does nothing until the user logs in again. Fetch results
 * reach callers through FetchSnapUserCallback.
 */
package com.zenrilix.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.login.LoginComponent
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback
import com.snapchat.kit.sdk.util.SnapUtils
import com.zenrilix.R
import com.video.sdklib.utils.StringUtils
import com.zhpan.idea.utils.ToastUtils

/**
 * 获取登录按钮
 */
@SuppressLint("RestrictedApi")
fun getLoginButton(
    context: Context,
    container: ViewGroup,
    fetchSnapUserCallback: FetchSnapUserCallback
): View {
    // Inflating with attachToRoot false applies the container's layout params without attaching
    // the view, so the addView call below attaches it exactly once.
    val snapBtnView: View =
        LayoutInflater.from(context).inflate(R.layout.custom_snap_login_button,
            container, false)
    // SnapLogin.getComponent 不是公开方法，通过反射获取
    val getComponent =
        SnapLogin::class.java.getDeclaredMethod("getComponent", Context::class.java)
    // The method is not public, so without this the invoke call would throw
    // IllegalAccessException.
    getComponent.isAccessible=true
    // The receiver is null because getComponent is static.
    val loginComponent = getComponent.invoke(null, context) as LoginComponent
    // Controller 用来将按钮用Login kit内部逻辑绑定(样式、事件监听等)
   loginComponent.loginButtonController().a(snapBtnView)
    container.addView(snapBtnView)
    return snapBtnView
}

/**
 * 获取登录用户数据
 */
@SuppressLint("CheckResult")
fun fetchUserData(context: Context, fetchSnapUserCallback: FetchSnapUserCallback) {
    val loggedIn = SnapLogin.getAuthTokenManager(context).isUserLoggedIn
    // When no user is logged in, neither callback method is called.
    if (loggedIn) {
        // This query asks only for the Bitmoji avatar, display name and external id, which are the
        // three values passed to onUserDataLoadSucceed.
        val query = "{me{bitmoji{avatar},displayName,externalId}}"
        SnapLogin.fetchUserData(context, query, null, object : FetchUserDataCallback {
            override fun onSuccess(userDataResponse: UserDataResponse?) {
                // A null response or null data returns without calling either callback method.
                if (userDataResponse == null || userDataResponse.data == null) {
                    return
                }
                val meData = userDataResponse.data!!.me
                if (meData != null) {
                    fetchSnapUserCallback?.onUserDataLoadSucceed(
                        meData.bitmojiData?.avatar,
                        meData.displayName,
                        meData.externalId
                    )
                }
            }

            // The SDK gives (isNetworkError, statusCode), but the interface takes them in the
            // order (statusCode, isNetworkError).
            override fun onFailure(isNetworkError: Boolean, statusCode: Int) {
                fetchSnapUserCallback?.onUserDataLoadFailed(statusCode, isNetworkError)
            }
        })
    }
}


/**
 * Try to add a snap friend
 *
 * @return true if the snap can be opened, false otherwise
 */
fun addOnSnap(activityContext: Activity, userName: String): Boolean {
    // An empty user name returns false and starts no intent.
    if (StringUtils.isNotEmpty(userName)) {
        if (!SnapUtils.isSnapchatInstalled(
                activityContext.packageManager,
                "com.snapchat.android"
            )
        ) {
            val url: String =
                java.lang.String.format(
                    "https://play.google.com/store/apps/details?id=%s",
                    "com.snapchat.android"
                )
            val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // A Handler with no looper argument uses the calling thread's looper, so this must run
            // on a thread that has one. The toast is shown now, and the store page opens after
            // 1000 ms.
            Handler().postDelayed({ activityContext.startActivity(intent) }, 1000)
            ToastUtils.show(R.string.install_snap_first)
            return false
        }
        val addFriendIntent =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse("snapchat://add/" + userName))
        activityContext.startActivity(addFriendIntent)
        return true
    }
    return false
}

/**
 * 清除token
 */
fun clearSnap(context: Context){
    //清除token
    if (SnapLogin.isUserLoggedIn(context)) {
        SnapLogin.getAuthTokenManager(context).clearToken();
    }
}
