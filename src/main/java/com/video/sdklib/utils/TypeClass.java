/*
 * Groups the app's shared constant sets as nested classes: integer codes for feed, video, load,
 * follow, ranking, user, expense, request, setting, search and line-status kinds, plus string keys
 * for intent extras, preference names, gender and country values. Each value only has meaning
 * where other code compares against the same constant. The only logic is LineStatus.getLine, which
 * folds the eight line-status codes into three levels and logs the result. Photo builds its
 * directory path from external storage once, when that nested class is first initialized.
 */
package com.video.sdklib.utils;

import android.os.Environment;

import com.video.baselibrary.utils.LogUtilKt;

public class TypeClass {

    /**
     * The nested classes without static are inner classes, but their fields are static final
     * compile-time constants, so they are read as HomeType.POPULAR without any TypeClass instance.
     */
    public class HomeType{
        public final static int POPULAR = 1;
        public final static int NEW = 2;
        public final static int ACTIVE = 3;
    }

    /**
     * POPULAR and NEW have the same numbers as in HomeType, so an int alone does not tell which of
     * the two sets it came from.
     */
    public class VideoType{
        public final static int POPULAR = 1;
        public final static int NEW = 2;
        public final static int FOLLOWING = 3;//关注的人
    }
    public class LaodType{
        public final static int REFRESH = 1;
        public final static int LOADMORE = 2;
    }

    public class FollowType{
        public final static int FOLLOWING = 0;
        public final static int FOLLOWER = 1;
    }
    public class RankDataType{
        public final static int WEEK = 1;
        public final static int MOTH = 2;
        public final static int DAY = 3;
    }
    public class RankType{
        public final static int HOTTEST = 0;
        public final static int DELUXE = 1;
        public final static int INTIMACY = 2;
    }

    public class UserType {
        public static final int ANCHOR = 0;//主播类型
        public static final int USER = 1;//用户类型
    }



    //当拨打电话时，记录来源
    public class ExpendsType{
        public static final int TYPE_CALL_COMMON=1;//常规电话，电话卡减
        public static final int TYPE_IM_CHAT=2;//直播间聊天，金币减
        public static final int TYPE_VSHOW=3; //视频直播间支付，金币减
        public static final int TYPE_VOICE_ROOM=4; //语音直播间支付，金币减
        public static final int TYPE_CALL_FROM_VOICE_ROOM=5; //语音直播间打电话，走常规电话，电话卡减
        public static final int TYPE_GIFT_COST=6;//礼物消耗类的净金币收入
    }


    /**
     * These request codes do not overlap the SettingCode values 101 to 107, so one result handler
     * receiving both can tell them apart.
     */
    public class IntentCode{
        public static final int USERINOACTIVITY = 199;
        public static final int VIDEOSHOWACTIVITY=200;
        public static final int CAMERAREQUESTCODE = 1020;
        public static final int PHOTOREQUESTCODE = 1994;
    }

    public static class ExtraName {
        public static final String DISPLAY_ACC_ID = "DISPLAY_ACC_ID";
        public static final String ACC_ID = "ACC_ID";
        public static final String SNAP_USERNAME = "SNAP_USERNAME";
        public static final String AGE = "AGE";
        public static final String GENDER = "GENDER";
        public static final String BLUR_SELF = "BLUR_SELF";
        public static final String FROM_PUSH = "FROM_PUSH";
        public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
        public static final String FRAGMENT_TITLE = "FRAGMENT_TITLE";
        public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";
        public static final String ACTIVITY_URL = "ACTIVITY_URL";
        public static final String USER_BEAN = "USER_BEAN";
        public static final String RECEIVE_CALL_BEAN = "RECEIVE_CALL_BEAN";
        public static final String CALL_BEAN = "CALL_BEAN";
        public static final String IS_ANCHOR_CALL = "IS_ANCHOR_CALL";
        public static final String CHAT_USER = "CHATUSER";
    }

    public static class Photo {
        /**
         * Evaluated once at class initialization, from Environment.getExternalStorageDirectory at
         * that moment; the field is not final, so any later assignment changes the path for every
         * reader.
         */
        public static String COMPRESSIONIMAGEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/22m_tiny";
    }


    public static class SettingCode {
        public static final int CODE_SNAP_USERNAME = 101;//照片擦号修改名字
        public static final int CODE_SNAP_AGE = 102;//照片擦号修改年龄
        public static final int CODE_SNAP_GENDER = 103;//照片擦号修改性别
        public static final int CODE_SNAP_COUNTRY = 104;//照片擦号修改国家
        public static final int CODE_SNAP_PREFERENCE = 105;//照片擦号修改倾向
        public static final int CODE_SNAP_MOOD = 106;//照片擦号修改心情
        public static final int CODE_SNAP_PHOTO = 107;//照片擦号头像修改
    }

