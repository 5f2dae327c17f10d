// Stand-in for the Facebook SDK (com.facebook:facebook-core): a failed login authorization.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException() {
        super();
    }

    public FacebookAuthorizationException(String message) {
        super(message);
    }

    public FacebookAuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
