/*
 * Defines the shared numeric vocabulary of a message protocol as constants, with no methods and no
 * call order. A message is classified by a top-level group (1 to 3), and each group has its own
 * sub-code set, which starts again at 1. Each group also has a name table whose array index equals
 * the sub-code, so a code's text label is found by indexing. Param constants number the keys of a
 * payload. Ret constants report results: 0 for success and negative numbers for failures. The
 * nested classes hold small enum-like value sets. The only mutable shared state is a few non-final
 * static fields.
 */
package com.zhpan.idea.net.common;

public class CodeDefines {

    /**
     * Static but not final, so any code can reassign it at run time and every later reader sees
     * the new value. It starts as ChannelType.CHANNEL_WUDI_ANDROID_TAKE_ME_LIVE, which is 116.
     * Because it is not a constant variable, other classes read it at run time instead of having
     * 116 inlined at compile time.
     */
    public static int ChannelId = CodeDefines.ChannelType.CHANNEL_WUDI_ANDROID_TAKE_ME_LIVE;
    /**
     * Also a non-final static, so it can be changed at run time and the change reaches every
     * reader. Unlike the final fields in this class, it is never inlined into callers.
     */
    public static String ClientVesion = "1.0.7";

    /**
     * These negative codes share number space with the Ret codes further down. -1 equals
     * RetUnknownError, -2 equals RetAnchorOffLine, -3 and -4 equal RetAnchorBusy and
     * RetAnchorDontDisturb, and -5 equals RetRoomIdInvalid. A bare number therefore cannot say
     * which set it came from; the context that produced it has to.
     */
    public static final int UnknownError = -1;
    public static final int SnapChatIdCantBeNull = -2;

    public static final int TokenNotInHeader = -3;
    public static final int TokenNotFound = -4;
    public static final int TokenExpired = -5;

    /**
     * Indexed by the group id: OpCodeNames[OpRoom] is OpCodeNames[2], which is "Room". Index 0 is
     * an empty string because no group 0 exists. The array has length 4, so a new group 4 needs a
     * label appended here, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] OpCodeNames = new String[] { "", "Account", "Room", "Push" };

    /**
     * Each group id picks a sub-code set and its name table: 1 goes with OpAccount* and
     * OpAccountNames, 2 with OpRoom* and OpRoomNames, 3 with OpPush* and OpPushNames. Sub-codes
     * restart at 1 in every group, so 1 is LoginWithFacebook under Account, UserCalling under Room
     * and AddDiamond under Push.
     */
    public static final int OpAccount = 1;
    public static final int OpRoom = 2;
    public static final int OpPush = 3;

