package com.jalsadex.intrecommomlib.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Locale;

public final class ImageUtils {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};

    private ImageUtils() {
    }

    /**
     * True for a path with an image extension, or for an existing file whose header decodes as an
     * image.
     */
    public static boolean isImage(String path) {
        if (path == null || path.length() == 0) return false;
        String lower = path.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        if (!new File(path).isFile()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
