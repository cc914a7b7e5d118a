/*
 * Stand-in for FastSdk's goods entry; the bridge only serializes lists of it.
 */
package com.belrevex.access.open.fastaccess.channel.request;

public class GoodsInfo {
}
