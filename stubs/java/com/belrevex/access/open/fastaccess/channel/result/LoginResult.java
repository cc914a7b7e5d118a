/*
 * Stand-in for FastSdk's login result; the bridge only serializes it, so it holds the user id.
 */
package com.belrevex.access.open.fastaccess.channel.result;

public class LoginResult {
    private final String userId;

    public LoginResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
