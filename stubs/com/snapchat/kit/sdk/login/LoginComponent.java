// Stand-in for Snap Kit's LoginComponent (Snapchat Login Kit, not served on any registry): its button
// controller makes a click on the given view sign in.
package com.snapchat.kit.sdk.login;

import android.content.Context;
import android.view.View;

import com.snapchat.kit.sdk.SnapLogin;

public class LoginComponent {

    private final Context mContext;

    public LoginComponent(Context context) {
        mContext = context;
    }

    public LoginButtonController loginButtonController() {
        return new LoginButtonController();
    }

    public class LoginButtonController {
        /** Binds the login button: a click signs in. */
        public void a(View button) {
            button.setOnClickListener(v -> SnapLogin.getAuthTokenManager(mContext).startTokenGrant());
        }
    }
}
