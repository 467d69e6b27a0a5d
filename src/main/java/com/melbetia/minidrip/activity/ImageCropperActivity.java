/*
 * Lets the user crop, and optionally rotate, an image passed in the "uri" extra, then writes the
 * crop to a JPEG file and returns its path. onCreate decodes the image into both the cropping view
 * and a preview ImageView. Rotation keeps the preview in step with the cropper. Confirm hands the
 * cropped bitmap to saveCroppedImage, which finishes with RESULT_OK and the path in the "file"
 * extra only when the write succeeded.
 */
package com.melbetia.minidrip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.cropper.CropImageView;
import com.melbetia.minidrip.util.FileUtil;
import com.melbetia.minidrip.util.Util;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCropperActivity extends Activity {

    private Uri uri;
    private CropImageView cropImage;
    /**
     * Equal X and Y values give a square crop frame.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private Bitmap croppedImage;
    private ImageView mImageView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);

        mImageView = (ImageView) findViewById(R.id.croppedImage);
        cropImage = (CropImageView) findViewById(R.id.cropImage);
        cropImage.setAspectRatio(mAspectRatioX, mAspectRatioY);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, or when decoding returns null, both views stay empty.
        if (extras != null) {
            uri = extras.getParcelable("uri");
            Bitmap bitmap = Util.decodeUriAsBitmap(this, uri);
            if (bitmap != null) {
                cropImage.setImageBitmap(bitmap);
                mImageView.setImageBitmap(bitmap);
            }
        }
    }

    private void saveCroppedImage(Bitmap bitmap) {
        FileUtil fileUtil = new FileUtil(this);
        // The timestamp in the name gives each save its own file under FileUtil's directory.
        String filename = fileUtil.getAbsolutePath() + File.separator + "meidaxiu" + System.currentTimeMillis() + ".jpg";
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(filename);
            if (bitmap != null) {
                // Quality 100 keeps full JPEG quality; saved stays false for a null bitmap or a
                // failed compress.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.image_error), Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    // A failure while flushing or closing also counts as not saved, since the file
                    // may be incomplete.
                    saved = false;
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.image_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // After any failure the screen stays open so the user can try again, and the caller gets
        // no result yet.
        if (!saved) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("file", filename);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.rotation:
                // The cropper is sized to the preview before turning 90 degrees, and the preview
                // then shows the rotated bitmap.
                cropImage.init(mImageView.getWidth(), mImageView.getHeight());
                cropImage.rotateImage(90);
                mImageView.setImageBitmap(cropImage.getBitmap());
                break;

            case R.id.confirm:
                croppedImage = cropImage.getCroppedImage();
                saveCroppedImage(croppedImage);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The aspect ratio values are saved under these keys and read back in
        // onRestoreInstanceState.
        bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
        bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);

    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
        mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
    }

}
