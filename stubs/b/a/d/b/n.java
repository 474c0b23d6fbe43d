// Stand-in for the TopOn ad SDK's entry point (ad services are not rebuilt here): the init and
// config calls keep what they are given.
package b.a.d.b;

import android.content.Context;
import android.util.Log;

public class n {
    public static final String VERSION = "stand-in 1.0";
    private static boolean flag;
    private static String channel;
    private static String appId;
    private static String appKey;

    // a switch that the app sets before init
    public static void j(boolean value) {
        flag = value;
    }

    // the SDK's version
    public static String b() {
        return VERSION;
    }

    // takes the context before init; the stand-in needs nothing from it
    public static void e(Context context) {
    }

    // the channel name
    public static void h(String ch) {
        channel = ch;
    }

    // init with the app id and key
    public static void c(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.d("ATSDK", "init appId:" + id + " channel:" + channel);
    }
}
