/*
 * Wraps Glide loads into ImageView targets behind static helpers, each pairing a source (resource
 * id, URL string or Uri) with a preset look. The plain loaders share static RequestOptions that
 * set the placeholder and error drawables. The rounded, cropped and thumbnail variants build
 * options from RequestOptions.bitmapTransform instead, so those loads carry no placeholder or
 * error drawable. Every call starts its request through Glide.with(context), which binds it to
 * that context's lifecycle.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.jalrivik.basic.R;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoadHelper {
    /**
     * Shared by every plain loader, so changing it changes all of them. The enlarge variants clone
     * it before adding centerInside.
     */
    private static RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.default_image)
            .placeholder(R.drawable.default_image);

    /**
     * Same role as requestOptions, but with a blank default drawable for placeholder and error.
     */
    private static RequestOptions requestOptionsWithBlankDefault = new RequestOptions()
            .error(R.drawable.default_image_blank)
            .placeholder(R.drawable.default_image_blank);

    /**
     * Circular crop with the brand logo as placeholder and error drawable.
     * DiskCacheStrategy.RESOURCE caches the transformed result on disk, not the source data.
     */
    private static RequestOptions roundImageRequestOptions = new RequestOptions()
            .centerCrop()
            .error(R.drawable.brand_logo)
            .placeholder(R.drawable.brand_logo)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public static void loadGlideImage(Context context, int resourceId, ImageView imageView){
        Glide.with(context).load(resourceId).apply(requestOptions).into(imageView);
    }

    /**
     * MultiTransformation applies its steps in order. The image is first center-cropped to the
     * view's aspect, and then all four corners are rounded by radius pixels with no margin.
     */
    public static void loadGlideLocalImageRoundedRadius(Context context, int resourceId, ImageView imageView, int radius){

        MultiTransformation transformation =
                new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(context).load(resourceId).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

    }

    public static void loadGlideImage(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).apply(requestOptions).into(imageView);

    }

    public static void loadGlideImageWithBlankDefault(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).apply(requestOptionsWithBlankDefault).into(imageView);
    }

    public static void loadGlideImage(Context context, Uri url, ImageView imageView, boolean enlarge){
        RequestOptions options = requestOptions;
        if (enlarge){
            // centerInside() is applied to a copy, so the shared requestOptions object keeps its
            // settings for later loads.
            options = requestOptions.clone().centerInside();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadGlideImage(Context context, String url, ImageView imageView, boolean enlarge){
        RequestOptions options = requestOptions;
        if (enlarge){
            options = requestOptions.clone().centerInside();
        }
        Glide.with(context).load(url).apply(options).into(imageView);

    }

    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(roundImageRequestOptions)
                .into(imageView);
    }

    /**
     * The request that fills the view loads thumbnailUrl with the default placeholders. The url
     * request runs alongside as its Glide thumbnail and is shown only while the thumbnailUrl
     * request has not finished.
     */
    public static void loadGlideImageWithThumbnail(Context context, String url, String thumbnailUrl, ImageView imageView){
        RequestBuilder<Drawable> urlThumbnail = Glide.with(context).load(url);

        Glide.with(context).load(thumbnailUrl).thumbnail(urlThumbnail).apply(requestOptions).into(imageView);
    }

    public static void loadGlideImageWithRoundedRadius(Context context, String url, ImageView imageView, int radius){

        MultiTransformation transformation =
                new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

    }

    /**
     * Same thumbnail pairing as above, but the primary request uses the center-crop and
     * rounded-corner transform. The thumbnail request is built without it.
     */
    public static void loadGlideImageWithThumbnailAndRoundedRadius(Context context, String url, String thumbnailUrl, ImageView imageView, int radius){

        MultiTransformation transformation =
                new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));

        RequestBuilder<Drawable> urlThumbnail = Glide.with(context).load(url);

        Glide.with(context).load(thumbnailUrl).thumbnail(urlThumbnail).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

    }

    public static void loadGlideImageWithRoundedRadius(Context context, int imageUrl, ImageView imageView, int radius){

        MultiTransformation transformation =
                new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

    }

    public static void loadBottomCropGlideImage(Context context, Uri url, ImageView imageView, boolean enlarge){
        // The crop keeps the bottom part of the image. Its width comes from imageView.getWidth()
        // at call time, which is 0 before the view is laid out, and its height is 180dp in pixels.
        MultiTransformation transformation = new MultiTransformation(new CropTransformation(imageView.getWidth(), dip2px(context, 180), CropTransformation.CropType.BOTTOM));

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

    }

    /**
     * Converts dp to pixels and rounds half up. At density 2.625, 180dp gives 472.5 + 0.5 = 473
     * pixels.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Decodes as a Bitmap, center-crops it and rounds the corners with a fixed radius of 20
     * pixels. No placeholder or error drawable is set.
     */
    public static void loadRoundImageV2(Context context, String imgUrl, ImageView image) {


        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new RoundedCorners(20)))
                .into(image);

    }
}
