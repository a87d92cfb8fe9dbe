/*
 * Each execute starts a new thread that opens the URL with java.net.URL, decodes a Bitmap and
 * wraps it in a BitmapDrawable. Only the hand-off to the listener is posted to the main looper.
 * The listener is called once on success and never on failure.
 */
package com.ec.union.vivoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ec.union.ad.sdk.Ut;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image URL (file: URLs included) on a background thread and hands the drawable to the
 * listener on the main thread; an image that cannot be loaded is only logged.
 */
public class ImageLoadTask {

    public interface IImageLoadRecivedListener {
        void onRecived(Drawable result);
    }

    private final Context mContext;
    private final String mUrl;
    private final IImageLoadRecivedListener mListener;

    /**
     * The context is used only for its Resources when wrapping the bitmap.
     */
    public ImageLoadTask(Context context, String url, IImageLoadRecivedListener listener) {
        mContext = context;
        mUrl = url;
        mListener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = new URL(mUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Ut.logI("image load failed: " + mUrl + " " + e);
                }
                // decodeStream gives null for data it cannot decode. That case and an exception
                // both end here without calling the listener.
                if (bitmap == null) return;
                // Built on the background thread with the context's Resources, so the drawable
                // takes the screen density into account.
                final Drawable result = new BitmapDrawable(mContext.getResources(), bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onRecived(result);
                    }
                });
            }
        }).start();
    }
}
