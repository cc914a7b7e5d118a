/*
 * Stand-in for FastSdk's share listener.
 */
package com.belrevex.access.open.fastaccess.interf;

public interface HLShareListener {
    void onShareSuccess();

    void onShareFailed(String msg);
}
