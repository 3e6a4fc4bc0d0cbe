/*
 * Loads PNG images packaged on the classpath into a map keyed by integer code and answers lookups
 * by code. The constructor fills that map for three codes, and loadDrawableByCode ties each code
 * to a file name. cacheDrawable stores an image only when it decodes. getDrawable reads only this
 * shared map, while hasDrawable checks the instance's own map first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.util.HashMap;

public class DrawableCache {
    public static boolean enabled = false;
    public static boolean active = false;
    @SuppressLint({"UseSparseArrays"})
    private static HashMap<Integer, Drawable> drawableCache = new HashMap<>();
    @SuppressLint({"UseSparseArrays"})
    private HashMap<Integer, Drawable> localDrawables = new HashMap<>();
    private Handler handler;

    /**
     * Construction decodes the three images on the calling thread before it returns.
     */
    public DrawableCache(Context context, Handler h) {
        this.handler = h;
        loadDrawableByCode(context, -29);
        loadDrawableByCode(context, -15);
        loadDrawableByCode(context, -14);
    }

    /**
     * Reads "defaultresources/" plus the name through this class's loader. It returns null when no
     * bitmap results or an Exception is thrown, and closes the stream on each path.
     */
    private static Drawable loadResourceDrawable(Context context, String resourceName) {
        InputStream in = null;
        try {
            ClassLoader loader = DrawableCache.class.getClassLoader();
            in = loader.getResourceAsStream("defaultresources/" + resourceName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
                return drawable;
            }
            if (in == null) {
                return null;
            }
            try {
                in.close();
                return null;
            } catch (Exception e2) {
                return null;
            }
        } catch (Exception e3) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e4) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * For example, code -29 reads "defaultresources/browser_close_normal.png" into key -29; codes
     * not listed here load nothing.
     */
    private static void loadDrawableByCode(Context context, int code) {
        switch (code) {
            case -30:
                cacheDrawable(context, -30, "browser_close_tap.png");
                return;
            case -29:
                cacheDrawable(context, -29, "browser_close_normal.png");
                return;
            case -15:
                cacheDrawable(context, -15, "browser_next_normal.png");
                return;
            case -14:
                cacheDrawable(context, -14, "browser_prev_normal.png");
                return;
            default:
                return;
        }
    }

    private static void cacheDrawable(Context context, int code, String resourceName) {
        Drawable res = loadResourceDrawable(context, resourceName);
        if (res != null) {
            drawableCache.put(Integer.valueOf(code), res);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null for a code that was never cached or whose image failed to load.
     */
    public Drawable getDrawable(int code) {
        return drawableCache.get(Integer.valueOf(code));
    }

    public boolean hasDrawable(int code) {
        Integer key = Integer.valueOf(code);
        if (this.localDrawables.get(key) != null) {
            return true;
        }
        if (drawableCache.get(key) != null) {
            return true;
        }
        return false;
    }
}
