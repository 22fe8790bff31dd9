/*
 * Supplies a ViewPager2 with one KnowYourBoxesFragment per entry in pages, handing each fragment
 * only its page index.
 */
package com.dalnotor.feature.know_your_boxes.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalnotor.feature.know_your_boxes.domain.model.BoxDomain

class BoxesPagerAdapter(hostActivity: FragmentActivity) : FragmentStateAdapter(hostActivity) {
  val pages = ArrayList<BoxDomain>()

  override fun getItemCount(): Int = pages.size

  override fun createFragment(position: Int): Fragment =

    KnowYourBoxesFragment().apply {
      arguments = Bundle().apply {
        // The key must match the one KnowYourBoxesFragment reads its position with.
        putInt("ARG_PAGE_POSITION", position)
      }
    }
}
