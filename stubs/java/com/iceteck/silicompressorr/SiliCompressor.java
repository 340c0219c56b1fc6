/*
 * Stand-in for the media compressor library (com.iceteck.silicompressorr), which no registry
 * here serves. Images are really shrunk: decoded, scaled so the longest side is at most 1280
 * pixels and written as JPEG. Videos are copied as they are, since re-encoding video is what no
 * served package does here; the copy reports progress and stops when the caller is disposed.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final int CHUNK = 64 * 1024;

    /** Files are read and written by path, so nothing of the context is needed. */
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * Writes a shrunk JPEG of the image into destDir and returns its path, or null when the image
     * cannot be decoded or written.
     */
    public String compress(String srcPath, File destDir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        destDir.mkdirs();
        try {
            File dest = File.createTempFile("IMG_", ".jpg", destDir);
            try (OutputStream out = new FileOutputStream(dest)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Copies the video into destDir in chunks, reporting progress in percent, and returns the
     * copy's path; null when it cannot be read or written, or when the caller is disposed before
     * the end (the partial copy is removed). URISyntaxException is part of the form the app
     * calls; a plain path never raises it here.
     */
    public String compressVideo(String src, String destDir, OnCompressorProgress progress) throws URISyntaxException {
        File source = new File(src);
        File dir = new File(destDir);
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File dest;
        try {
            dest = File.createTempFile("VIDEO_", dot >= 0 ? name.substring(dot) : ".mp4", dir);
        } catch (IOException e) {
            return null;
        }
        long total = source.length();
        long done = 0;
        boolean disposed = false;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (progress != null && progress.isDisposed()) {
                    disposed = true;
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(total > 0 ? done * 100f / total : 100f);
                }
            }
        } catch (IOException e) {
            dest.delete();
            return null;
        }
        if (disposed) {
            dest.delete();
            return null;
        }
        return dest.getAbsolutePath();
    }

    public interface OnCompressorProgress {

        void onProgress(float percent);

        boolean isDisposed();
    }
}
