/*
 * Stand-in for the media picker library (com.zhihu.matisse), which no registry here serves.
 * Picking is handed to the system's picker (see SelectionCreator); the obtain methods read the
 * picked items back from the result intent: their URIs, file paths and sizes.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {

    /** Context of the screen that started the last pick, used to read the picked items. */
    private static Context sContext;
    /** The system picker does not count; a result is cut to this many items. */
    private static int sMaxSelectable = Integer.MAX_VALUE;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** mediaTypeExclusive is left to the system picker, which mixes types as it likes. */
    public SelectionCreator choose(Set<MimeType> types, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, types);
    }

    static void startPick(Activity activity, int maxSelectable) {
        sContext = activity.getApplicationContext();
        sMaxSelectable = maxSelectable;
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < sMaxSelectable; i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * A file: URI gives its own path; a content: URI the file the media store names for it, or
     * else a copy of its content in the app's cache. Items that cannot be read are left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            String path = pathOf(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Sizes in bytes, in the order of obtainResult; -1 where the size is unknown. */
    public static List<Long> obtainSizeResult(Intent data) {
        List<Long> sizes = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            long size = -1;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                size = file.exists() ? file.length() : -1;
            } else {
                String value = query(uri, OpenableColumns.SIZE);
                if (value != null) {
                    size = Long.parseLong(value);
                }
            }
            sizes.add(size);
        }
        return sizes;
    }

    private static String pathOf(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || sContext == null) {
            return null;
        }
        String path = query(uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(sContext.getCacheDir(), "picked");
        dir.mkdirs();
        File copy = new File(dir, index + "_" + new File(String.valueOf(name)).getName());
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** One column of the item's row, or null when the provider does not give it. */
    private static String query(Uri uri, String column) {
        if (sContext == null) {
            return null;
        }
        try (Cursor cursor = sContext.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers that do not know the column throw; the caller falls back.
        }
        return null;
    }
}
