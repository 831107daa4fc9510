package app.chat.LivDat.call.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "LivDat_prefs";

    private static SharedPreferences prefs(Context context) {
        Context app = context == null ? ApplicationController.getInstance() : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getKey(Context context, String key) {
        String value = prefs(context).getString(key, "");
        if (value == null || value.isEmpty()) {
            return "";
        }
        return value;
    }

    public static void putKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void removeclear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
