/*
 * Declares the server's user endpoints as a Retrofit service. Each call returns an RxJava
 * Observable that emits the decoded BasicResponse wrapper around a typed payload. Paths are
 * relative, so they resolve against whatever base URL the Retrofit instance was built with. Every
 * method sends an Authorization header whose default is read from the shared companion TOKEN each
 * time the method is called, so the header carries whatever TOKEN holds at that moment. Most
 * inputs travel as URL query parameters; login and search preferences instead take a prebuilt
 * RequestBody.
 */
package com.sellevex.baselib.net

import com.sellevex.baselib.bean.DailySignInfo
import com.sellevex.baselib.bean.LoginRsp
import com.sellevex.baselib.bean.Message
import com.sellevex.baselib.bean.TaskBean
import com.sellevex.baselib.bean.TaskInfo
import com.sellevex.baselib.bean.UserBean
import com.zhpan.idea.net.common.BasicResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IdeaApiService {


    /**
     * The body arrives already serialized, of the kind NetUtils.buildJsonRequestBody produces.
     * Because token comes first and has a default, a caller that omits it must pass body by name,
     * e.g. loginWithSC(body = b).
     */
    @POST("User/LoginWithSnapChat")
    fun loginWithSC(@Header("Authorization") token: String = TOKEN,
                    @Body body: RequestBody): Observable<BasicResponse<LoginRsp>>

    @GET("User/getTaskInfo")
    fun getTaskInfo(@Header("Authorization") token: String = TOKEN): Observable<BasicResponse<TaskInfo>>

    @POST("User/SignIn")
    fun signInToday(@Header("Authorization") token: String = TOKEN): Observable<BasicResponse<DailySignInfo>>

    @POST("User/GainTaskReward")
    fun gainTaskReward(@Header("Authorization") token: String = TOKEN, @Query("taskType") taskType: Int?): Observable<BasicResponse<TaskBean>>

    @POST("User/IncreaseAddFriendTaskCount")
    fun increaseAddFriendTimes(@Header("Authorization") token: String = TOKEN, @Query("likeRecordId") messageId: Int): Observable<BasicResponse<String>>

    @POST("User/GainCommentAppReward")
    fun gainCommentAppReward(@Header("Authorization") token: String = TOKEN): Observable<BasicResponse<Int>>

    /**
     * Here token is the last parameter, so a positional call such as setGender("f") compiles,
     * while the token-first methods need named arguments for anything after token.
     */
    @POST("User/SetGender")
    fun setGender(@Query("gender") gender: String, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/SetAge")
    fun setAge(@Query("age") age: Int, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/SetCountry")
    fun setCountry(@Query("countryCode") countryCode: String, @Query("countryName") countryName: String, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/SetSnapChatUsername")
    fun setSnapCharUsername(@Query("snapChatUsername") snapChatUsername: String, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/UploadPhoto")
    fun uploadPhoto(@Query("photoUrl") photoUrl: String, @Query("number") number: Int, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/Logout")
    fun logout(@Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/DeleteAccount")
    fun deleteAccount(@Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/DeletePhoto")
    fun deletePhoto(@Query("number") number: Int, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/SetMood")
    fun setMood(@Query("mood") mood: String, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>

    @POST("User/SetSearchPreferences")
    fun setSearchPreferences(@Body body: RequestBody, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>


    @POST("User/SetOneSignalUserId")
    fun setOneSignalId(@Query("oneSignalUserId") id: String, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<String>>


    @GET("User/getMyLikes")
    fun getMyLikes(@Query("currentCount") totalCount: Int, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<ArrayList<Message>>>

    @GET("User/getLikeMes")
    fun getLikeMe(@Query("currentCount") totalCount: Int, @Header("Authorization") token: String = TOKEN): Observable<BasicResponse<ArrayList<Message>>>

    @GET("User/getUserInfo")
    fun getUserInfo(@Header("Authorization") token: String = TOKEN, @Query("userId") userId: Int?): Observable<BasicResponse<UserBean>>

    @GET("User/getUsers")
    fun getUserList(@Header("Authorization") token: String = TOKEN, @Query("currentCount") currentCount: Int?): Observable<BasicResponse<ArrayList<UserBean>>>

    @POST("User/LikeUser")
    fun likeUser(@Header("Authorization") token: String = TOKEN, @Query("dstUserId") dstUserId: Int?): Observable<BasicResponse<String>>

    @POST("User/ViewPreviousUser")
    fun viewPreviousUser(@Header("Authorization") token: String = TOKEN, @Query("userId") userId: Int?): Observable<BasicResponse<String>>

    @POST("User/AgreeLike")
    fun agreeLike(@Header("Authorization") token: String = TOKEN, @Query("likeRecordId") messageId: Int): Observable<BasicResponse<String>>

    @POST("User/DisagreeLike")
    fun disagreeLike(@Header("Authorization") token: String = TOKEN, @Query("likeRecordId") messageId: Int): Observable<BasicResponse<String>>


    /**
     * TOKEN lives in the interface's companion, so a single value is shared by all callers, and
     * each default token argument reads it fresh on every call.
     */
    companion object {
        //需要进行更改token的外部调用
        var TOKEN = ""


    }
}
