// Stand-in for Snap Kit's SnapLogin (Snapchat Login Kit, not served on any registry): a plain sign-in whose
// account is a setting of the stand-in, the Java system properties snap.id, snap.name and snap.avatar.
package com.snapchat.kit.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;
import com.snapchat.kit.sdk.login.LoginComponent;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.Map;
import java.util.WeakHashMap;

public final class SnapLogin {

    /** One controller per application, as the SDK's own component is. */
    private static final Map<Context, LoginStateController> sLoginStateControllers = new WeakHashMap<>();

    public static boolean isUserLoggedIn(Context context) {
        return getAuthTokenManager(context).isUserLoggedIn();
    }

    public static synchronized LoginStateController getLoginStateController(Context context) {
        return sLoginStateControllers.computeIfAbsent(context.getApplicationContext(), c -> new LoginStateController());
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return new AuthTokenManager(context);
    }

    /** Answers later on the main thread with the account signed in then (else a 401); the query asks for all it holds. */
    public static void fetchUserData(Context context, String query, Map<String, Object> variables,
                                     FetchUserDataCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isUserLoggedIn(context)) {
                callback.onSuccess(new UserDataResponse(System.getProperty("snap.id", ""),
                        System.getProperty("snap.name"), System.getProperty("snap.avatar")));
            } else {
                callback.onFailure(false, 401);
            }
        });
    }

    static LoginComponent getComponent(Context context) {
        return new LoginComponent(context);
    }
}
