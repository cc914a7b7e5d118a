/*
 * Stand-in for Unity's player, whose engine is not here: UnitySendMessage logs the object, method
 * and payload instead of calling into the game's C# code.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String payload) {
        Log.i("UnityPlayer", gameObject + "." + method + ": " + payload);
    }
}
