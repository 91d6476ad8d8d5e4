/*
 * Global settings, holding only the daily sign-in reward list, null until set.
 */
package com.sellevex.baselib.bean

class GlobalConfig {


    var dailySignRewardConfigs: List<TaskBean>? = null

}
