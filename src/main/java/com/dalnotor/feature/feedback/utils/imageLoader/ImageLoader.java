/*
 * Contract for loading an image from a URL into an ImageView as a round image, with a drawable
 * resource shown as the placeholder.
 */
package com.dalnotor.feature.feedback.utils.imageLoader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public interface ImageLoader {
    void loadRoundImage(
        String imageUrl,
        @DrawableRes final int placeholderResourceId,
        ImageView imageView
    );
}
