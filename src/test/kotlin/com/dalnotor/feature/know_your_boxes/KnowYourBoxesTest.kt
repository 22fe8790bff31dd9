/*
 * Opens the box guide screen through its intent action and checks it page by page in Robolectric.
 * It waits for a four-page pager, then checks the first page's paragraphs, bullet texts and image,
 * and reads the toolbar title after moving to each later page. Finally it checks that back
 * finishes the screen. AppRunner.prepare runs before each test, and stopKoin after it clears the
 * global Koin context so the next test starts without the previous container.
 */
package com.dalnotor.feature.know_your_boxes

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.dalnotor.shyftnext.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KnowYourBoxesTest {

    @Before
    fun setUp() = AppRunner.prepare()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun swipingShowsEachBoxAndBackCloses() {
        val screen = AppRunner.start(
            Intent("com.dalnotor.shyftnext.feature.knowyourboxes.open").setPackage(AppRunner.app.packageName)
        ) as AppCompatActivity
        val pager = screen.findViewById<ViewPager2>(R.id.vpBoxes)
        // A lambda rather than a value, so each call reads whatever title the action bar shows at
        // that moment.
        val title = { screen.supportActionBar!!.title.toString() }
        // Polls until the adapter reports all four pages and the first page has put its title in
        // the toolbar; the assertion fails if waitFor gives up first.
        assertTrue(AppRunner.waitFor { pager.adapter!!.itemCount == 4 && title() == "Small box - Books and files" })

        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0" is the first
        // page here.
        val page = screen.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val paragraphs = page.findViewById<LinearLayout>(R.id.llParagraphs)
        assertEquals(2, paragraphs.childCount)
        assertEquals("Fill gaps with paper so nothing shifts on the road.",
            paragraphs.getChildAt(1).findViewById<TextView>(R.id.tvParagraph).text.toString())
        val bullets = page.findViewById<LinearLayout>(R.id.llBullets)
        assertEquals(listOf("Books", "Files and papers", "Tins and bottles"),
            (0 until bullets.childCount).map { bullets.getChildAt(it).findViewById<TextView>(R.id.tvBulletText).text.toString() })
        // The shadow records the resource a drawable was loaded from, so this checks which image
        // resource the page set, not the pixels.
        assertEquals(R.drawable.box_small,
            shadowOf(page.findViewById<ImageView>(R.id.ivBoxImage).drawable).createdFromResId)

        // Each page puts its title in the toolbar; an empty subtitle leaves the title alone.
        val titles = (1 until 4).map { position ->
            pager.setCurrentItem(position, false)
            // Reads the toolbar only after the target page's fragment is resumed, so the title
            // belongs to that page.
            AppRunner.waitFor { screen.supportFragmentManager.findFragmentByTag("f$position")?.isResumed == true }
            title()
        }
        assertEquals(listOf("Medium box - Kitchen and toys", "Large box - Bedding and cushions", "Wardrobe box"), titles)

        // Back on the first-level screen must finish the activity rather than step back through
        // the pages.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
