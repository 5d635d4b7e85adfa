/*
 * Sends debug-level messages to the Android log under the caller's tag.
 */
package core;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
