// Stand-in for Snap Kit's UserDataResponse (Snapchat Login Kit, not served on any registry): the signed-in
// account's external id, display name and bitmoji avatar.
package com.snapchat.kit.sdk.login.models;

/**
 * Holds the three values given to the constructor in a fixed nesting (data, then me, then bitmoji
 * data), each set once and returned as given, null included.
 */
public class UserDataResponse {

    private final UserData mData;

    public UserDataResponse(String externalId, String displayName, String avatar) {
        mData = new UserData(new MeData(externalId, displayName, new BitmojiData(avatar)));
    }

    public UserData getData() {
        return mData;
    }

    public static class UserData {
        private final MeData mMe;

        UserData(MeData me) {
            mMe = me;
        }

        public MeData getMe() {
            return mMe;
        }
    }

    public static class MeData {
        private final String mExternalId;
        private final String mDisplayName;
        private final BitmojiData mBitmojiData;

        MeData(String externalId, String displayName, BitmojiData bitmojiData) {
            mExternalId = externalId;
            mDisplayName = displayName;
            mBitmojiData = bitmojiData;
        }

        public String getExternalId() {
            return mExternalId;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public BitmojiData getBitmojiData() {
            return mBitmojiData;
        }
    }

    public static class BitmojiData {
        private final String mAvatar;

        BitmojiData(String avatar) {
            mAvatar = avatar;
        }

        public String getAvatar() {
            return mAvatar;
        }
    }
}
