/*
 * Gives a file path for a Uri in three tries: the path of a file: Uri, then the MediaStore data
 * column of a content: Uri, then a copy streamed into the cache folder. Any other scheme,
 * including none, gives null.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's Uri into a path on the file system.
 */
public class PathUtils {

    /**
     * file: Uris give their path; content: Uris give the provider's data column, or, when the
     * provider has none, a copy of the content in the cache folder. Null when it can't be read.
     */
    public static String getAbsPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A Uri with no scheme fails both checks, since equalsIgnoreCase on null is false.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 for an absent column; a null value also falls through to
                // the copy.
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // A provider without a data column: fall back to a copy.
        }
        File copy;
        try {
            // Every fallback makes a new file, always named with .jpg whatever the content's type;
            // nothing here removes it, even when the copy fails.
            copy = File.createTempFile("picked", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
