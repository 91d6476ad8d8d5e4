/*
 * Holds the constants that make up the server addresses: the base address, the live and test
 * hosts, a separate payment address, and the relative paths for each user action. BASE_URL is the
 * only value computed at load time; every other value is a compile-time constant. The `User/...`
 * paths carry no host of their own.
 */
@file:JvmName("ServerConfigKt")

package com.video.baselibrary.net

const val REQUEST_BASEURL: String = "/api/"
@JvmField
var BASE_URL = ServerConfig.REQUEST_URL + REQUEST_BASEURL
//正式域名
const val COMMON_URL: String = "https://api.videoapp.example"

//测试域名
const val COMMON_TEST_URL: String = "http://test.videoapp.example:9000"

const val UNIVERSAL_URL: String = "https://pay.videoapp.example/api/"

//支付
const val URL_PAYPAL: String = UNIVERSAL_URL + "purchase_worth"
//登录
const val URL_LOGIN_WITH_SC: String = "User/LoginWithSnapChat"
//登出
const val URL_LOG_OUT: String = "User/Logout"
//获取用户信息
const val URL_GET_USERINFO: String = "User/getUserInfo"
//获取用户信息列表
const val URL_GET_USERINFOS: String = "User/getUsers"
//获取上一个用户
const val  URL_VIEWPREVIOSUSER: String = "User/ViewPreviousUser"
//喜欢用户
const val URL_LIKE_USER: String = "User/LikeUser"
//获取我被喜欢过得用户
const val URL_GET_LIKE_ME: String = "User/getLikeMes"
//获取我喜欢过得用户
const val URL_GET_MY_LIKES: String = "User/getMyLikes"
//不喜欢用户
const val URL_DISAGREE_LIKE: String = "User/DisagreeLike"
//同意喜欢
const val URL_AGREE_LIKE: String = "User/AgreeLike"
//签到
const val URL_SIGN_IN_TODAY: String = "User/SignIn"
//增加好友任务数
const val URL_INCREASE_ADD_FRIEND_TIMES: String = "User/IncreaseAddFriendTaskCount"
//获取拿到完成任务的奖励
const val URL_GET_TASK_REWARD: String = "User/GainTaskReward"
//获取评论奖励
const val URL_GAIN_COMMENT_APP_REWARD: String = "User/GainCommentAppReward"
//获取任务信息
const val URL_GET_TASK_INFO: String = "User/getTaskInfo"
//注销账号
const val URL_DELETE_ACCOUNT: String = "User/DeleteAccount"
//上传图片
const val URL_UPLOAD_PHOTO: String = "User/UploadPhoto"
//删除图片
const val URL_DELETE_PHOTO: String = "User/DeletePhoto"


//设置OneSignal id
const val URL_SET_ONESIGNAL_ID: String = "User/SetOneSignalUserId"
//设置Snapchat用户名
const val URL_SET_SNAPCHATUSERNAME: String = "User/SetSnapChatUsername"
//设置搜索的偏好
const val URL_SET_SEARCH_PREFERENCES: String = "User/SetSearchPreferences"
//设置年龄
const val URL_SET_AGE: String = "User/SetAge"
//设置性别
const val URL_SET_GENDER: String = "User/SetGender"
//心情
const val URL_SET_MOOD: String = "User/SetMood"

//设置国家
 const val URL_SET_COUNTRY: String = "User/SetCountry"
