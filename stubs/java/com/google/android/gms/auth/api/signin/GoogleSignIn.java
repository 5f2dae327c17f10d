// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth). There are no Play services here, so the
// account chooser has no account: a sign-in result fails, unless a test's own call names the account the user picks
// (setTestAccount, test-only); then the result carries that account and it becomes the last signed-in one.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class GoogleSignIn {

    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";

    private static GoogleSignInAccount testAccount;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    /** Test-only: the account the user picks in the chooser (null: the user backs out). */
    public static synchronized void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    static synchronized void signOutLocally() {
        lastSignedIn = null;
    }

    /** What Auth.GoogleSignInApi.getSignInResultFromIntent answers. */
    public static synchronized GoogleSignInResult resultFromIntent(Intent data) {
        if (data == null || testAccount == null) {
            return new GoogleSignInResult(null);
        }
        lastSignedIn = testAccount;
        return new GoogleSignInResult(testAccount);
    }
}
