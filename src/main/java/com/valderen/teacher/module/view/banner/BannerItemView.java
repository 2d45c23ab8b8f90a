/*
 * One banner page. It inflates widget_banner_image_view into itself and exposes the ImageView with
 * id iv_pic, so the adapter can set the picture. Every constructor runs the same initViews.
 */
package com.valderen.teacher.module.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valderen.teacher.R;

public class BannerItemView extends FrameLayout {

    public BannerItemView(Context context) {
        super(context);
        initViews();
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // Passing this as the root attaches the inflated views directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_image_view, this);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        // Full width with wrapped height, so the inner image's own measuring decides the page
        // height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView mIvPic;

    public ImageView getImageView() {
        return mIvPic;
    }
}
