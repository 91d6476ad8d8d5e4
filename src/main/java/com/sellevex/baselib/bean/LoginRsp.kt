/*
 * Login result bundling user, sign-in state, config and a token, all empty by default.
 */
package com.sellevex.baselib.bean

class LoginRsp {
    var user: UserBean? = null

    var dailySignInfo: DailySignInfo? = null

    var globalConfig: GlobalConfig? = null

    var token: String = ""
}