    //Account Operation Code Defination
    public static final int OpAccountLoginWithFacebook = 1;
    /**
     * Account sub-codes run without gaps from 1 to 101, then jump to 109 and 110. Every value must
     * keep the same position in OpAccountNames, so renumbering a constant means moving its label
     * too.
     */
    public static final int OpAccountLogout = 2;
    public static final int OpAccountGetAnchorList = 3;
    public static final int OpAccountEditProfile = 4;
    public static final int OpAccountBlackList = 5;
    public static final int OpAccountCancelBlackList = 6;
    public static final int OpAccountApplyToBeAnchor = 7;
    public static final int OpAccountUploadAvatar = 8;
    public static final int OpAccountUploadCorver = 9;
    public static final int OpAccountUploadPhoto = 10;
    public static final int OpAccountDeleteCorver = 11;
    public static final int OpAccountDeletePhoto = 12;
    public static final int OpAccountReport = 13;
    public static final int OpAccountGetCallRecord = 14;
    public static final int OpAccountGetBlacklist = 15;
    public static final int OpAccountReconnect = 16;
    public static final int OpAccountSetOnlineStatus = 17;
    public static final int OpAccountSetDistrict = 18;
    public static final int OpAccountGetCostRecord = 19;
    public static final int OpAccountGetUserInfo = 20; //Get Current UserInfo
    public static final int OpAccountGetAnchorInfo = 21;
    public static final int OpAccountApplyToWithdraw = 22;
    public static final int OpAccountGetWithdrawRecord = 23;
    public static final int OpAccountGetUserListNew = 24;
    public static final int OpAccountAnchorOnline = 25;
    public static final int OpAccountCheckUpdate = 26;
    public static final int OpAccountKickOut = 27;
    public static final int OpAccountGetAnchorListNew = 28;
    public static final int OpAccountSetOneSignalUserId = 29;
    public static final int OpAccountRegister = 30;
    public static final int OpAccountLoginWithEmail = 31;
    public static final int OpAccountCheckEmail = 32;
    public static final int OpAccountSetMissedCallMarked = 33;
    public static final int OpAccountPayWithIAP = 34;
    public static final int OpAccountGetBeAnchorApply = 35;
    public static final int OpAccountGetUserListActive = 36;
    public static final int OpAccountGetUserListCostTop = 37;
    public static final int OpAccountDrawInviteDiamond = 38;
    public static final int OpAccountGetRichUserRankList = 39;
    public static final int OpAccountGetCuteAnchorRankList = 40;
    public static final int OpAccountGetTrueLoveRankList = 41;
    public static final int OpAccountFollow = 42;
    public static final int OpAccountCancelFollow = 43;
    public static final int OpAccountGetFollowers = 44;
    public static final int OpAccountGetFollowings = 45;
    public static final int OpAccountSetDistrictStatus = 46;
    public static final int OpAccountSearchUser = 47;
    public static final int OpAccountSearchAnchor = 48;
    public static final int OpAccountPayWithGoogle = 49;
    public static final int OpAccountSetFreeCallUsed = 50;
    public static final int OpAccountUploadVideoShow = 51;
    public static final int OpAccountDeleteVideoShow = 52;
    public static final int OpAccountGetVideoShowList = 53;
    public static final int OpAccountGetVideoShowListByAnchorId = 54;
    public static final int OpAccountLikeVideoShow = 55;
    public static final int OpAccountUserSendVideoShowGift = 56;
    public static final int OpAccountAnchorReceiveVideoShowGift = 57;
    public static final int OpAccountEditVideoShowDesc = 58;
    public static final int OpAccountCancelLikeVideoShow = 59;
    public static final int OpAccountUpdateVideoShowSize = 60;
    public static final int OpAccountGetXRatedVideoShowList = 61;
    public static final int OpAccountGetUserListRecommend = 62;
    public static final int OpAccountGetAnchorListActive = 63;
    public static final int OpAccountGetXratedVideoShowListByAnchorId = 64;
    public static final int OpAccountTryPlay = 65;
    public static final int OpAccountBindAccount = 66;
    public static final int OpAccountGetAllVideoShowList = 67;
    public static final int OpAccountGetAllVideoShowListByAnchorId = 68;
    public static final int OpAccountUnlockVideoShow = 69;
    public static final int OpAccountSetSkilledLanguageGroup = 70;
    public static final int OpAccountGetNewUserListRecentlyRegister = 71;
    public static final int OpAccountGetUserListRecentlyCalled = 72;
    public static final int OpAccountGetAnchorList24Hot = 73;
    public static final int OpAccountGetAnchorListRecommend = 74;
    public static final int OpAccountGetAllFollowVideoShowList = 75;
    public static final int OpAccountDeleteAccount = 76;
    public static final int OpAccountLobbyClientDisconnect = 77;
    public static final int OpAccountLobbyClientOnline = 78;
    public static final int OpAccountLobbyClientKickedOut = 79;
    public static final int OpAccountGetAnchorListCharm = 80;
    public static final int OpAccountGetAnchorListAvailable = 81;
    public static final int OpAccountRegistOneSignalVoipToken = 82;
    public static final int OpAccountGetIntimateRanklist = 83;
    public static final int OpAccountGetIntimateTrueLoveRanklist = 84;
    public static final int OpAccountExchangeOfferReward = 85;
    public static final int OpAccountAddVideoShowPlayCount = 86;
    public static final int OpAccountGetPopularVideoShowList = 87;
    public static final int OpAccountAddAnchorAutoMsg = 88;
    public static final int OpAccountEditAnchorAutoMsg = 89;
    public static final int OpAccountDeleteAnchorAutoMsg = 90;
    public static final int OpAccountGetAnchorAutoMsgList = 91;
    public static final int OpAccountReplyAnchorAutoMsg = 92;
    public static final int OpAccountGetHuntingRankList = 93;
    public static final int OpAccountSetIDFA = 94;
    public static final int OpAccountGetTodayHuntingRanklist = 95;
    public static final int OpAccountGetYesterdayHuntingRanklist = 96;
    public static final int OpAccountSetUserSourceInfo = 97;
    public static final int OpAccountGetTodayHuntingTimes = 98;
    public static final int OpAccountAddAppComment = 99;
    public static final int OpAccountUserViewAnchor = 100;
    public static final int OpAccountGetAnchorListLatestViewed = 101;
    /**
     * 102 to 108 are unused. These last two codes still line up with their labels only because
     * OpAccountNames fills those seven slots with empty strings.
     */
    public static final int OpAccountUserSubscribeAnchor = 109;
    public static final int OpAccountUserUnsubscribeAnchor = 110;

