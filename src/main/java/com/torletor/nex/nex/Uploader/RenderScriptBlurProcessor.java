/*
 * Applies a Gaussian blur to a bitmap in place using RenderScript's intrinsic blur, optionally
 * running extra passes over the result. The caller supplies the RenderScript context, and the
 * caller's bitmap receives the blurred pixels.
 */
package com.torletor.nex.nex.Uploader;

import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class RenderScriptBlurProcessor {

    private static final int MAX_RADIUS = 25; // max radius is 25.0f
    /**
     * Evaluated once when the class loads; below that API level every blur call returns null.
     */
    private static final boolean IS_BLUR_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    private RenderScript rs;

    public RenderScriptBlurProcessor(RenderScript rs) {
        this.rs = rs;
    }

    @Nullable
    public Bitmap blur(@NonNull Bitmap bitmap, float degree, int repeat) {
        // JELLY_BEAN_MR1 = 17

        if (!IS_BLUR_SUPPORTED) {
            return null;
        }

        // A radius above the limit is clamped, so 40 becomes 25.
        if (degree > MAX_RADIUS) {
            degree = MAX_RADIUS;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Both allocations share one RGBA_8888 type sized to the bitmap, which lets the 2D copy
        // between them span the full width and height.
        Type.Builder tb = new Type.Builder(rs, Element.RGBA_8888(rs))
                .setX(width)
                .setY(height);

        Type type = tb.setMipmaps(false).create();

        // The blur reads one allocation and writes another, so no pass reads pixels it has
        // already blurred.
        Allocation alloc = Allocation.createTyped(rs, type);
        Allocation out = Allocation.createTyped(rs, type);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(degree);

        alloc.copyFrom(bitmap);
        theIntrinsic.setInput(alloc);
        theIntrinsic.forEach(out);

        for (int i = 0; i < repeat; i++) {
            // Each further pass blurs the previous pass's output.
            alloc.copy2DRangeFrom(0, 0, width, height, out, 0, 0);
            theIntrinsic.forEach(out);
        }

        // The allocations and script are destroyed only after copying back; destroying them
        // earlier would lose the output.
        out.copyTo(bitmap);
        alloc.destroy();
        out.destroy();
        theIntrinsic.destroy();

        return bitmap;
    }
}
