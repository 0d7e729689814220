// Stand-in for the Facebook SDK's Graph request: "me" is answered from the profile that the
// token carries, keeping only the requested fields, on the main thread. A token without a readable
// profile fails the request: the callback gets no object and a response with the error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = answer();
                callback.onCompleted(object, new GraphResponse(object == null
                        ? new FacebookRequestError("no profile for user " + accessToken.getUserId()) : null));
            }
        });
    }

    private JSONObject answer() {
        if (accessToken.profile == null)
            return null;
        try {
            JSONObject profile = new JSONObject(accessToken.profile);
            String fields = parameters.getString("fields");
            if (fields == null)
                return profile;
            JSONObject answer = new JSONObject();
            for (String field : fields.split(",")) {
                if (profile.has(field))
                    answer.put(field, profile.get(field));
            }
            return answer;
        } catch (JSONException e) {
            return null;
        }
    }
}