    /**
     * Maps a sub-code to its label by position. For example,
     * OpAccountNames[OpAccountUserSubscribeAnchor] reads index 109 and yields
     * "UserSubscribeAnchor". That works because the empty index 0, the 101 labels for codes 1 to
     * 101 and seven padding strings come first. The length is 111, so any index above 110 or below
     * 0 throws ArrayIndexOutOfBoundsException. A new code needs its label appended at the matching
     * index, with empty strings for any skipped numbers. The labels are text and do not always
     * equal the constant name without its prefix: index 1 reads "Login" and index 24 reads
     * "GetUserList".
     */
    public static final String[] OpAccountNames = new String[]{
            "", //0
            "Login", // 1
            "Logout", // 2
            "GetAnchorList", // 3
            "EditProfile", // 4
            "BlackList", // 5
            "CancelBlackList", // 6
            "ApplyToBeAnchor", // 7
            "UploadAvatar", // 8
            "UploadCorver", // 9
            "UploadPhoto", // 10
            "DeleteCorver", // 11
            "DeletePhoto", // 12
            "Report", // 13
            "GetCallRecord", // 14
            "GetBlacklist", // 15
            "Reconnect", // 16
            "SetOnlineStatus", // 17
            "SetDistrict", // 18
            "GetCostRecord",//19
            "GetUserInfo",//20
            "GetAnchorInfo",//21
            "ApplyToWithdraw",//22
            "GetWithdrawRecord",//23
            "GetUserList",//24
            "AnchorOnline",//25
            "CheckUpdate",//26
            "KickOut",//27
            "GetAnchorListNew", //28
            "SetOneSignalUserId", //29
            "Register",//30
            "LoginWithEmail", //31
            "CheckEmail", //32
            "SetMissedCallMarked", //33
            "PayWithIAP", //34
            "GetBeAnchorApply", //35
            "GetUserListActive", // 36
            "GetUserListCostTop", // 37
            "DrawInviteDiamond", //38
            "GetRichUserRankList", //39
            "GetCuteAnchorRankList", //40
            "GetTrueLoveRankList", //41
            "Follow", //42
            "CancelFollow", //43
            "GetFollowers", //44
            "GetFollowings", //45
            "SetDistrictStatus", //46
            "SearchUser", //47
            "SearchAnchor", //48
            "PayWithGoogle", //49
            "SetFreeCallUsed", //50
            "UploadVideoShow", //51
            "DeleteVideoShow", //52
            "GetVideoShowList", //53,
            "GetVideoShowListByAnchorId", //54
            "LikeVideoShow", //55
            "UserSendVideoShowGift", //56
            "AnchorReceiveVideoShowGift", //57
            "EditVideoShowDesc", //58
            "CancelLikeVideoShow", //59
            "UpdateVideoShowSize", //60
            "GetXRatedVideoShowList", //61
            "GetUserListRecommend",//62
            "GetAnchorListActive", //63
            "GetXratedVideoShowListByAnchorId", //64
            "TryPlay", //65
            "BindAccount", //66
            "GetAllVideoShowList", //67
            "GetAllVideoShowListByAnchorId", //68
            "UnlockVideoShow", //69
            "SetSkilledLanguageGroup", //70
            "GetNewUserListRecentlyRegister", //71
            "GetUserListRecentlyCalled", //72
            "GetAnchorList24Hot", //73
            "GetAnchorListRecommend", //74
            "GetAllFollowVideoShowList", //75
            "DeleteAccount", //76
            "LobbyClientDisconnect", //77
            "LobbyClientOnline", //78
            "LobbyClientKickedOut", //79
            "GetAnchorListCharm", //80
            "GetAnchorListAvailable", //81
            "RegistOneSignalVoipToken", //82
            "GetIntimateRanklist", //83
            "GetIntimateTrueLoveRanklist", //84
            "ExchangeOfferReward",
            "AddVideoShowPlayCount",
            "GetPopularVideoShowList",
            "AddAnchorAutoMsg",
            "EditAnchorAutoMsg",
            "DeleteAnchorAutoMsg",
            "GetAnchorAutoMsgList",
            "ReplyAnchorAutoMsg",
            "GetHuntingRankList",
            "SetIDFA",
            "GetTodayHuntingRanklist",
            "GetYesterdayHuntingRanklist",
            "SetUserSourceInfo",
            "GetTodayHuntingTimes",
            "AddAppComment",
            "UserViewAnchor",
            "GetAnchorListLatestViewed",
            "", "", "", "", "", "", "", // 102 to 108: no codes
            "UserSubscribeAnchor",
            "UserUnsubscribeAnchor"
            };

