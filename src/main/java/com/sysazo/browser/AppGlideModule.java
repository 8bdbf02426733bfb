/*
 * Configures Glide's caches and decoding. applyOptions gives the memory cache and the bitmap pool
 * an eighth of the heap limit each and prefers ARGB_8888 decoding. It places a 100 MB disk cache
 * in a glide_cache folder under the external files directory, falling back to the app directory.
 * registerComponents adds nothing.
 */
package com.sysazo.browser;

import android.content.Context;

import app.AppContextHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import app.file.CommonUtils;

import java.io.File;

public class AppGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            // A 256 MB heap gives 32 MB to each of the two caches below.
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            builder.setMemoryCache(new LruResourceCache(maxMemory / 8));
            builder.setBitmapPool(new LruBitmapPool(maxMemory / 8));

            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // fallback.
            File root = AppContextHolder.getInstance().context.getExternalFilesDir(null);
            if (root == null) {
                root = CommonUtils.getAppDir();
            }
            String rootPath = root.getPath();
            // 100 * 1024 * 1024 is 104,857,600 bytes.
            builder.setDiskCache(new DiskLruCacheFactory(rootPath, "glide_cache", 100 * 1024 * 1024));
        } catch (Exception e) {
            // A failure partway keeps the options already set and leaves the rest at Glide
            // defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
