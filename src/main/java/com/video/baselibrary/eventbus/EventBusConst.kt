/*
 * String keys for network-status, session, user-info, preference and callback events, where each
 * value equals its constant's name.
 */
package com.video.baselibrary.eventbus

/**
 * Because these are const val, each use site gets the string inlined at compile time.
 */
object EventBusConst {
    const val EVENT_NETSTATUS_WIFA: String = "EVENT_NETSTATUS_WIFA"
    const val EVENT_NETSTATUS_MOBILE: String = "EVENT_NETSTATUS_MOBILE"
    const val EVENT_NETSTATUS_CONNECTED: String = "EVENT_NETSTATUS_CONNECTED"
    const val EVENT_NETSTATUS_RECONNECTED_LOADING: String = "EVENT_NETSTATUS_RECONNECTED_LOADING"
    const val EVENT_SessionInvalid: String = "EVENT_SessionInvalid"
    const val EVENT_USER_INFO_CHANGE: String = "EVENT_USER_INFO_CHANGE"
    const val EVENT_AppsflyerCallBack: String = "EVENT_AppsflyerCallBack"
    const val EVENT_PREFERENCE_CHANGE: String = "EVENT_PREFERENCE_CHANGE"

}
