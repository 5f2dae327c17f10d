// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): the Auth entry point.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = GoogleSignIn::resultFromIntent;

    private Auth() {
    }
}
