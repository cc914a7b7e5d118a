/*
 * Stand-in for FastSdk's account listener: login, refresh and logout results. The varargs onLogout
 * is the deprecated form, so a listener need not override it.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

public interface HLAccountListener {
    void onRefreshUser(LoginResult result);

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed(String msg);

    @Deprecated
    default void onLogout(Object... args) {
    }

    void onLogout();
}
