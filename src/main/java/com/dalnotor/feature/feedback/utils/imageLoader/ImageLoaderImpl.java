/*
 * Implements round image loading with Picasso: it fetches the URL, resizes the result to fit the
 * target view, crops it to a circle with CircleTransformation and sets it on the view, showing the
 * placeholder drawable until then.
 */
package com.dalnotor.feature.feedback.utils.imageLoader;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoaderImpl implements ImageLoader {

    @Override
    public void loadRoundImage(
        String imageUrl,
        int placeholderResourceId,
        ImageView imageView
    ) {
        Picasso.with(imageView.getContext())
            .load(imageUrl)
            .placeholder(placeholderResourceId)
            .fit()
            .transform(new CircleTransformation())
            .into(imageView);
    }
}
