// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    /**
     * The Play services default also requests the basic profile; this stub has no profile request.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().build();

    private final boolean idRequested;
    private final boolean emailRequested;
    private final String serverClientId;

    private GoogleSignInOptions(boolean idRequested, boolean emailRequested, String serverClientId) {
        this.idRequested = idRequested;
        this.emailRequested = emailRequested;
        this.serverClientId = serverClientId;
    }

    public boolean isIdTokenRequested() {
        return serverClientId != null;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    boolean isEmailRequested() {
        return emailRequested;
    }

    boolean isIdRequested() {
        return idRequested;
    }

    public static final class Builder {
        private boolean idRequested;
        private boolean emailRequested;
        private String serverClientId;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            this.idRequested = options.idRequested;
            this.emailRequested = options.emailRequested;
            this.serverClientId = options.serverClientId;
        }

        public Builder requestId() {
            this.idRequested = true;
            return this;
        }

        public Builder requestEmail() {
            this.emailRequested = true;
            return this;
        }

        /**
         * The Play services builder rejects a null or empty server client id; this stub keeps any
         * value.
         */
        public Builder requestIdToken(String serverClientId) {
            this.idRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idRequested, emailRequested, serverClientId);
        }
    }
}
