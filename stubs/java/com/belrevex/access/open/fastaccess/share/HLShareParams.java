/*
 * Stand-in for FastSdk's share parameters, parsed from the game's JSON; the bridge reads the title.
 */
package com.belrevex.access.open.fastaccess.share;

public class HLShareParams {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
