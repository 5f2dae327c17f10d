// Stand-in for the Facebook SDK (com.facebook:facebook-login): how the login dialog is shown.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    KATANA_ONLY,
    WEB_ONLY,
    WEB_VIEW_ONLY,
    DIALOG_ONLY,
    DEVICE_AUTH
}
