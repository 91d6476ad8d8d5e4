// Stand-in for Snap Kit's AuthTokenManager (Snapchat Login Kit, not served on any registry): keeps the
// stand-in's session in a SharedPreferences file; system property snap.loggedIn=true means a session is
// already there at start.
package com.snapchat.kit.sdk.core.networking;

import android.content.Context;
import android.content.SharedPreferences;

import com.snapchat.kit.sdk.SnapLogin;

public class AuthTokenManager {

    private static final String KEY = "loggedIn";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    public AuthTokenManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("snapkit_session", Context.MODE_PRIVATE);
    }

    public boolean isUserLoggedIn() {
        return mPrefs.getBoolean(KEY, Boolean.getBoolean("snap.loggedIn"));
    }

    /** Signs in the account the stand-in is set to; the login button calls it. */
    public void startTokenGrant() {
        setLoggedIn(true);
    }

    public void clearToken() {
        setLoggedIn(false);
    }

    private void setLoggedIn(boolean loggedIn) {
        mPrefs.edit().putBoolean(KEY, loggedIn).apply();
        SnapLogin.getLoginStateController(mContext).notifyLoginState(loggedIn);
    }
}
