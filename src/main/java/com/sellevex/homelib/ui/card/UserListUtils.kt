/*
 * Builds an in-memory list of sample UserBean profiles for the card screen, picking one of two
 * fixed sets of five entries from a gender string. init picks the set, appends it to the shared
 * list field, logs the resulting size and returns that same list object. Because list is never
 * cleared, each further init call on one instance appends five more entries, so a second call
 * yields ten. Each entry carries a nickname, one or two photo URLs, a separate avatar URL, a mood
 * line, an age and a two-letter country code.
 */
package com.sellevex.homelib.ui.card

import com.video.baselibrary.utils.log
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.baselib.bean.UserBean

class UserListUtils {
    /**
     * Both fill methods write into this field and init returns it directly, so a caller that
     * changes the returned list also changes this field.
     */
    var list = arrayListOf<UserBean>()
    /**
     * Matching is exact and case-sensitive. "female" loads the initListMan set, while "Female",
     * "male" or an empty string all fall through to initList. For example, init("female") on a new
     * instance adds five entries, logs "5" and returns a list of size 5.
     */
    fun init(gender: String): ArrayList<UserBean> {
        when (gender) {
            "female" -> {
                initListMan()
            }
            else -> {
                initList()
            }
        }
        // Logs the running total, which includes entries added by any earlier calls on this
        // instance.
        log("UserListUtils", list.size.toString())
        return list
    }

    /**
     * Appends five entries that all use country code US. The first, second and fourth have two
     * photos each, and the others have one.
     */
    fun initList() {
        list.add(
            UserBean().apply {
                snapChatNickname = "Nancy Smith"
                // photos and snapChatAvatar are set independently, so an entry's avatar URL need
                // not appear in its photos list.
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/girl01.jpg"))
                    add(PhotosBean("https://images.example/profiles/girl06.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/girl_avatar1.jpg"
                mood = "Some of the best lessons are learned from past mistakes."
                age = 22
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Kate Taylor"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/girl02.png"))
                    add(PhotosBean("https://images.example/profiles/girl05.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/girl_avatar2.jpg"
                mood = "I skate and I love partying"
                age = 23
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Linda Lou"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/girl04.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/girl_avatar3.jpg"
                mood = "ig:sample.user"
                age = 20
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Mary Moore"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/girl08.jpg"))
                    add(PhotosBean("https://images.example/profiles/girl10.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/girl_avatar4.jpg"
                mood = "HMU for streaks or on insta @sampleuser"
                age = 19
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Jennifer Patrick"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/girl09.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/girl_avatar5.jpg"
                mood = "I want friendsss - come to talk if you add me :)"
                age = 26
                countryCode = "US"
            }
        )
    }

    /**
     * Appends five entries with one photo each. Every entry except the second uses US, and that
     * one uses TR. Ages in this set run from 17 to 37.
     */
    fun initListMan() {
        list.add(
            UserBean().apply {
                snapChatNickname = "Paul Johnson"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/boy1.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/boy_avatar1.jpg"
                mood = "Just add me, no nude promise"
                age = 32
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Edward1"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/boy2.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/boy_avatar2.jpg"
                mood = "Looking for a girlfriend"
                age = 34
                countryCode = "TR"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Luke"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/boy3.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/boy_avatar3.jpg"
                mood = "Hi~~"
                age = 37
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Kevin Carlos"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/boy4.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/boy_avatar4.jpg"
                mood = "Secretary"
                age = 31
                countryCode = "US"
            }
        )
        list.add(
            UserBean().apply {
                snapChatNickname = "Roy"
                photos = arrayListOf<PhotosBean>().apply {
                    add(PhotosBean("https://images.example/profiles/boy5.jpg"))
                }
                snapChatAvatar = "https://images.example/profiles/boy_avatar5.jpg"
                mood = "I want friendsss - come to talk if you add me :)"
                age = 17
                countryCode = "US"
            }
        )
    }

}
