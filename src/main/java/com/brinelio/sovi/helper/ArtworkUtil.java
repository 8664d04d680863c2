/*
 * Loads image URLs into ImageViews through Glide and uses the view's R.id.image_url tag to
 * remember the URL of the last image that loaded there. The public methods choose placeholder and
 * scaling options, then share one private loader. When the tag is set, the remembered image is
 * requested as a thumbnail with the same options so the old artwork stays visible until the new
 * one is ready. Otherwise a placeholder is shown. The listeners store the URL on success and clear
 * it on failure, so each call picks its path from how the last load into that view ended.
 */
package com.brinelio.sovi.helper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.blur.BlurTransformation;
import com.brinelio.sovi.glide.GlideApp;

public class ArtworkUtil {

    /*
     * A re-usable cross-fade factory that does cross-fade only if the image was not already cached.
     */
    private static final DrawableCrossFadeFactory CROSS_FADE_FACTORY = new DrawableCrossFadeFactory
        .Builder()
        .setCrossFadeEnabled(true)
        .build();

    public static final BlurTransformation BLUR_TRANSFORMATION = new BlurTransformation(25, 3);

    public static void loadArtwork(final String imageUrl, ImageView imageView) {
        loadArtwork(imageUrl, R.drawable.album_cover_bluesound, imageView);
    }

    public static void loadArtwork(final String imageUrl, @DrawableRes int placeholder,
        ImageView imageView) {
        // The error drawable differs from the placeholder, so a failed load shows a different
        // cover from the one shown while loading. fitCenter keeps the whole image inside the view.
        final RequestOptions requestOptions = RequestOptions.errorOf(R.drawable.album_cover_default)
            .fitCenter();
        loadArtwork(imageUrl, placeholder, imageView, requestOptions);
    }

    public static void loadArtworkCenterCrop(final String imageUrl, ImageView imageView) {
        final RequestOptions requestOptions = RequestOptions.errorOf(R.drawable.album_cover_default)
            .centerCrop();
        // Same flow as loadArtwork, but center-crop fills the view and may cut off edges.
        loadArtwork(imageUrl, R.drawable.album_cover_bluesound, imageView, requestOptions);
    }

    private static void loadArtwork(final String imageUrl, @DrawableRes int placeholder,
        ImageView imageView, RequestOptions requestOptions) {
        // A non-null tag is the URL of the image that last loaded into this view.
        if (imageView.getTag(R.id.image_url) != null) {
            // Hook it up with previously loaded cover image as a thumbnail so that there is
            // no white flash while loading th actual image.
            //
            // Thumbnail images will be loaded using the same request options as the main image, so
            // that we don't have to reload because the options are different.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                    // The view now shows the error drawable, not the remembered image, so the tag
                    // is dropped and the next call takes the placeholder path.
                    imageView.setTag(R.id.image_url, null);
                    // Returning false lets Glide go on and show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                    Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    imageView.setTag(R.id.image_url, imageUrl);

                    // The first resource uses the request's own transition; later resources
                    // are cross-faded here.
                    if (isFirstResource) {
                        return false;
                    } else {
                        // For a memory-cache hit the factory gives no transition, which returns
                        // false, and Glide then sets the image itself. Otherwise the cross-fade
                        // puts the image on the view and returns true, so Glide does not set it a
                        // second time.
                        return CROSS_FADE_FACTORY.build(dataSource, false)
                            .transition(resource, (Transition.ViewAdapter) target);
                    }
                }
            };

            // The thumbnail request loads the tagged URL, so the earlier image reappears under the
            // new request while the new URL is fetched.
            GlideApp.with(imageView)
                .load(imageUrl)
                .thumbnail(GlideApp.with(imageView)
                    .load(imageView.getTag(R.id.image_url))
                    .apply(requestOptions))
                .apply(requestOptions)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_FACTORY))
                .into(imageView);
        } else {
            // Zero means no placeholder. loadArtworkBlur passes 0, so blurred art shows none while
            // loading.
            if (placeholder != 0) {
                requestOptions = requestOptions.placeholder(placeholder);
            }

            RequestListener<Drawable> listener = new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                    imageView.setTag(R.id.image_url, null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                    Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    imageView.setTag(R.id.image_url, imageUrl);

                    // The first resource uses the request's own transition; later resources
                    // are cross-faded here.
                    if (isFirstResource) {
                        return false;
                    } else {
                        return CROSS_FADE_FACTORY.build(dataSource, false)
                            .transition(resource, (Transition.ViewAdapter) target);
                    }
                }
            };

            GlideApp.with(imageView)
                .load(imageUrl)
                .apply(requestOptions)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_FACTORY))
                .into(imageView);
        }
    }

    public static void loadArtworkBlur(final String imageUrl, ImageView imageView) {
        // bitmapTransform sets neither an error drawable nor a scale mode. The blur is applied to
        // the thumbnail as well when the view has a tag.
        loadArtwork(imageUrl, 0, imageView, RequestOptions.bitmapTransform(BLUR_TRANSFORMATION));
    }
}
