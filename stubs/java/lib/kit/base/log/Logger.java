package lib.kit.base.log;

import android.util.Log;

/** Stand-in for the lib.kit logger: debug lines go to the Android log. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
