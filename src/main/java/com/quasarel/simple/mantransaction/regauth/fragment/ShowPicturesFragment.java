/*
 * Shows the images held by ImageManager after detection. All stored byte arrays are decoded to
 * bitmaps up front, the first one is shown large with a "1/N" counter, and the full list goes to
 * ResultPicturesRecyclerAdapter. The adapter reports a choice back through onPictureSelected,
 * which swaps the large image and updates the counter.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.liveness.motion.ImageManager;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.adapter.ResultPicturesRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowPicturesFragment extends AbstractBaseFragment {
    private TextView mPictureIndexView;
    private ImageView mCurrentImageView;
    private RecyclerView mPicturesRecyclerView;
    private ResultPicturesRecyclerAdapter mRecyclerAdapter;

    public static ShowPicturesFragment newInstance() {
        ShowPicturesFragment fragment = new ShowPicturesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_result_page, container, false);

        mCurrentImageView = view.findViewById(R.id.img_detect_result);
        mPicturesRecyclerView = view.findViewById(R.id.recycler_pictures);
        mRecyclerAdapter = new ResultPicturesRecyclerAdapter(this);
        mPicturesRecyclerView.setAdapter(mRecyclerAdapter);

        // With no stored result or an empty one, nothing is decoded, the large image stays empty
        // and the counter view is never looked up.
        if (ImageManager.getInstance().getImageResult() != null
                && ImageManager.getInstance().getImageResult().size() >= 1) {
           List<Bitmap> srcList = new ArrayList<>();
            for (byte[] data : ImageManager.getInstance().getImageResult()) {
                // Every image is decoded at once, so memory use grows with the number and size of
                // the stored results.
                srcList.add(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
            mCurrentImageView.setImageBitmap(srcList.get(0));
            mPictureIndexView = view.findViewById(R.id.text_picture_index);
            mPictureIndexView.setText("1/" + srcList.size());
            mRecyclerAdapter.addImageList(srcList);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle arguments = getArguments();
        if (null == arguments) {

        } else {

        }
    }

    public void onPictureSelected(int position, Bitmap bitmap) {
        // Position is zero-based, so choosing position 2 of 5 shows "3/5". mPictureIndexView is
        // assigned in onCreateView only when at least one image exists.
        mPictureIndexView.setText(position + 1 + "/" + mRecyclerAdapter.getItemCount());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inBitmap = null;
        mCurrentImageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
