package com.jalsadex.umsremote.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.jalsadex.intrecommomlib.util.FileUtils;
import com.jalsadex.umsremote.UtilsApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideHelper {
    /**
     * 显示图片
     */
    public static void showImage(ImageView imageView, Object source) {
        // These overloads pass null for the parts they don't take, and the four-argument showImage
        // skips null parts.
        showImage(imageView, source, null, null);
    }

    /**
     * 显示图片
     */
    public static void showImage(ImageView imageView, Object source, TransitionOptions transition) {
        showImage(imageView, source, transition, null);
    }
    /**
     * 显示图片
     */
    public static void showImage(ImageView imageView, Object source, RequestOptions requestOptions) {
        showImage(imageView, source, null, requestOptions);
    }


    /**
     * 显示图片
     */
    public static void showImage(ImageView imageView, Object source, TransitionOptions transition, RequestOptions requestOptions) {
        RequestBuilder<Drawable> builder;
        // Only String sources go through getPath; Uri, File, resource ids and other types reach
        // Glide unchanged.
        if (source instanceof String) {
            String url = (String) source;
            url = getPath(url);
            builder = Glide.with(imageView.getContext()).load(url);
        } else {
            builder = Glide.with(imageView.getContext()).load(source);
        }
        // Transition and options are applied only when given, so Glide's defaults hold otherwise.
        if(transition!=null){
            builder.transition(transition);
        }
        if(requestOptions != null){
            builder.apply(requestOptions);
        }
        builder.into(imageView);
    }

    private static String getPath(String path) {
        //  向本地添加
        if (!TextUtils.isEmpty(path) && !path.contains("http:") && !path.contains("https:") && !path.startsWith("content:")){
            path = "file://" + path;
        }
        return path;
    }

    /**
     * 获取Bitmap
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try {
            String url = getPath(uri.toString());
            // submit starts a 325x325 load and get() blocks until it finishes, so call this off
            // the main thread. An interrupt or a failed load ends in the null return.
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(url).submit(325, 325);
            return futureTarget.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取requestOptions
     */
    public static RequestOptions getRequestOptions(int defaultImage) {
        return new RequestOptions().placeholder(defaultImage);
    }

    public static RequestOptions getRequestOptions(BitmapTransformation bitmapTransformation) {
        // optionalTransform applies the transformation to resource types it supports and skips
        // other types instead of failing the load.
        return new RequestOptions().optionalTransform(bitmapTransformation);
    }

    public static RequestOptions getRequestOptions(boolean skipMemoryCache, DiskCacheStrategy diskCacheStrategy, BitmapTransformation bitmapTransformation) {
        return new RequestOptions()
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(diskCacheStrategy)
                .optionalTransform(bitmapTransformation);
    }

    public static RequestOptions getRequestOptions(boolean skipMemoryCache, DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions()
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(diskCacheStrategy);
    }

    public static RequestOptions getRequestOptions(int defaultImage, boolean skipMemoryCache, DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions()
                .placeholder(defaultImage)
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * 清除glide缓存
     */
    public static void cleanGlideCacheSize(final Context context, Consumer consumer) {
        // clearDiskCache must not run on the main thread, so the work is subscribed on
        // Schedulers.io and consumer receives the result on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This sits in finally, so consumer gets true even when clearing threw; true
                    // only means the attempt finished.
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 获取glide的缓存大小
     *
     * @return xxKB
     */
    public static String getGlideCacheSize() {
        // Returned unchanged when reading the directory size throws.
        String glideCacheSize = "0KB";
        try {
            // Points at Glide's default internal disk cache folder under the app cache directory,
            // so a cache configured elsewhere is not counted.
            String path = UtilsApp.getInstance().getCacheDir() + "/image_manager_disk_cache";
            File file = new File(path);
            glideCacheSize = FileUtils.getDirSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return glideCacheSize;
    }
}
