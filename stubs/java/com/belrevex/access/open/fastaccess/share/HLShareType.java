/*
 * Stand-in for FastSdk's share targets.
 */
package com.belrevex.access.open.fastaccess.share;

public enum HLShareType {
    WX_CHAT, WX_CIRCLE, WX_FAVORITES, QQ, FACEBOOK, SYSTEM
}
