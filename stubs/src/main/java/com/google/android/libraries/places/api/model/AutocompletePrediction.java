// Stand-in for the Google Places SDK's AutocompletePrediction (the SDK needs Google's servers): a place's
// name (primary text) and full text; with a style, the parts matching the query are spanned with it.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import java.util.List;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;
    private final List<int[]> matches;

    /** matches: [start, end) ranges of fullText that match the query. */
    public AutocompletePrediction(String placeId, String primaryText, String fullText, List<int[]> matches) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
        this.matches = matches;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        if (style == null) return s;
        for (int[] m : matches) {
            int end = Math.min(m[1], text.length());
            if (m[0] < end) s.setSpan(CharacterStyle.wrap(style), m[0], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{" + placeId + ", " + fullText + "}";
    }
}
