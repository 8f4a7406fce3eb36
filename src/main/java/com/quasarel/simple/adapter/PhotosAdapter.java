/*
 * Pager adapter for a full-screen photo viewer, where each page inflates photos_item and loads the
 * photo's original URL into a ScaleImageView. When the pager makes a page primary, setPrimaryItem
 * resets the zoom of the previous image and records the new position. It then refreshes the shared
 * counter, title and description views and Config.CurrPhoto, and stores the new image in
 * PhotosViewPager.mCurrentView. The container must be a PhotosViewPager and the context an
 * Activity, since both are cast without checks.
 */
package com.quasarel.simple.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.PhotosViewPager;
import com.quasarel.simple.view.ScaleImageView;

import java.util.List;

public class PhotosAdapter extends PagerAdapter {

    /**
     * Views outside the pager that all pages share; only fillView with instantiate false writes to
     * them.
     */
    protected TextView title;
    protected TextView desc;
    protected TextView pages;
    private ScrollView txtView;

    protected List<Thumimg> mLists;
    private boolean isCmt = false;
    /**
     * Starts at -1 so that the first setPrimaryItem call is never skipped.
     */
    protected int mCurrentPosition = -1;
    protected final Context mContext;

    public PhotosAdapter(Context context, List<Thumimg> lists, TextView mPages, TextView mTitle, TextView mDesc, ScrollView txtV, boolean isCmt) {
        this.mContext = context;
        this.mLists = lists;
        this.pages = mPages;
        this.title = mTitle;
        this.desc = mDesc;
        txtView = txtV;

        this.isCmt = isCmt;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; fillView adds it to the container.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.photos_item, null);

        if (getCount() > 0) {
            fillView(container, view, position, true);
        }

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can report the same primary page many times, and this return keeps those calls
        // from reloading the image and text.
        if (mCurrentPosition == position) {
            return;
        }

        // The previous page's zoom is reset before mCurrentView is replaced, while the field still
        // points at it.
        PhotosViewPager vp = (PhotosViewPager) container;
        if (vp.mCurrentView != null)
            vp.mCurrentView.resetScale();

        mCurrentPosition = position;

        View view = (View) object;
        ScaleImageView image = null;
        if (getCount() > 0) {
            // The view is already in the container, so this pass only updates the shared views and
            // starts loadUrl again for the page now shown.
            image = fillView(container, view, position, false);

            vp.mCurrentView = image;
        }
    }

    /**
     * instantiate true binds a new page and adds it to the container; false updates the shared
     * text views for the page now shown. Both paths call loadUrl.
     */
    private ScaleImageView fillView(ViewGroup container, View view, int position, boolean instantiate) {

        Thumimg photo = mLists.get(position);

        ProgressBar loading = (ProgressBar) view.findViewById(R.id.img_progressBar);
        ScaleImageView scaleImage = (ScaleImageView) view.findViewById(R.id.scale_image);

        if (!instantiate) {
            Config.CurrPhoto = photo.getOrigurl();

            // Shown one-based: position 0 of 5 photos reads "1/5".
            pages.setText((position + 1) + "/" + getCount());
            // desc and txtView are used only inside this check, so they are assumed present
            // whenever a title view is given.
            if (title != null) {
                title.setText(photo.getTitle());
                desc.setText(photo.getContent());

                // Scrolls the text back to the top so each new page's text starts at its
                // beginning.
                txtView.scrollTo(0, 0);
                // The whole text panel is hidden when title and content are both empty; otherwise
                // only the title line is hidden when the title alone is empty.
                if (TextUtils.isEmpty(photo.getTitle()) && TextUtils.isEmpty(photo.getContent())) {
                    txtView.setVisibility(View.GONE);
                } else {
                    txtView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(photo.getTitle()))
                        title.setVisibility(View.GONE);
                    else
                        title.setVisibility(View.VISIBLE);
                }
            }
        }

        scaleImage.loadUrl(loading, photo.getOrigurl(), isCmt);

        if (instantiate) {
            container.addView(view, 0);
        }

        return scaleImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so the check is identity
        // of the view.
        return view.equals(object);
    }

    /**
     * Stays -1 until the pager has made a page primary for the first time.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
