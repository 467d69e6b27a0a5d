/*
 * Full-screen view of one picture whose address comes in the "url" extra, with pinch zoom and
 * panning added by PhotoViewAttacher.
 */
package com.melbetia.minidrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melbetia.minidrip.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends ActivityBase {

    private PhotoViewAttacher mAttacher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void onLoading(Bundle savedInstanceState) {
        ImageView mImageView = (ImageView) findViewById(R.id.iv_photo);
        mAttacher = new PhotoViewAttacher(mImageView);

        showImage(mImageView, getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the attacher's hold on the image view when the screen closes.
        mAttacher.cleanup();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
