/*
 * Stand-in for FastSdk's activity types, each matched by the bridge through getType.
 */
package com.belrevex.access.open.fastaccess.channel.request;

public enum AccessActivityType {
    SIGN_IN(1), INVITE(2), REDEEM_CODE(3);

    private final int type;

    AccessActivityType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
