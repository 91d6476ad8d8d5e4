// Stand-in for Snap Kit's LoginStateController (Snapchat Login Kit, not served on any registry): tells the
// registered listeners when the stand-in's session starts or ends.
package com.snapchat.kit.sdk.core.controller;

import java.util.ArrayList;
import java.util.List;

public class LoginStateController {

    public interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }

    private final List<OnLoginStateChangedListener> mListeners = new ArrayList<>();

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        mListeners.remove(listener);
    }

    /** Called by the stand-in's AuthTokenManager when the session starts (true) or ends (false). */
    public void notifyLoginState(boolean loggedIn) {
        for (OnLoginStateChangedListener listener : new ArrayList<>(mListeners)) {
            if (loggedIn) {
                listener.onLoginSucceeded();
            } else {
                listener.onLogout();
            }
        }
    }
}
