// Stand-in for the Facebook SDK (com.facebook:facebook-login): LoginManager with the members the app calls.
// There is no Facebook app or web dialog here: a login request is answered at once, through the callback registered
// last. Nobody signs in, so it reports cancel, unless a test's own call named the account that signs in
// (setTestAccount, test-only); then it reports success with that token, which becomes the current one.
package com.facebook.login;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {

    /** The request code the SDK uses for its login activity. */
    private static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;
    private static AccessToken testAccount;

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Test-only: the account that signs in when the login dialog opens (null: the user cancels). */
    public static synchronized void setTestAccount(AccessToken account) {
        testAccount = account;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callback = callback;
        ((CallbackManager.CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> false);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManager.CallbackManagerImpl) {
            ((CallbackManager.CallbackManagerImpl) callbackManager).unregisterCallback(LOGIN_REQUEST_CODE);
        }
        this.callback = null;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    private void logIn(Collection<String> permissions) {
        AccessToken account;
        synchronized (LoginManager.class) {
            account = testAccount;
        }
        FacebookCallback<LoginResult> target = callback;
        if (account == null) {
            if (target != null) {
                target.onCancel();
            }
            return;
        }
        AccessToken token = new AccessToken(account.getToken(), account.getApplicationId(), account.getUserId(),
                permissions, account.getExpires());
        AccessToken.setCurrentAccessToken(token);
        if (target != null) {
            target.onSuccess(new LoginResult(token, new HashSet<>(permissions), Collections.emptySet()));
        }
    }
}
