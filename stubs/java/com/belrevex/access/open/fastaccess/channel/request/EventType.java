/*
 * Stand-in for FastSdk's report events, each matched by the bridge through getType.
 */
package com.belrevex.access.open.fastaccess.channel.request;

public enum EventType {
    CREATE_ROLE(1), ENTER_GAME(2), LEVEL_UP(3), EXIT_GAME(4);

    private final int type;

    EventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
