/*
 * Turns a list of image URLs into pages. It acts both as a ViewPager PagerAdapter and, through
 * createView, as ConvenientBanner's page creator. Each page is an ImageView loaded by Universal
 * Image Loader with the shared ImageLoaderOptions.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.torravia.zanzan.utils.image.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言的图片：ViewPager的适配器，也是ConvenientBanner的页面创建者
 */
public class ShowMessageImagesAdapter extends PagerAdapter implements CBViewHolderCreator<String> {
    private Context context;
    private List<String> imageUrls = new ArrayList<String>();

    public ShowMessageImagesAdapter(Context context) {
        this.context = context;
    }

    public void notifyDataSetChanged(List<String> imageUrls) {
        // Null becomes an empty list, so getCount and instantiateItem never read a null list.
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public View createView(Context context, int position, String data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loads the image asynchronously into the new view.
        ImageLoader.getInstance().displayImage(data, imageView, ImageLoaderOptions.getInstance());
        return imageView;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // by identity.
        View view = createView(context, position, imageUrls.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager discard and rebuild every page after
        // notifyDataSetChanged, so a new URL list shows even when the page count is unchanged.
        return POSITION_NONE;
    }
}