    //Room Operation Code Defination
    public static final int OpRoomUserCalling = 1;
    /**
     * Room sub-codes cover 1 to 18 and 21 to 30. 19 and 20 are unused, and OpRoomNames holds empty
     * strings at those indexes to keep the later labels aligned.
     */
    public static final int OpRoomAnchorReceiveUserCalling = 2;
    public static final int OpRoomUserStopCalling = 3;
    public static final int OpRoomAnchorReceiveUserSotpCalling = 4;
    public static final int OpRoomAnchorRefuseAnswer = 5;
    public static final int OpRoomUserReceiveAnchorRefuseAnswer = 6;
    public static final int OpRoomAnchorEnter = 7;
    public static final int OpRoomUserReceiveAnchorEnter = 8;
    public static final int OpRoomHangup = 9;
    public static final int OpRoomTimeUp = 10;
    public static final int OpRoomComment = 11;
    public static final int OpRoomUserSendGift = 12;
    public static final int OpRoomAnchorReceiveUserSendGift = 13;
    public static final int OpRoomCallBilling = 14;
    public static final int OpRoomRemindToRecharge = 15;
    public static final int OpRoomAddChatConsume = 16;
    public static final int OpRoomAddCommentUpTag = 17;
    /**
     * Value 18 is the Room code whose label is "AddCommentDownTag". It is reached only under this
     * exact identifier, since no OpRoom-prefixed constant holds 18.
     */
    public static final int RoRoomAddCommentDownTag = 18;
    public static final int OpRoomAnchorCalling = 21;
    public static final int OpRoomUserReceiveAnchorCalling = 22;
    public static final int OpRoomAnchorStopCalling = 23;
    public static final int OpRoomUserReceiveAnchorStopCalling = 24;
    public static final int OpRoomUserRefuseAnswer = 25;
    public static final int OpRoomAnchorReceiveUserRefuseAnswer = 26;
    public static final int OpRoomUserEnter = 27;
    public static final int OpRoomAnchorReceiveUserEnter = 28;
    public static final int OpRoomRemindToRechargeInAnchorCall = 29;
    public static final int OpRoomConfirmEnteredRoom = 30;

    /**
     * Length 31, with index equal to the Room sub-code. For example, OpRoomNames[OpRoomUserEnter]
     * is index 27, which is "UserEnter". A code 31 would need a label appended after
     * "ConfirmEnteredRoom", or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] OpRoomNames = new String[]{
            "", //0
            "UserCalling", // 1
            "AnchorReceiveUserCalling", // 2
            "UserStopCalling", // 3
            "AnchorReceiveUserSotpCalling", // 4
            "AnchorRefuseAnswer", // 5
            "UserReceiveAnchorRefuseAnswer", // 6
            "AnchorEnter", // 7
            "UserReceiveAnchorEnter", // 8
            "Hangup", // 9
            "TimeUp", // 10
            "Comment", // 11
            "UserSendGift", // 12
            "AnchorReceiveUserSendGift", // 13
            "CallBilling", // 14
            "RemindToRecharge", // 15
            "AddChatConsume", // 16
            "AddCommentUpTag", // 17
            "AddCommentDownTag", // 18
            "", // 19
            "", // 20
            "AnchorCalling", // 21
            "UserReceiveAnchorCalling", // 22
            "AnchorStopCalling", // 23
            "UserReceiveAnchorStopCalling", // 24
            "UserRefuseAnswer", // 25
            "AnchorReceiveUserRefuseAnswer", // 26
            "UserEnter", // 27
            "AnchorReceiveUserEnter", // 28
            "RemindToRechargeInAnchorCall", // 29
            "ConfirmEnteredRoom" // 30
    };

    //Push Operation Code Defination
    public static final int OpPushAddDiamond = 1;
    /**
     * Push sub-codes run from 1 to 5 with no gaps, matching the six entries of OpPushNames,
     * including the empty index 0.
     */
    public static final int OpPushPassUserToAnchor = 2;
    public static final int OpPushReceiveMissedCall = 3;
    public static final int OpPushAnchorOnline = 4;
    public static final int OpPushWithdrawSucceed = 5;

    /**
     * For example, OpPushNames[OpPushWithdrawSucceed] is index 5, which is "WithdrawSucceed", the
     * last valid index.
     */
    public static final String[] OpPushNames = new String[]{
            "", //0
            "AddDiamond", // 1
            "PassUserToAnchor", // 2
            "ReceiveMissedCall", // 3
            "AnchorOnline", // 4
            "WithdrawSucceed" // 5
    };

