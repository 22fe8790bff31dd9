package com.dalnotor.shyftnext.feature.home.presentation.view.menu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dalnotor.shyftnext.feature.home.R

/**
 * Encapsulates the complexity and the set-up settings of a drawer menu's
 * primary item.
 *
 * For now, this component is the venue to handle the styling complexities
 * from the classes:
 *
 * [MenuModel.TextStyleable]
 * [MenuModel.BackgroundStyleable]
 */
class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Bound once here and reused by every bind(). Each lookup must follow inflate(), since the
     * children don't exist before it.
     */
    val itemLayout: CardView
    val title: TextView
    val subtitle: TextView
    val icon: ImageView
    val time: TextView
    val chatDot: ImageView

    /**
     * Read at click time, so it may be set before or after bind(). While null, clicks do nothing.
     */
    var action: ((View, MenuModel) -> Unit)? = null

    init {

        //
        // Inflate the layout and bind the views.
        //

        inflate(context, R.layout.home_menu_card_item, this)

        itemLayout = findViewById(R.id.card_item_card_layout)
        title = findViewById(R.id.card_item_title)
        subtitle = findViewById(R.id.card_item_subtitle)
        icon = findViewById(R.id.card_item_image)
        time = findViewById(R.id.card_item_time)
        chatDot = findViewById(R.id.card_item_chat_dot)

        //
        // XML attributes must override the defaults first.
        //

        setupAttributes(attrs)
    }

    /**
     * Ingest the XML attributes so that they override the styling if need be.
     *
     * @param attrs the [AttributeSet] to inject.
     */
    private fun setupAttributes(attrs: AttributeSet?) {

        val context = getContext()

        // With null attrs, as when built in code, every lookup below falls back: text null,
        // drawable null, colors black.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MenuItemView, 0, 0
        )

        title.text =
            attributes.getString(R.styleable.MenuItemView_cardTitle)

        subtitle.text =
            attributes.getString(R.styleable.MenuItemView_cardSubtitle)

        // This sets the background, not the image. bind() later sets the image drawable, which
        // draws over this background.
        icon.background =
            attributes.getDrawable(R.styleable.MenuItemView_cardIcon)

        title.setTextColor(attributes.getColor(
            R.styleable.MenuItemView_cardTitleColor,
            Color.BLACK
        ))

        subtitle.setTextColor(attributes.getColor(
            R.styleable.MenuItemView_cardSubtitleColor,
            Color.BLACK
        ))

        // Must come after the last read, because the TypedArray can't be used once recycled.
        attributes.recycle()
    }


    /**
     * Apply the specs of a [MenuModel.TextStyleable].
     *
     * @param label the [TextView] to style.
     * @param styling the [MenuModel.TextStyleable].
     */
    fun applyStyle(label: TextView, styling: MenuModel.TextStyleable) {

        // GONE also frees the label's space in the layout.
        label.visibility = if (styling.isVisible) View.VISIBLE else View.GONE

        val context = label.context

        label.text = styling.text(context)
        label.setTextColor(styling.textColor(context))
        // A null font is passed straight through to setTypeface.
        label.setTypeface(styling.font(context))
    }

    /**
     * Binds a [MenuModel] to the visual UI of the reusable [MenuItemView].
     *
     *  @param menuItem the data point to expose.
     */
    fun bind(menuItem: MenuModel) {

        // The view's tag holds the item key, so the item can be found again by that key.
        tag = menuItem.tag

        //
        // Set the backgroun properties.
        //

        val backgroundSpecs = menuItem.backgroundStyle
        val context = getContext()

        itemLayout.setCardBackgroundColor(backgroundSpecs.backgroundColor(context))

        //
        // Set the icon properties,
        //

        val iconSpecs = menuItem.iconStyle

        icon.setImageDrawable(iconSpecs.iconDrawable(context))

        chatDot.visibility =
            if (iconSpecs.isDotIndicatorVisible) View.VISIBLE else View.GONE

        //
        // Title and subtitle definition.
        //

        applyStyle(title, menuItem.titleStyle)
        applyStyle(subtitle, menuItem.subtitleStyle)

        //
        // Timestamp.
        //

        val timeStyling = menuItem.timeStampStyle
        applyStyle(time, timeStyling)
        
        // Replaced on every bind, so a reused view always acts on the latest model.
        // setOnClickListener makes the view clickable even when isClickable is false; such items
        // just skip the action.
        setOnClickListener {
            if (menuItem.isClickable) {
                action?.invoke(it, menuItem)
            }
        }

        invalidate()
    }
}
