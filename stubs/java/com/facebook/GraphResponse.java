// Stand-in for the Facebook SDK (com.facebook:facebook-core): the answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final GraphRequest request;
    private final JSONObject graphObject;
    private final FacebookException error;

    GraphResponse(GraphRequest request, JSONObject graphObject, FacebookException error) {
        this.request = request;
        this.graphObject = graphObject;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    /** The failure of the request, or null; the real SDK wraps it in a FacebookRequestError. */
    public FacebookException getException() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error.getMessage() : "graphObject: " + graphObject) + "}";
    }
}
