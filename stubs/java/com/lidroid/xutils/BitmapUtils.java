// Local stand-in for xUtils 2's BitmapUtils (not served by any registry): loads a picture from a URL or a
// local path on a worker thread, keeps a copy in a disk cache keyed by that URI, and shows it in the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final File cacheDir;
    private int loadingImage;

    public BitmapUtils(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "xBitmapCache");
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultAutoRotation(boolean autoRotation) {
    }

    /** The cached copy of the picture; a local picture file is put into the cache when asked for. */
    public File getBitmapFileFromDiskCache(String uri) {
        File file = cacheFile(uri);
        if (!file.exists() && uri != null && !uri.startsWith("http") && new File(uri).isFile()) {
            try {
                fetch(uri);
            } catch (Exception e) {
                file.delete();
            }
        }
        return file.exists() ? file : null;
    }

    public void display(final ImageView view, final String uri) {
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeFile(fetch(uri).getPath());
                    if (bitmap != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The cache file of a picture, copied from the URL or local path first when it is not there. */
    private File fetch(String uri) throws Exception {
        File file = cacheFile(uri);
        if (!file.exists()) {
            cacheDir.mkdirs();
            InputStream in = uri.startsWith("http") ? new URL(uri).openStream() : new FileInputStream(uri);
            copy(in, new FileOutputStream(file));
        }
        return file;
    }

    private File cacheFile(String uri) {
        return new File(cacheDir, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
    }

    static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }
}
