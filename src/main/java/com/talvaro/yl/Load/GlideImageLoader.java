/*
 * Loads each banner image with Glide: the path the banner passes in is loaded under the
 * application context, cross-faded in, and shown in the given ImageView.
 */
package com.talvaro.yl.Load;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())                 			//配置上下文
                .load(path)               					    //设置图片路径
                .crossFade()
                .into(imageView);                					//设置图片显示的容器
    }
}
