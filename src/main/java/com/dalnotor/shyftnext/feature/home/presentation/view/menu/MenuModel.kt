package com.dalnotor.shyftnext.feature.home.presentation.view.menu

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dalnotor.shyftnext.feature.home.R

/**
 * Represent the contract embodied by the concept of an app main menu model.
 *
 * The idea here is that, by integrating the styling capabilities of our own
 * custom components that are bound to a model, we simplify the flexibility
 * that we offer: menu bindings are all that are required to define menu
 * items. By reusing the component, we guarantee all of our menu items have
 * the same styling.
 *
 * @param tag the identification key for the menu item.
 * @param titleStyle the structural styling of the primary title, e.g. visibility,
 *                   typeface, font, etc.
 * @param subtitleStyle the structural styling of the subtitle beneath the
 *                      primary title.
 * @param iconStyle the styling of the icon and its indication, if any.
 * @param backgroundStyle the styling of the background.
 * @param timeStampStyle the styling of the timestamp.
 * @param isClickable whether the item can be clicked on.
 */
abstract class MenuModel(
    val tag: String,
    val titleStyle: TextStyleable,
    val subtitleStyle: TextStyleable,
    val iconStyle: IconStyleable,
    val backgroundStyle: BackgroundStyleable = BackgroundStyling(),
    val timeStampStyle: TextStyleable = TimeStampStyling(),
    val isClickable: Boolean = true
) {

    /**
     * Encapsulates all the logic required on [View]s to a set a background
     * style and background color on a view.
     */
    interface BackgroundStyleable {

        /**
         * @param context the source [Context].
         * @return the background color value.
         */
        @ColorInt
        fun backgroundColor(context: Context): Int
    }

    /**
     * Encapsulates all the logic required on [View]s to apply to text
     * strings an array of properties:
     * - visibility
     * - font
     * - font color
     */
    interface TextStyleable {

        /**
         * False makes the bound label GONE, not merely invisible.
         */
        val isVisible : Boolean

        @ColorInt
        fun textColor(context: Context): Int

        /**
         * Null means no typeface is chosen; the value is passed to the label as is.
         */
        fun font(context: Context) : Typeface?
        fun text(context: Context): String
    }

    /**
     * Encapsulates all the logic required on [View]s to generate an Icon
     * from a single Drawable source file.
     */
    interface IconStyleable {

        /**
         * Called on every bind, and returns a fresh tinted drawable each time.
         */
        fun iconDrawable(context: Context): Drawable
        val isDotIndicatorVisible: Boolean
    }

    /**
     * Encapsulates the title specs.
     *
     * @param titleMessageRes the Strings' resource ID, specifying the field.
     * @param titleColorRes the color resource for the title.
     */
    class TitleStyling(
        @StringRes val titleMessageRes: Int,
        @ColorRes val titleColorRes: Int = R.color.menuTitleColor,
        override val isVisible: Boolean = true
    ) : TextStyleable {

        /**
         * Throws Resources.NotFoundException if the id doesn't resolve.
         */
        override fun text(context: Context): String =
            context.getString(titleMessageRes)

        /**
         * Titles are always bold, whatever titleColorRes or the XML say.
         */
        override fun font(context: Context): Typeface = Typeface.DEFAULT_BOLD
        override fun textColor(context: Context): Int =
            ContextCompat.getColor(context, titleColorRes)
    }

    /**
     * Encapsulates the subtitle specs.
     *
     * Note that the `font` specs are ignored.
     *
     * @param subtitleMessageRes the Strings' resource ID, specifying the field.
     * @param subtitleColorRes the color resource for the subtitle.
     * @param subtitleMessage the potentially dynamic text to display
     *                        instead of the resource text.
     * @param isVisible whether the subtitle should be shown.
     */
    class SubtitleStyling(
        @StringRes val subtitleMessageRes: Int,
        @ColorRes val subtitleColorRes: Int = R.color.menuSubtitleColor,
        val subtitleMessage: String? = null,
        override val isVisible: Boolean = true
    ) : TextStyleable {

        override fun font(context: Context): Typeface? = null

        /**
         * Only a null message falls back to the resource. An empty string is shown as empty, and
         * the resource id must still be valid when the message is null.
         */
        override fun text(context: Context): String =
            subtitleMessage ?: context.getString(subtitleMessageRes)

        override fun textColor(context: Context): Int =
            ContextCompat.getColor(context, subtitleColorRes)
    }

    /**
     * Encapsulates the timeStamp specs.
     *
     * Note that the `font` specs are ignored.
     * A timestamp here is just a text body that is displayed as given.
     *
     * This displays / avoids computing the timestamp by itself.
     *
     * @param timeStamp the timestamp with its dedicated format.
     * @param timestampColorRes the color resource for the timestamp.
     * @param isVisible whether the timestamp is shown.
     */
    class TimeStampStyling(
        val timeStamp: String = "",
        @ColorRes val timestampColorRes: Int = R.color.menuTimestampColor,
        override val isVisible: Boolean = false
    ) : TextStyleable {

        /**
         * Shown verbatim, with no formatting or parsing. The defaults give an empty text that is
         * also hidden.
         */
        override fun text(context: Context): String = timeStamp
        override fun font(context: Context): Typeface? = null

        override fun textColor(context: Context): Int =
            ContextCompat.getColor(context, timestampColorRes)
    }

    /**
     * Manages the icon specs.
     *
     * @param iconRes the icon image.
     * @param iconColorRes the color resource for the icon.
     */
    class IconStyling(
        @DrawableRes val iconRes: Int,
        @ColorRes val iconColorRes: Int = R.color.menuIconColor,
        override val isDotIndicatorVisible: Boolean = false
    ) : IconStyleable {

        override fun iconDrawable(context: Context): Drawable {
            val icon = AppCompatResources.getDrawable(context, iconRes)

            // getDrawable returns null for an id it can't load. This turns that into an
            // IllegalArgumentException that names the id.
            requireNotNull(icon) {
                "Unexisting drawable resource ${iconRes}"
            }

            // Tinting goes through the wrapper so setTint also works on older API levels.
            val wrapped = DrawableCompat.wrap(icon)

            // The tint replaces the icon's own colors with one color, e.g. R.color.menuIconColor
            // by default.
            DrawableCompat.setTint(
                wrapped,
                ContextCompat.getColor(context, iconColorRes)
            )

            // Backward Compatibility pleasure.
            return wrapped
        }
    }

    /**
     * Encapsulates everything we need for the background.
     *
     * @param backgroundColor the color resource for the background of our menu item.
     */
    class BackgroundStyling(
        @ColorRes val backgroundColor: Int = R.color.white
    ) : BackgroundStyleable {

        override fun backgroundColor(context: Context): Int =
            ContextCompat.getColor(context, backgroundColor)
    }
}
