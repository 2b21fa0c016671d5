package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ImageLoadHelper;

import java.util.ArrayList;

/**
 * Full-screen viewer for a product's images. It pages through the image URLs passed in
 * IMAGE_VIEWER_URL_INTENT, starting at IMAGE_VIEWER_CLICK_POSITION_INTENT, and shows each image's
 * thumbnail from IMAGE_VIEWER_THUMB_URL_INTENT while the full image loads.
 */
public class ImageViewerActivity extends BaseAppCompactActivity {

    private ArrayList<String> imageUrls;
    private ArrayList<String> thumbImageUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_activity);

        imageUrls = getIntent().getStringArrayListExtra("IMAGE_VIEWER_URL_INTENT");
        thumbImageUrls = getIntent().getStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT");
        // Only the thumbnail list opens the viewer at the tapped image; the product image opens it
        // at the first one.
        int startPosition = getIntent().getIntExtra("IMAGE_VIEWER_CLICK_POSITION_INTENT", 0);

        ViewPager imagePager = (ViewPager) findViewById(R.id.imageViewerPager);
        View closeButton = findViewById(R.id.imageViewerClose);

        imagePager.setAdapter(new ImagePagerAdapter());
        imagePager.setCurrentItem(startPosition, false);

        // Back is disabled on kiosk screens, so the viewer is left through this button.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One ImageView page per image URL.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imageUrl = imageUrls.get(position);
            // The thumbnail is used as the preview only when the list has one for this position.
            if (thumbImageUrls != null && position < thumbImageUrls.size()) {
                ImageLoadHelper.loadGlideImageWithThumbnail(ImageViewerActivity.this, imageUrl, thumbImageUrls.get(position), imageView);
            } else {
                ImageLoadHelper.loadGlideImage(ImageViewerActivity.this, imageUrl, imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
