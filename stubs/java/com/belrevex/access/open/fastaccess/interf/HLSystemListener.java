/*
 * Stand-in for FastSdk's system listener: init, exit and update results.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.InitResult;

public interface HLSystemListener {
    void onInitSuccess(InitResult initResult);

    void onInitFailed(String msg);

    void onCustomExit();

    void onExitSuccess(String exitMsg);

    void onUpdate(String updateInfo);
}
