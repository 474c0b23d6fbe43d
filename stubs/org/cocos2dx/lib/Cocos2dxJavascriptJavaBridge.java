// Stand-in for the Cocos2d-x script engine's bridge (the engine is not rebuilt here): it logs each
// script it is given under one tag, so that a run shows what reached the script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
