package com.zalvolio.domain.intercept;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images from the server's URLs with Glide and hands them over on the main thread. Loads are
 * tied to the application, since players and presenters may still ask after their screen closed.
 */
public class GlideManager {

    /**
     * Code passed to onException when the image could not be loaded.
     */
    public static final int LOAD_FAILED = 1;

    public interface OnDrawable {
        void onReady(Drawable drawable);

        void onException(int code);
    }

    public interface OnBitmap {
        void onReady(Bitmap bitmap);

        void onException(int code);
    }

    public static void getDrawable(Context context, String url, OnDrawable listener) {
        Glide.with(context.getApplicationContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onException(LOAD_FAILED);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void getBitmap(Context context, String url, OnBitmap listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new BitmapTarget(listener));
    }

    /**
     * The bitmap is scaled down to fit width x height.
     */
    public static void getBitmap(Context context, String url, int width, int height, OnBitmap listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new BitmapTarget(width, height, listener));
    }

    static class BitmapTarget extends CustomTarget<Bitmap> {
        final OnBitmap listener;

        BitmapTarget(OnBitmap listener) {
            this.listener = listener;
        }

        BitmapTarget(int width, int height, OnBitmap listener) {
            super(width, height);
            this.listener = listener;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            listener.onReady(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            listener.onException(LOAD_FAILED);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
