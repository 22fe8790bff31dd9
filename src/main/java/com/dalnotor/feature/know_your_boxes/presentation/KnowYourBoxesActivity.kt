/*
 * Shows boxes as ViewPager2 pages, and the pages set the toolbar title through
 * onUpdateToolbarTitle. Each ShowBoxes state from BoxesViewModel replaces every page at once.
 * ShowError shows its message in a long toast. The toolbar's up arrow acts like back.
 */
package com.dalnotor.feature.know_your_boxes.presentation

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.dalnotor.feature.know_your_boxes.R
import com.dalnotor.feature.know_your_boxes.loadFeature
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts one KnowYourBoxesFragment page per box; the pages share this screen's BoxesViewModel and
 * put their titles in its toolbar.
 */
class KnowYourBoxesActivity : AppCompatActivity(), ToolbarStyling {

    private val viewModel: BoxesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_know_your_boxes)
        // Read after setContentView but before the view model delegate is first used at
        // observeState, so the feature's Koin definitions exist by then.
        loadFeature
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val adapter = BoxesPagerAdapter(this)
        findViewById<ViewPager2>(R.id.vpBoxes).adapter = adapter
        viewModel.observeState.observe(this, Observer { state ->
            when (state) {
                is BoxesViewModel.KnowYourBoxesViewState.ShowBoxes -> {
                    // The page list is cleared and refilled, then notifyDataSetChanged redraws
                    // every page; an empty list leaves no pages.
                    adapter.pages.clear()
                    adapter.pages.addAll(state.list)
                    adapter.notifyDataSetChanged()
                }
                is BoxesViewModel.KnowYourBoxesViewState.ShowError ->
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onUpdateToolbarTitle(title: String) {
        supportActionBar?.title = title
    }
}
