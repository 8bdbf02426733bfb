package com.sysazo.browser;

import android.content.Context;

import app.AppContextHolder;
import b.b.a.l;
import b.b.a.m;
import b.b.a.t.i.m.d_2;
import b.b.a.t.i.n.e_2;
import b.b.a.t.i.n.i;
import b.b.a.v.a_2;
import b.d.b.c.d.a.cm;

import java.io.File;

public class AppGlideModule implements a_2 {
    @Override
    public void a(Context context, m builder) {
        try {
            // Despite the name this is bytes: a 256 MB heap gives 32 MB to each of the two fields
            // below.
            int maxMemoryMB = (int) Runtime.getRuntime().maxMemory();
            builder.d = new i(maxMemoryMB / 8);
            builder.c = new d_2(maxMemoryMB / 8);

            builder.g = b.b.a.t.a_2.PREFER_ARGB_8888;
            File root = AppContextHolder.getInstance().context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable.
            if (root == null) {
                root = cm.c();
            }
            String downloadDirectoryPath = root.getPath();
            b.b.a.t.i.n.d_2 cacheDire = new b.b.a.t.i.n.d_2(downloadDirectoryPath, "glide_cache");
            // The limit is 104,857,600 bytes.
            builder.h = new e_2(cacheDire, 100 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, l registry) {

    }
}
