package com.callenia.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.b_2;
import com.bumptech.glide.request.h;
import com.zhihu.matisse.a.a_2;

/**
 * Image loader for the picker, built on Glide; every request is sized before loading into the
 * view.
 */
public class GlideImageEngine implements a_2 {
    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b_2.c(context).b().a(uri)
                .a(new h()
                        .a(resize, resize)
                        .c(placeholder)
                        .b())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b_2.c(context).b().a(uri)
                .a(new h()
                        .a(resize, resize)
                        .c(placeholder)
                        .b())
                .a(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b_2.c(context).e().a(uri)
                .a(new h()
                        .a(resizeX, resizeY)
                        .a(Priority.HIGH)
                        .h())
                .a(imageView);

    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b_2.c(context).a(uri)
                .a(new h()
                        .a(resizeX, resizeY)
                        .a(Priority.HIGH)
                        .h())
                .a(imageView);
    }

    @Override
    public boolean a() {

        return true;
    }
}
