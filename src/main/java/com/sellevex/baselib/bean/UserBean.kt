/*
 * User profile data; the Snapchat avatar, nickname and country code start with defaults, so an
 * unfilled profile still has an avatar link, a Visitor name and a US code.
 */
package com.sellevex.baselib.bean

class UserBean {

    /**
     * Optional search filter of gender and country, held in searchPreferences.
     */
    class Preference {
        var gender: String? = null
        var country: String? = null
    }

    var userId = 0
    var age = 0
    var gender: String? = null
    var photos: MutableList<PhotosBean>? = null
    var snapChatId: String? = null
    var snapChatUsername: String? = null
    var snapChatAvatar: String? = "https://sdk.bitmoji.com/render/panel/eb738280-0d22-430f-b29e-c40d927d517e-AWJsb1pp5Q7ZO5m~IuvbRaw~M3F8Mg-v1.png?transparent=1&palette=1"
    var snapChatNickname: String? = "Visitor"
    var searchPreferences: Preference? = null
    var countryName: String? = null
    var isIsProfileCompleted = false
    var mood: String? = null

    var diamond = 0

    var countryCode: String? = "US"


    /**
     * Prints only the id and username, leaving the other profile fields out of the string.
     */
    override fun toString(): String {
        return "UserBean(userId=$userId, snapChatUsername=$snapChatUsername)"
    }

}
