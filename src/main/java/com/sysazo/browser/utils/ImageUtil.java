/*
 * Wraps Glide loads into ImageViews, optionally with a placeholder that also shows on failure and
 * with centre-crop, plus a direct resource setter and PNG encoding of a bitmap.
 */
package com.sysazo.browser.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

/**
 * Image loading into ImageViews through Glide.
 */
public class ImageUtil {

    public static void loadUrl(ImageView imageView, String url) {
        // The request is tied to the view's context, so Glide ends it with that context's
        // lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadUrl(ImageView imageView, String url, int placeholderRes) {
        // The same resource serves as placeholder while loading and as error image.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Same as loadUrl with a placeholder; centerCrop crops the image to the view.
     */
    public static void loadUrl(ImageView imageView, String url, int placeholderRes, boolean centerCrop) {
        if (centerCrop) {
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).centerCrop().into(imageView);
        } else {
            loadUrl(imageView, url, placeholderRes);
        }
    }

    public static void loadResource(ImageView imageView, int resId) {
        // Set directly, without Glide.
        imageView.setImageResource(resId);
    }

    /**
     * PNG bytes of the bitmap, or null for a null bitmap.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
