/*
 * Holds the server host, channel id and client version; loading the object replaces the host with
 * COMMON_URL and logs it.
 */
package com.video.baselibrary.net

import com.video.baselibrary.utils.log

object ServerConfig {
    var REQUEST_URL = "http://test.videoapp.example:9000"
    @JvmField
    var CHANNEL_ID = 1
    @JvmField
    var CLIENT_VERSION = "1.0.0"

    init {
        REQUEST_URL = COMMON_URL
        log("ServerConfig", "REQUEST_URL = $REQUEST_URL")
    }


}
