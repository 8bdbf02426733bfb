/*
 * Turns a list of download beans into ViewPager pages, each an ImageView decoded from the bean's
 * URI, made zoomable and passing taps to one listener. setData swaps the list, and because
 * getItemPosition always answers POSITION_NONE, the pager then destroys and re-creates every page.
 * instantiateItem and destroyItem keep the pages list in step with the views currently in the
 * container, and release() empties the images of whatever is still in it.
 */
package com.sysazo.browser.activity.gallery.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.gallery.gesture.ZoomAttacher;
import app.log.ErrorLogger;

import com.sysazo.downloader.DownloadBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One zoomable image page per bean, showing the image at the bean's URI.
 */
public class CGalleryPagerAdapter extends PagerAdapter {

    public interface GalleryClickListener {
        void onGalleryClick(View view);
    }

    public final Context context;
    /**
     * Replaced by reference in setData, not copied; null is allowed and counts as zero pages.
     */
    public List<DownloadBean> data = new ArrayList<>();
    public GalleryClickListener galleryClickListener;
    /**
     * Views currently in the container: added in instantiateItem, removed in destroyItem, emptied
     * by release().
     */
    public final List<ImageView> pages = new ArrayList<>();

    public CGalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setGalleryClickListener(GalleryClickListener listener) {
        this.galleryClickListener = listener;
    }

    public void setData(List<DownloadBean> list) {
        this.data = list;
        // Makes the pager ask for the count again and, through POSITION_NONE, rebuild all pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so identity is the match.
        return view == object;
    }

    /**
     * The same list comes back after removals, so every page is rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Precondition: position is below getCount(), so data is non-null here.
        DownloadBean bean = data.get(position);
        ImageView imageView = new ImageView(context);
        // The stream is decoded in full on the calling thread and closed by try-with-resources; a
        // bad URI or unreadable stream is logged, and the page stays blank but still zoomable and
        // clickable.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(bean.getUri()))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Attaches zoom gestures to the view; the instance isn't kept here.
        new ZoomAttacher(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after the page was built still gets the
                // click.
                if (galleryClickListener != null) {
                    galleryClickListener.onGalleryClick(v);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pages.add(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        container.removeView(imageView);
        // Drops the bitmap reference of the leaving page before it is removed from pages.
        imageView.setImageDrawable(null);
        pages.remove(imageView);
    }

    /**
     * Drops the images of the pages still shown.
     */
    public void release() {
        for (ImageView imageView : pages) {
            imageView.setImageDrawable(null);
        }
        pages.clear();
    }
}