    /**
     * Same value as RetHAVESIGNIN further down, so the two names are interchangeable wherever only
     * the number is compared.
     */
    public static final int AlreadySigned = -6;
    /**
     * 39 and 40 fall inside the Param numbering and take exactly the two numbers it skips between
     * ParamWithdrawType (38) and ParamVideoShowId (41). Reusing 39 or 40 for a new Param key would
     * make it collide with these.
     */
    public static final int GooglePaySignatureData = 39;
    public static final int GooglePaySignature = 40;
    //Params Defination
    public static final int ParamSubOpCode = 1;
    /**
     * Param keys are positive numbers shared by all three groups. Once 39 and 40 above are
     * counted, 1 to 45 are all taken, so a new key needs 46 or higher to stay unique.
     */
    public static final int ParamCount = 2;
    public static final int ParamComment = 3;
    public static final int ParamMood = 4;
    public static final int ParamReqData = 5;
    public static final int ParamRspData = 6;
    public static final int ParamRoleType = 7;
    public static final int ParamAccountId = 8;
    public static final int ParamRoomId = 9;
    public static final int ParamMaxCallDuration = 10;
    public static final int ParamImageUrl = 11;
    public static final int ParamImageWidth = 12;
    public static final int ParamImageHeight = 13;
    public static final int ParamVideoUrl = 14;
    public static final int ParamPhotoNumber = 15;
    public static final int ParamVerifyCode = 16;
    public static final int ParamNickName = 17;
    public static final int ParamAge = 18;
    public static final int ParamOnlineStatus = 19;
    public static final int ParamDistrict = 20;
    public static final int ParamPaypalAccount = 21;
    public static final int ParamWithdrawDiamond = 22;
    public static final int ParamWithdrawUSD = 23;
    public static final int ParamPlatType = 24;
    public static final int ParamVersionType = 25;
    public static final int ParamVersion = 26;
    public static final int ParamChannelId = 27;
    public static final int ParamDeviceId = 28;
    public static final int ParamDeviceName = 29;
    public static final int ParamOneSignalId = 30;
    public static final int ParamGiftId = 31;
    public static final int ParamEmail = 32;
    public static final int ParamAppleReceipt = 33;
    public static final int ParamAnchorClass = 34;
    public static final int ParamUserClass = 35;
    public static final int ParamRankType = 36;
    public static final int ParamDistrictStatus = 37;
    public static final int ParamWithdrawType = 38;
    public static final int ParamVideoShowId = 41;
    public static final int ParamLanguageCode = 42;
    public static final int ParamVideoShowType = 43;
    public static final int ParamOfferWallTranscationId = 44;
    public static final int ParamRechargeEntry = 45;


    /**
     * A non-static inner class, yet its fields are read as
     * CodeDefines.WithdrawType.WITHDRAW_TYPE_PAYPAL without any instance, because they are
     * compile-time constants. The same holds for every other non-static nested class below. On
     * language levels before Java 16, constants are the only static fields an inner class may
     * hold, so adding a computed static field would require declaring the class static, as
     * LanguageCode is.
     */
    public class WithdrawType{ // for payment system.
        public final static int WITHDRAW_TYPE_PAYPAL = 1;
        public final static int WITHDRAW_TYPE_PAYONEER = 2;
        public final static int WITHDRAW_TYPE_EPAYMENTS = 3;
        public final static int WITHDRAW_TYPE_FIRSTCHOICE_PAY = 4;
        public final static int WITHDRAW_TYPE_ALIPAY = 5;
        public final static int WITHDRAW_TYPE_WECHAT = 6;
    }

    //PlatType
    public class PlatType{
        /**
         * The two platform values, 1 and 2. Neither is 0, so a zero-initialised int matches no
         * platform.
         */
        public final static int PLAT_TYPE_IOS = 1;
        public final static int PLAT_TYPE_ANDROID = 2;
    }

    //Channel Type
    public class ChannelType{
        /**
         * Channel ids are not contiguous, and the two platforms interleave numerically: 3 is an
         * Android entry while 4 is an iOS entry. Treat them as opaque ids, not indexes. All
         * eighteen values are distinct, and 116 is the one ChannelId starts with.
         */
        public final static int CHANNEL_WUDI_IOS_LIVE_CHAT = 1;
        public final static int CHANNEL_WUDI_IOS_LIVE_DATE = 2;
        public final static int CHANNEL_WUDI_IOS_MEET_LIVE = 4;
        public final static int CHANNEL_WUDI_IOS_LIVE_HOT = 5;
        public final static int CHANNEL_WUDI_IOS_LIVE_ME = 6;
        public final static int CHANNEL_WUDI_IOS_VIDEO_ME = 7;

        public final static int CHANNEL_WUDI_ANDROID_LIVE_GIRL = 3;
        public final static int CHANNEL_WUDI_ANDROID_LIVELY_ME = 22;
        public final static int CHANNEL_WUDI_ANDROID_LIVE_GIRLS = 72;
        public final static int CHANNEL_WUDI_ANDROID_VIDEO_ME = 8;
        public final static int CHANNEL_WUDI_ANDROID_JUST_LIVE = 31;
        public final static int CHANNEL_WUDI_ANDROID_SECRET_LIVE = 32;
        public final static int CHANNEL_WUDI_ANDROID_SEEK_VIDEO = 91;
        public final static int CHANNEL_WUDI_ANDROID_GO_LIVE = 84;
        public final static int CHANNEL_WUDI_ANDROID_MINGLE_CHAT = 98;
        public final static int CHANNEL_WUDI_ANDROID_TAKE_ME_LIVE = 116;
        public final static int CHANNEL_WUDI_ANDROID_PEPPER = 114;
        public final static int CHANNEL_WUDI_ANDROID_KIKI_LIVE = 121;
    }

