/*
 * Stand-in for FastSdk's activity entry data: the code the game passes.
 */
package com.belrevex.access.open.fastaccess.channel.request;

public class AccessActivityDataInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
