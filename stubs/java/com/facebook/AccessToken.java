// Stand-in for the Facebook SDK (com.facebook:facebook-core): the access token of the signed-in Facebook user.
// Nobody is signed in (getCurrentAccessToken() is null) until a login succeeds or a test's own call sets one.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static final long DEFAULT_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    /**
     * The current token is kept only in memory, so it is lost when the process ends, while the SDK
     * saves it and restores it on the next launch.
     */
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String accessToken, String applicationId, String userId,
                       Collection<String> permissions, Date expirationTime) {
        // Unlike the SDK, this stub lets applicationId and userId be empty or null.
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken cannot be empty");
        }
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.emptySet()
                : Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = expirationTime != null ? expirationTime
                : new Date(System.currentTimeMillis() + DEFAULT_LIFETIME_MILLIS);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        AccessToken token = getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
    }
}