    //Version Type
    public class VersionType{
        /**
         * Three version kinds numbered 1 to 3. No 0, so an unset int field matches none of them.
         */
        public final static int VERSION_TYPE_OFFICIAL = 1;
        public final static int VERSION_TYPE_PUBLIC_BETA = 2;
        public final static int VERSION_TYPE_CLOSED_BETA = 3;
    }

    //Version Status
    public class VersionStatus{
        /**
         * Status values 1 to 3. Compare them by equality, because nothing here orders them by
         * severity.
         */
        public final static int VERSION_STATUS_NORMAL = 1;
        public final static int VERSION_STATUS_MAINTANCE = 2;
        public final static int VERSION_STATUS_NEED_UPDATE = 3;
    }

    /**
     * Values 1 to 6 have no gaps but are declared out of numeric order: GOOGLE_PLAY is 3 and sits
     * after CREDITCARD at 4. Check by value when adding a type; the next free number is 7.
     */
    public class RechargeType {
        public final static int IAP = 1;
        public final static int PAYPAL = 2;
        public final static int CREDITCARD = 4;
        public final static int GOOGLE_PLAY = 3;
        public final static int CASH_U = 5;
        public final static int PAY_TM = 6;
    }

    public class RechargeEntryType {
        /**
         * NORMAL here and NORMAL in VideoShowType and ProductType are all 1. Always qualify the
         * name by its class, because a static import of more than one of them would be ambiguous.
         */
        public final  static int NORMAL = 1;
        public final static  int BANNER = 2;
    }

    public class VideoShowType {
        /**
         * Two values. Code that needs every kind of video show has to cover both 1 and 2.
         */
        public final static int NORMAL = 1;
        public final static int XRATED = 2;
    }

    /**
     * Declared static, unlike most nested classes here. It is also the only set that starts at 0,
     * with All at 0 and the languages filling 1 to 15 without gaps.
     */
    public static class LanguageCode {
        public final static int All = 0;
        public final static int English = 1;
        public final static int Arabic = 2;
        public final static int Turkey = 3;
        public final static int French = 4;
        public final static int Italian = 5;
        public final static int German = 6;
        public final static int Spanish = 7;
        public final static int Dutch = 8;
        public final static int Russian = 9;
        public final static int korean = 10;
        public final static int Japanese = 11;
        public final static int Hungarian = 12;
        public final static int Portuguese = 13;
        public final static int SimpleChinese = 14;
        public final static int TranditionalChinese = 15;
    }

    public static class ProductType {
        /**
         * Three product kinds numbered 1 to 3.
         */
        public final static int NORMAL = 1;
        public final static int DISCOUNT = 2;
        public final static int SUBSCRIBE = 3;
    }

    public static class DiscountProductId {
        /**
         * These strings are static but not final, so they can be replaced at run time and all
         * readers see the replacement. Both are product identifier strings, not numeric codes like
         * the rest of the file.
         */
        public static String HOME_PAGE = "google_gold_121_8";
        public static String RECHARGE_PAGE = "google_gold_121_9";
    }

