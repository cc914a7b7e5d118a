/*
 * Stand-in for FastSdk's init result; the bridge only serializes it.
 */
package com.belrevex.access.open.fastaccess.channel.result;

public class InitResult {
}
