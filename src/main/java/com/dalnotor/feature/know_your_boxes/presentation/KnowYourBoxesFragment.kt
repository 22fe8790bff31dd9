/*
 * Renders one box page. When its view is created, it takes the box at its position argument from
 * the activity-shared BoxesViewModel, builds a title and inflates one row per paragraph and per
 * bullet. It then sets an image looked up by drawable name. The host activity must implement
 * ToolbarStyling, and the title is pushed to it on each resume.
 */
package com.dalnotor.feature.know_your_boxes.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.know_your_boxes.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class KnowYourBoxesFragment : Fragment(R.layout.fragment_box) {
  private val position: Int by KotlinDetector.argumentOrThrow(this, "ARG_PAGE_POSITION")
  var listener: ToolbarStyling? = null
  private val viewModel: BoxesViewModel by sharedViewModel()

  var title = ""

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The cast throws ClassCastException if the host activity does not implement ToolbarStyling.
    listener = requireActivity() as ToolbarStyling
  }

  override fun onResume() {
    super.onResume()
    // onViewCreated precedes onResume, so title already holds the built text here.
    listener?.onUpdateToolbarTitle(title)
  }

  override fun onDestroy() {
    listener = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // This assumes boxesList was filled before the page exists; an empty list throws
    // IndexOutOfBoundsException.
    val box = viewModel.boxesList[position]

    // For example, title "A" and subTitle "B" give "A - B", while a null or empty subTitle gives
    // "A".
    title = if (box.subTitle != null && box.subTitle?.isNotEmpty() == true) {
      "${box.title} - ${box.subTitle}"
    } else {
      box.title
    }

    val paragraphs = box.paragraphList
    val paragraphsLayout = requireView().findViewById<LinearLayout>(R.id.llParagraphs)
    paragraphs.forEach { paragraph ->
      val paragraphView = layoutInflater.inflate(R.layout.view_paragraph, null, false)
      paragraphView.findViewById<TextView>(R.id.tvParagraph).text = paragraph
      paragraphsLayout.addView(paragraphView)
    }

    val bullets = box.bulletList
    val bulletsLayout = requireView().findViewById<LinearLayout>(R.id.llBullets)
    bullets.forEach { bullet ->
      val bulletView = layoutInflater.inflate(R.layout.view_bullet, null, false)
      bulletView.findViewById<TextView>(R.id.tvBulletText).text =
        bullet

      bulletsLayout.addView(bulletView)
    }

    // The image is given by its drawable name and looked up at runtime
    val imageResName = box.imageRes
    if (imageResName != null) {
      // This returns 0 when no drawable has that name.
      val resourceId = resources.getIdentifier(
        imageResName,
        "drawable",
        requireContext().packageName
      )
      val imageView = requireView().findViewById<ImageView>(R.id.ivBoxImage)

      imageView.setImageResource(resourceId)
    }
  }
}
