/*
 * Holds process-wide mutable session values, such as ids, unread count and retry count, as
 * unsynchronized top-level vars. It also holds constant keys for bundles and extras and a
 * broadcast action name.
 */
package com.video.sdklib.utils

var CUSTOMERACCID = 0

var CUSTOMERDISPLAYID = ""


var OTHERUSERDISPLAYID = ""

var OTHERUSERNICKNAME = ""

var UNREAD_COUNT = 0

var ONE_SIGNAL_USER_ID = ""


var AVIMCLIENT_TRY_COUNT = 0

const val RECEIVERACTIONNAME = "com.video.22M_CHAT"

const val EXTRA_ITEM_POSITION: String = "EXTRA_ITEM_POSITION"

const val BUNDEL = "BUNDEL"

const val VIDEOLIST = "VIDEOLIST"

const val VIDEOTYPE = "VIDEOTYPE"
const val VIDEOBEAN = "VIDEOBEAN"

/**
 * Holds class names as plain strings, so renaming those classes does not update this list.
 */
val MODULES_LIST = arrayOf<String>(
    "com.video.liveim.IMApplication"
);

const val ISBINGACCOUT = "ISBINDACCOUT"

const val USERID = "USERID"
const val BUNDLE = "BUNDLE"

const val USERINFO = "USERINFO"

const val USERISFOLLOW = "USERISFOLLOW"

const val USERTYPE = "USERTYPE"

const val USERISFOLLOWNUM = "USERISFOLLOWNUM"

const val CHAT_USER = "CHATUSER"
