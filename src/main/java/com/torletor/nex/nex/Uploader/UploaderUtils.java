/*
 * Holds two static helpers for the upload screens: one measures a view that is not laid out yet,
 * and one writes a bitmap into a subfolder of the shared Pictures folder and returns a file Uri
 * for it.
 */
package com.torletor.nex.nex.Uploader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the upload screens: the natural height of a popup before it is shown, and
 * saving a captured card as a JPEG file.
 */
public class UploaderUtils {

    /** Folder under the shared Pictures folder that holds the captured cards. */
    private static final String CARDS_DIRECTORY = "Nex";

    /**
     * The popup is not shown yet, so it has no size. An UNSPECIFIED measure gives its natural
     * height.
     */
    public static int getPopUpHeight(View view) {
        // Both sides are UNSPECIFIED, so the height is measured without any width limit; content
        // that wraps by width may measure shorter than it does in a narrower parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Creates the cards folder when it is missing and writes the bitmap into it as a JPEG of
     * quality 100, replacing a file of the same name. Returns the file's Uri, or null when it could
     * not be written.
     */
    public static Uri createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CARDS_DIRECTORY);
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream even when compress or flush throws; only
        // IOException is caught, and then null is returned instead of a Uri.
        try (FileOutputStream out = new FileOutputStream(file)) {
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("UploaderUtils", "Cannot save " + file, e);
            return null;
        }
        // A file-scheme Uri for the path just written.
        return Uri.fromFile(file);
    }
}
