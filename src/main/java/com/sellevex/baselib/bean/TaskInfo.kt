/*
 * Pairs daily sign-in state with a mutable list of task records; both stay null until assigned.
 */
package com.sellevex.baselib.bean

class TaskInfo {

    var dailySignInfo: DailySignInfo? = null

    var taskRecords: MutableList<TaskBean>? = null

    override fun toString(): String {
        return "TaskInfo(dailySignInfo=$dailySignInfo, taskRecords=$taskRecords)"
    }

}
