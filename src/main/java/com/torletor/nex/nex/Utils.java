/*
 * Static helpers whose only shared state is a lazily created Volley RequestQueue. The unit
 * conversions use the system display metrics, and the log writer appends to a file at the external
 * storage root.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Unit conversions, the screen size, the upload log and the request queue shared by the screens.
 */
public class Utils {
    private static RequestQueue requestQueue;

    /** The app's one Volley queue, so its dispatcher threads start once and serve every request. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // synchronized makes the null check and the creation one step, so two threads cannot build
        // two queues; the application context keeps the queue from holding an Activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static int dpToPx(int dp) {
        // Uses Resources.getSystem(), the system's display metrics, and rounds the result: 1dp at
        // density 1.5 gives 1.5, which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static Point getDisplaySize(WindowManager windowManager) {
        Point size = new Point();
        // getSize fills the point with the display's width and height in pixels.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /** Appends a line to nex_log.txt in external storage, for following an upload afterwards. */
    public static void appendLog(String text) {
        Log.d("NexLog", text);
        File logFile = new File(Environment.getExternalStorageDirectory(), "nex_log.txt");
        // The true argument opens the file in append mode; each call opens and closes it, so every
        // line is written out before the next call.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(text).append('\n');
        } catch (IOException e) {
            Log.e("NexLog", "Cannot write " + logFile, e);
        }
    }
}
