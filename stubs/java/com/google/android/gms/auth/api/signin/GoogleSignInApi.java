// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): reads the sign-in activity's result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