    // Custom Error Code definition
    public static final int RetUnknownError = -1;
    /**
     * Failures are negative and success is 0 (RetSuccess). The list is not in numeric order.
     * Between -1 and -89 the unused values are -57, -71 to -82 and -86 to -88. No two Ret
     * constants share a value.
     */
    public static final int RetNoAnyAnchor = -8;
    public static final int RetRoomIdInvalid = -5;
    public static final int RetUserOffLine = -7;
    public static final int RetAnchorOffLine = -2;
    public static final int RetAnchorBusy = -3;
    public static final int RetAnchorDontDisturb = -4;
    public static final int RetAlreadyMaxPhotoNum = -11;
    public static final int RetNotInBlackList = -10;
    public static final int RetAlreadyInBlacklist = -9;
    public static final int RetPhotoNotExist = -14;
    public static final int RetFacebookIdNull = -15;
    public static final int RetAlreadyApply = -13;
    public static final int RetAnchorCantApply = -12;
    public static final int RetAgeInvalid = -16;
    public static final int RetAnchorIdInvalid = -17;
    public static final int RetAccountIdInvalid = -18;
    public static final int RetWithdrawPaypalAccountInvalid = -19;
    public static final int RetWithdrawTimeInvalid = -20;
    public static final int RetWithdrawDiamondInvalid = -21;
    public static final int RetWithdrawUSDInvalid = -22;
    public static final int RetWithdrawUSDNotEnough = -23;
    public static final int RetNoAnyUser = -24;
    public static final int RetDiamondNotEnough = -25;
    public static final int RetAccountNameCantBeNull = -26;
    public static final int RetPasswordCantBeNull = -27;
    public static final int RetAccountNameExist = -28;
    public static final int RetNicknameCantBeNull = -29;
    public static final int RetGenderInvalid = -30;
    public static final int RetAccountNameNotExist = -31;
    public static final int RetPasswordError = -32;
    public static final int RetGiftIdInvalid = -33;
    public static final int RetAvatarCantBeNull = -34;
    public static final int RetNetworkError = -35;
    public static final int RetClientVersionError = -36;
    public static final int RetAnchorLogout = -37;
    public static final int RetAnchorNotCost = -38;
    public static final int RetAnchorCantPay = -39;
    public static final int RetReceiptCantBeNull = -40;
    public static final int RetReceiptExist = -41;
    public static final int RetReceiptVerifyFail = -42;
    public static final int RetRegionCodeInvalid = -43;
    public static final int RetDeviceIsBanned = -44;
    public static final int RetInObjsBlacklist = -45;
    public static final int RetObjInUrBlacklist = -46;
    public static final int RetAccountIsBanned = -47;
    public static final int RetFacebookIdIsBanned = -48;
    public static final int RetMaleCantApplyBeAnchor = -49;
    public static final int RetUserHasNoTrueLove = -50;
    public static final int RetSameRoleTypeCantFollow = -51;
    public static final int RetNotFollowYet = -52;
    public static final int RetAlreadyFollow = -53;
    public static final int RetFormatError = -54;
    public static final int RetWithdrawTypeError = -55;
    public static final int RetSameRoleCantSearch = -56;
    public static final int RetEmailNotSupported = -60;
    public static final int RetLanguageNotSupported = -61;
    public static final int RetUserCantUploadVideoShow = -62;
    public static final int RetThumbCantBeNull = -63;
    public static final int RetVideoCantBeNull = -64;
    public static final int RetAnchorCantSendGift = -65;
    public static final int RetVideoIdInvalid = -66;
    public static final int RetAlreadyLiked = -67;
    public static final int RetNotLikedYet = -68;
    public static final int RetAlreadyBinded = -69;
    /**
     * The session-related codes sit at -83 to -85 and -89 and are declared out of order. -89 is
     * not adjacent to the others.
     */
    public static final int RetCode_SessionNotFound = -84;
    public static final int RetCode_SessionInvalid = -83;
    public static final int RetCode_SessionExpired = -85;
    public static final int RetCode_MaxAcountNum = -89;
    /**
     * -70, -58 and -59 fill gaps left earlier in the list. Keep this in mind before reusing a
     * number that looks free when reading top to bottom.
     */
    public static final int RetDeviceIdCantBeNull = -70;
    public static final int RetSignatureDataCantBeNull = -58;
    public static final int RetSignatureCantBeNull = -59;

    /**
     * Stands far outside the -1 to -89 range of the other Ret codes. No other constant in this
     * file holds it.
     */
    public static final int RetIsEmulator = -5438;

    /**
     * Shares -6 with AlreadySigned.
     */
    public static final int RetHAVESIGNIN = -6;

    //Custom defined error code
    public static final int RetSuccess = 0;

    /**
     * The two role values, 1 and 2. ParamRoleType (7) is the Param key named for this value set.
     */
    public class RoleType {
        public final static int ROLE_TYPE_AUDIENCE = 1;
        public final static int ROLE_TYPE_ANCHOR = 2;
    }

    public class CommentType {
        public final static int COMMENT_TYPE_UP = 1;
        public final static int COMMENT_TYPE_DOWN = 2;
    }

    /**
     * The constants use a LINE_STATUS_ prefix and run from 1 to 8. Values 5 to 8 split each busy
     * anchor state by the state the anchor left: IDLE in 5 and 7, DONT_DISTURB in 6 and 8.
     */
    public class LieStatus {
        public final static int LINE_STATUS_IDLE = 1;
        public final static int LINE_STATUS_DONOT_DISTURB = 2;
        public final static int LINE_STATUS_BUSY_USER_CALLING = 3;
        public final static int LINE_STATUS_BUSY_USER_CHATTING = 4;
        public final static int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_IDLE = 5;
        public final static int LINE_STATUS_BUSY_ANCHOR_CALLING_FROM_DONT_DISTURB = 6;
        public final static int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_IDLE = 7;
        public final static int LINE_STATUS_BUSY_ANCHOR_CHATTING_FROM_DONT_DISTURB = 8;
    }

