/*
 * Signs the user in through Snapchat Login Kit and trades the Snapchat identity for a server
 * session. If a Snapchat session already exists, initView fetches the user data at once and shows
 * progress. Otherwise it builds the login button and registers a login-state listener that fetches
 * the data once login succeeds. Every path ends in fetchSnapUserCallback, which passes the
 * external id, avatar and name to upload2Server. Its response fills AccountManager and the API
 * token, then opens HomeActivity and finishes this screen; onDestroy releases the timer and the
 * listener.
 */
package com.sellevex.homelib.ui.act

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.zenrilix.utils.FetchSnapUserCallback
import com.zenrilix.utils.fetchUserData
import com.zenrilix.utils.getLoginButton
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.net.ServerConfig
import com.video.baselibrary.utils.log
import com.video.sdklib.utils.StringUtils
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.LoginRsp
import com.sellevex.baselib.net.IdeaApiService
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.homelib.R
import com.sellevex.homelib.utils.HookManager
import com.sellevex.homelib.utils.OnClickListenerProxy
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import kotlinx.android.synthetic.main.activity_login.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    override fun initData() {

    }


    /**
     * Assigned only in toSnapLogin; onUserDataLoadFailed checks isInitialized so the button is not
     * built a second time.
     */
    private lateinit var snapButton: View

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {

        // When this activity is relaunched from the launcher icon on top of an existing task,
        // closing it, with nothing else set up, avoids a second login screen over the running app.
        if (!isTaskRoot) { //当前类不是该Task的根部，那么之前启动
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()  //finish当前activity
                return
            }
        }

        if(SnapLogin.isUserLoggedIn(this)){
            fetchUserData(this,fetchSnapUserCallback)
            login_direct_progress.visibility = View.VISIBLE
        }else{
            login_direct_progress.visibility = View.GONE
            toSnapLogin()
        }
        login_agreement_cftv?.setOnClickListener(this)
    }

    /**
     * Set once user data loads; the timer's onFinish stops restarting after that.
     */
    var fetchSucceed = false

    // Polls the Snapchat login state; retries up to 5 rounds before closing the screen
    private val timer = object : CountDownTimer(4000,1000){
        // Each round lasts 4 seconds and ticks every second. A new round starts only while
        // tryCount is below 5, the activity is alive and no fetch has succeeded. With tryCount at
        // 5, onFinish finishes the activity. If tryCount is below 5 but the activity is destroyed
        // or the fetch has succeeded, the timer simply stops.
        override fun onFinish() {
            if(tryCount < 5){
                if(!isDestroyed && !fetchSucceed){
                    tryCount ++
                    start()
                }
            }else
                finish()
        }

        // Once a tick sees a logged-in session, it fetches the data and cancels the timer, so no
        // further ticks and no onFinish follow.
        override fun onTick(millisUntilFinished: Long) {
            if(SnapLogin.isUserLoggedIn(this@LoginActivity)){
                fetchUserData(this@LoginActivity,fetchSnapUserCallback)
                cancel()
            }
        }
    }
    var tryCount = 0

    /**
     * Cancelling first stops any polling while the button path takes over. The hook records the
     * click_sc_login event before the button's own click handling runs. The listener added here is
     * removed in onDestroy.
     */
    private fun toSnapLogin(){
        timer.cancel()
        snapButton = getLoginButton(this,login_btn_layout,fetchSnapUserCallback)
        HookManager.hookOnClickListener(snapButton, object : OnClickListenerProxy.AroundLisenter{
            override fun after() {
            }

            override fun before() {
                EventStatistics.onEvent("click_sc_login")

            }
        })
        SnapLogin.getLoginStateController(this).addOnLoginStateChangedListener(loginStateListener)
    }

    /**
     * Shared by initView, the timer and loginStateListener, so every way of learning about a
     * Snapchat login leads to the same upload.
     */
    private val fetchSnapUserCallback = object : FetchSnapUserCallback {
        override fun onUserDataLoadSucceed(avatar: String?, displayName: String?, externalId: String?) {
            log("after_snap_login", "$avatar $displayName $externalId")
            fetchSucceed = true
            upload2Server(externalId, avatar, displayName)
        }

        override fun onUserDataLoadFailed(statusCode: Int, isNetworkError: Boolean) {
            // The progress goes and the login button is offered, so the user can sign in again.
            log("snapLogin4Data","no data fetched:$statusCode")
            login_direct_progress.visibility = View.GONE
            // Without this guard, a failure after the button exists would add a second button and
            // register the listener again.
            if (!::snapButton.isInitialized) toSnapLogin()
        }
    }

    private val loginStateListener =
        object : LoginStateController.OnLoginStateChangedListener {
            // Only success leads anywhere; failure and logout are just logged and leave the button
            // in place.
            override fun onLoginSucceeded() {
                log("SnapkitLogin","Login was successful")
                fetchUserData(this@LoginActivity,fetchSnapUserCallback)
            }

            override fun onLoginFailed() {
                log("SnapkitLogin","Login was failed")
            }

            override fun onLogout() {
                log("SnapkitLogin","User logged out")
            }
        }

    override fun onMyClick(v: View) {
        when(v){
            login_agreement_cftv -> {
            }
        }
    }

    /**
     * Cancelling the timer keeps its ticks and onFinish from acting on a destroyed activity;
     * removing the listener stops login callbacks reaching it.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        SnapLogin.getLoginStateController(this).removeOnLoginStateChangedListener(loginStateListener)
    }

    private fun upload2Server(
        scExternalId: String?,
        scAvatar: String?,
        scNickname: String?
    ){
        // With a null or empty external id nothing is sent and the screen stays as it is. A null
        // nickname or avatar is sent as an empty string, so all five keys are always present.
        if(com.video.sdklib.utils.StringUtils.isNotEmpty(scExternalId)){
            val type = "application/json;charset=utf-8".toMediaTypeOrNull()
            val json = JSONObject()
            json.put("snapChatId",scExternalId)
            json.put("snapChatNickname",if(scNickname == null) "" else scNickname)
            json.put("snapChatAvatar",if(scAvatar == null) "" else scAvatar)
            json.put("clientVersion",ServerConfig.CLIENT_VERSION)
            json.put("channelId",ServerConfig.CHANNEL_ID)
            // The call runs through RxUtil.rxSchedulerHelper bound to this activity, and its
            // result comes back in onSuccess or onFail below.
            RetrofitHelper.getApiService()
                .loginWithSC(
                    "",
                    RequestBody.create(type,json.toString())
                ).compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(object : ResponseObserver<LoginRsp>(){
                    // A null response does nothing. User, sign-in info and config are each stored
                    // only when non-null, so earlier values survive, while the token is assigned
                    // as given. Then the event is logged, HomeActivity starts and this screen
                    // closes.
                    override fun onSuccess(response: LoginRsp?) {
                        response?.let {
                            it.user?.let { AccountManager.instance.userBean = it }
                            it.dailySignInfo?.let { AccountManager.instance.dailySignInfo = it }
                            it.globalConfig?.let { AccountManager.instance.globalConfig = it }
                            IdeaApiService.TOKEN = it.token
                            EventStatistics.onEvent("login_succeed")
                            this@LoginActivity.startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                            finish()
                        }
                    }

                    override fun onFail(errorMsg: String?) {
                        super.onFail(errorMsg)
                        // An empty or null message shows no toast.
                        if(com.video.sdklib.utils.StringUtils.isNotEmpty(errorMsg)){
                            showToast(errorMsg!!)
                        }
                    }
                })
        }
    }
}