    public static class Gender {
        public static final String MALE = "male";
        public static final String FEMALE = "female";
        public static final String BOTH = "both";
    }

    public static class PreferenceCountry {
        public static final String ONLY_MY_COUNTRY = "only my country";
        public static final String WORLD_SIDE = "worldside";
    }

    /**
     * Keys mix final constants with non-final static Strings, which are read at run time rather
     * than inlined into callers; several stored strings differ in case from their field names, and
     * the stored string, not the field name, is the key.
     */
    public static class SPName{
        public static final String SP_FIRST_BUY_TIME="first_buy_time";//第一次充值时间
        public static final String TEN_CLOCK_PUSH_KEY="TEN_CLOCK_PUSH_KEY";

        public static String isFirstInstallAndOpen="isFirstInstallAndOpen";
        public static String media_source="media_source";//自然量就是organic
        public static String af_status="af_status";//自然量就是organic
        public static String campaign="campaign";//自然量就是organic
        public static String ISSCORING="isScoringNew";
        public static String IdfaSTR="IdfaSTR";
        public static String ISSCORINGFOLLOW="isScoringNewFollow";
        public static String SP_watchNumber="SP_watchNumber";
        public static String SP_isShowGuideAdd="SP_isShowGuideAdd";
        public static String SP_isShowGuideRight="SP_isShowGuideRight";
        public static String SP_isShowGuideLeft="SP_isShowGuideLeft";
        public static String SP_SignInTime="SP_SignInTime";
        public static String isHaveLogin="isHaveLogin";
        public static String SP_resetTime="SP_resetTime";
        public static String isGoodPhone="IsgoodPhone";
        public static final String TEN_CLOCK_PUSH = "TEN_CLOCK_PUSH";//十点推送时间存储
        public static final String isFirstToshowTimeLimite = "isFirstToshowTimeLimite";
        public static String isHaveTryPlay="isHaveTryPlay";
        public static String isCompletedTimes="IsCompletedTimes";
        public static String SP_Complete_add="SP_Complete_add";
        public static String ISSCORINGCOMMENTLIKE="ISSCORINGCOMMENTLIKE";
        public static String LikeVideoShowDialogNotShow="LikeVideoShowDialogNotShow";
        public static String ISSCORING_MESSAGE="ISSCORING_MESSAGE";
        public static String VideoshowGuide="VideoshowGuide";
    }


    /**
     * searchByText and searchByTag are not final, so they cannot be used as switch case labels and
     * must be compared with ==.
     */
    public static class SearchType{
        public static int searchByText=0;//文字
        public static int searchByTag=1;//tag，话题
    }
    public static class ScoringWhere{
        /**
         * Holds the same strings as SPName.ISSCORINGFOLLOW and SPName.ISSCORINGCOMMENTLIKE, so
         * either field addresses the same stored key.
         */
        public static String ISSCORINGFOLLOW="isScoringNewFollow";
        public static String ISSCORINGCOMMENTLIKE="ISSCORINGCOMMENTLIKE";
        public static int Follow=1;

    }

    public static class LineStatus {
        public static final int LINE_STATUS_IDLE = 1;
        public static final int LINE_STATUS_DONOT_DISTURB = 2;
        public static final int LINE_STATUS_BUSY_USER_CALLING = 3;
        public static final int LINE_STATUS_BUSY_USER_CHATTING = 4;
        public static final int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE = 5;
        public static final int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB = 6;
        public static final int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_IDLE = 7;
        public static final int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_DONT_DISTURB = 8;

        /**
         * 根据通话状态code获取Int类型
         *
         * @param lineStatus
         * @return
         */
        public static int getLine(int lineStatus) {
            // Any code not listed in the switch keeps this default 2, so the busy user states 3
            // and 4, the anchor chatting states 7 and 8, and unknown codes all map to 2. For
            // example, LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB (6) hits the fourth case
            // and returns 1, the same as plain do-not-disturb, while
            // LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE (5) returns 0 like idle.
            int line = 2;
            switch (lineStatus) {
                case LINE_STATUS_IDLE://空闲
                    line = 0;
                    break;
                case LINE_STATUS_DONOT_DISTURB://免打扰
                    line = 1;
                    break;
                case LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE://由空闲状态变成的繁忙
                    line = 0;
                    break;
                case LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB://由免打扰状态变成的繁忙
                    line = 1;
                    break;


            }
            // Every call logs the computed level under the imagelevel tag before returning it.
            LogUtilKt.log("imagelevel",""+line);
            return line;

        }



    }

}
