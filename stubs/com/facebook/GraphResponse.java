// Stand-in for the Facebook SDK's Graph response: the callers read the JSON object handed beside it,
// or, when the request failed and no object came, the error.
package com.facebook;

public class GraphResponse {

    private final FacebookRequestError error;

    public GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
