/*
 * Stand-in for FastSdk's payment listener: pay and goods query results.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

public interface HLPaymentListener {
    void onPaySuccess(String json);

    void onPayFailed(String msg);

    void onQuerySuccess(List<GoodsInfo> list);
}
