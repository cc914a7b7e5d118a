/*
 * Stand-in for FastSdk's share content types, each matched by the bridge through getType.
 */
package com.belrevex.access.open.fastaccess.share;

public enum HLShareContentType {
    TEXT(1), IMAGE(2), LINK(3);

    private final int type;

    HLShareContentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