    /**
     * Three call outcomes numbered 1 to 3.
     */
    public class CallResult {
        public final static int CALL_RESULT_SUCCEED = 1;
        public final static int CALL_RESULT_MISSED = 2;
        public final static int CALL_RESULT_REFUSED = 3;
    }

    /**
     * Two withdrawal states, 1 and 2.
     */
    public class WithdrawResult {
        public final static int WITHDRAW_RESULT_IN_REVIEW = 1;
        public final static int WITHDRAW_RESULT_SUCCEED = 2;
    }

    /**
     * Five hangup reasons numbered 1 to 5 with no gaps.
     */
    public class HangupReasonType {
        public final static int USER_HANGUP = 1;
        public final static int ANCHOR_HANGUP = 2;
        public final static int USER_DIAMOND_NOT_ENOUGH = 3;
        public final static int USER_OFF_LINE = 4;
        public final static int ANCHOR_OFF_LINE = 5;
    }

    /**
     * These values are not bit flags. BOTH_IN_BLACKLIST is 4, while 2 | 3 is 3, so test with
     * equality, not masks.
     */
    public class BlacklistStatus{
        public final static int NOT_IN_BLACKLIST = 1;
        public final static int OBJ_IN_MY_BLACKLIST = 2;
        public final static int IM_IN_OBJS_BLACKLIST = 3;
        public final static int BOTH_IN_BLACKLIST = 4;                 // 我和对方互在对方的黑名单里
    }

    /**
     * Four results numbered 1 to 4, with NO_APPLY last rather than at 0.
     */
    public class ApplyAnchorResult{
        public final static int IN_REVIEW = 1;
        public final static int PASS = 2;
        public final static int NO_PASS = 3;
        public final static int NO_APPLY = 4;
    }


    /**
     * Two anchor categories, 1 and 2. ParamAnchorClass (34) is the Param key named for them.
     */
    public class AnchorClass{
        public final static int ANCHOR_POPULAR = 1;
        public final static int ANCHOR_NEW = 2;
    }

    /**
     * Three user categories, 1 to 3. ParamUserClass (35) is the Param key named for them.
     */
    public class UserClass{
        public final static int USER_NEW = 1;
        public final static int USER_ACTIVE = 2;
        public final static int USER_COST_TOP = 3;
    }

    /**
     * The numbers do not follow period length: DAY is 3 while WEEK is 1 and MONTH is 2, so never
     * compare these values to order periods.
     */
    public class RankType {
        public final static int RANK_TYPE_WEEK = 1;
        public final static int RANK_TYPE_MONTH = 2;
        public final static int RANK_TYPE_DAY = 3;
    }

    /**
     * Three categories numbered 1 to 3.
     */
    public class RankBelong {
        public final static int RANK_HOST = 1;
        public final static int RANK_DELUXE = 2;
        public final static int RANK_INTIMATA = 3;
    }

    /**
     * 
     * 支持显示的
     */
    public class DistrictStatus{
        /**
         * Two values, 1 and 2. ParamDistrictStatus (37) is the Param key named for this set.
         */
        public final static int DISTRICT_STATUS_SHOE = 1;
        public final static int DISTRICT_STATUS_HIDE = 2;
    }

    /**
     * Down tags 1 to 6 reuse the same numbers as CommentUpTag. 1 is FAKE_PHOTOS here but
     * PRETTY_FACE there, so the set has to be known before a tag number can be read.
     */
    public class CommentDownTag {
        public final static int FAKE_PHOTOS = 1;
        public final static int BAD_ATTITUDE = 2;
        public final static int POOR_LANGUAGES = 3;
        public final static int GLITCHES = 4;
        public final static int BAD_CONDITIONS = 5;
        public final static int OTHERS = 6;
    }

    /**
     * Up tags run from 1 to 8, two more than the down tags. OpRoomAddCommentUpTag (17) and
     * RoRoomAddCommentDownTag (18) are the Room codes named for the two sets.
     */
    public class CommentUpTag {
        public final static int PRETTY_FACE = 1;
        public final static int GOOD_ATTITUDE = 2;
        public final static int TALKATIVE = 3;
        public final static int AMAZING_PERFORMANCE = 4;
        public final static int ATTRACTIVE_VOICE = 5;
        public final static int GOOD_BODY_FIGURE = 6;
        public final static int YOUNG = 7;
        public final static int MATURE = 8;
    }

    /**
     * Two negative values, -1000 and -1001, that coincide with no other constant in this file, Ret
     * codes included.
     */
    public static final int MYFOLLOWER = -1000;
    public static final int MYFOLLOWING = -1001;

}
