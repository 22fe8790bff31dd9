// Stands in for the OpenTok Android SDK's BaseVideoRenderer (the vendor's native SDK is not served
// here): only the style keys and values the app passes to setStyle.
package com.opentok.android;

public abstract class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";
    public static final String STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT";
}
