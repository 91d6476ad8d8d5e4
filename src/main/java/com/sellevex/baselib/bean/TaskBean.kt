/*
 * Task record with completion and selection flags, days, rewards, type and progress counters, all
 * zero or false until filled.
 */
package com.sellevex.baselib.bean

class TaskBean {
    var taskIsCompleted = false
    var taskId = 0
    var taskIsSelect = false
    var days = 0
    var rewards = 0
    var taskType = 0
    var completedCount = 0
    var minCompletedCount = 0

    var taskState = 0

    override fun toString(): String {
        return "TaskBean(taskIsCompleted=$taskIsCompleted, taskId=$taskId, taskIsSelect=$taskIsSelect, days=$days, rewards=$rewards, taskType=$taskType, completedCount=$completedCount, minCompletedCount=$minCompletedCount, taskState=$taskState)"
    }
}
