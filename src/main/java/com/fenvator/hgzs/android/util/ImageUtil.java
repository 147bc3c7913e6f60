/*
 * Loads network images into ImageViews with Picasso. Picasso.get() relies on PicassoProvider,
 * which the tests set up before any screen loads an image.
 */
package com.fenvator.hgzs.android.util;

import android.widget.ImageView;

import com.fenvator.hgzs.android.R;
import com.squareup.picasso.Picasso;

/**
 * 网络图片加载
 */
public class ImageUtil {

    private ImageUtil() {
    }

    public static void setImage(ImageView imageView, String url) {
        Picasso.get().load(url).into(imageView);
    }

    /**
     * 书籍封面，加载中或失败时显示默认封面
     */
    public static void setBookImage(ImageView imageView, String url) {
        Picasso.get().load(url).placeholder(R.drawable.icon_book_default).error(R.drawable.icon_book_default).into(imageView);
    }
}
