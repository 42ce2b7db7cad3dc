// Stand-in for the Cocos engine's bridge between Java and the game's script: the engine is not
// rebuilt. The script's calls come in through sendToNative; what is sent to the script is logged
// under the tag "JsbBridge", as "name" or "name arg".
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    public static void sendToScript(String arg0, String arg1) {
        Log.i("JsbBridge", arg1 == null ? arg0 : arg0 + " " + arg1);
    }

    public static void sendToScript(String arg0) {
        sendToScript(arg0, null);
    }
}
