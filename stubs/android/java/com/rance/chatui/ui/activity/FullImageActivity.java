/* Stand-in for the chat UI library (com.rance.chatui): the full-screen image viewer. It takes the
   sticky FullImageInfo event from EventBus, shows that image with Glide in a full-screen ImageView
   built in code, and closes on a tap. */
package com.rance.chatui.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rance.chatui.enity.FullImageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullImageActivity extends Activity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        EventBus.getDefault().register(this); // delivers the pending sticky FullImageInfo now
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFullImageInfo(FullImageInfo info) {
        EventBus.getDefault().removeStickyEvent(info);
        Glide.with(this).load(info.getImageUrl()).into(imageView);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
