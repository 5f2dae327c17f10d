// Stand-in for the Facebook SDK (com.facebook:facebook-core): Graph API requests, here only "me".
// The Graph answers from profiles that a test's own call registers (setTestProfile, test-only); a token whose
// user has no profile, or an expired token, gets an error. Callbacks run synchronously on the calling thread.
package com.facebook;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    /** Test-only: the Graph "me" answer for the Facebook user with this id (null removes it). */
    public static synchronized void setTestProfile(String userId, JSONObject profile) {
        if (profile == null) {
            PROFILES.remove(userId);
        } else {
            PROFILES.put(userId, profile);
        }
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        JSONObject profile;
        synchronized (GraphRequest.class) {
            profile = accessToken == null ? null : PROFILES.get(accessToken.getUserId());
        }
        if (accessToken == null || accessToken.isExpired() || profile == null) {
            return new GraphResponse(this, null, new FacebookException("Invalid OAuth access token."));
        }
        try {
            return new GraphResponse(this, selectFields(profile, parameters.getString("fields")), null);
        } catch (JSONException e) {
            return new GraphResponse(this, null, new FacebookException(e.getMessage(), e));
        }
    }

    public void executeAsync() {
        GraphResponse response = executeAndWait();
        if (callback != null) {
            callback.onCompleted(response.getJSONObject(), response);
        }
    }

    /** Keeps the requested top-level fields; "picture.type(large)" asks for "picture". No "fields": all of them. */
    private static JSONObject selectFields(JSONObject profile, String fields) throws JSONException {
        JSONObject selected = new JSONObject();
        if (fields == null || fields.trim().isEmpty()) {
            for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                selected.put(key, profile.get(key));
            }
            return selected;
        }
        for (String field : fields.split(",")) {
            String name = field.trim();
            int cut = name.indexOf('.');
            if (cut >= 0) {
                name = name.substring(0, cut);
            }
            if (profile.has(name)) {
                selected.put(name, profile.get(name));
            }
        }
        if (profile.has("id")) {
            selected.put("id", profile.get("id"));
        }
        return selected;
    }
}
