// Stand-in for the Facebook SDK's access token. It also carries the profile that the login's
// result brought, which the Graph "me" request of this stand-in answers with.
package com.facebook;

public class AccessToken {

    private final String token;
    private final String userId;
    final String profile;

    public AccessToken(String token, String userId, String profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
