/*
 * Presents a bottom sheet for choosing a country and forwards the choice to the hosting context.
 * Attaching starts keyboard resizing, sets up emoji support and looks up the optional listener.
 * Showing the dialog fixes the sheet's height. Creating the view loads the catalog from a raw JSON
 * resource, puts the current country first and hands the list to CountryAdapter. Text typed in the
 * search field drives the adapter's filter, and a tapped row comes back through onCountrySelected,
 * which notifies the host, hides the keyboard and closes the sheet.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.presentation.phoneNumberLogin.OnCountrySelectedListener
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.doAfterTextChange
import com.dalnotor.library.core.extensions.hideKeyboard
import com.dalnotor.library.core.platform.keyboard.FluidContentResizer

import java.io.InputStreamReader

import kotlin.math.roundToInt
import kotlin.text.Charsets

import timber.log.Timber

class CountryPickerDialog : BottomSheetDialogFragment(), OnCountrySelectedCallback {

	private val countryCode: String by argumentOrThrow("c0untry_c0d3")

	private lateinit var countryAdapter: CountryAdapter

	private var onCountrySelectedListener: OnCountrySelectedListener? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		FluidContentResizer.listen(requireActivity())
		// EmojiCompat is set up here, before any row is bound, so the flag emoji in the
		// EmojiTextView rows can render from the bundled font.
		EmojiCompat.init(BundledEmojiCompatConfig(context.applicationContext))

		// The host is optional as a listener; without it a selection still closes the dialog but
		// reaches nobody.
		onCountrySelectedListener = context as? OnCountrySelectedListener
		if (onCountrySelectedListener == null) Timber.i("Parent should implement ${OnCountrySelectedListener::class.java.simpleName} in order to receive ${CountryPickerDialog::class.java.simpleName} callbacks")
	}

	override fun onCountrySelected(country: Country, position: Int) {
		onCountrySelectedListener?.onCountrySelected(country)
		requireActivity().hideKeyboard()
		// Allowing state loss lets the dismissal go through even after the host has saved its
		// state.
		dismissAllowingStateLoss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.CountryPickerDialogStyle)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.setOnShowListener { dialogInterface ->
			((dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.run {
				val behavior = BottomSheetBehavior.from(this)
				val displayMetrics = DisplayMetrics()
				(requireContext() as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
				// The sheet takes two thirds of the screen height, so 1920 px becomes 1280 px. It
				// is then expanded at once, so it opens at that height rather than at its peek
				// height.
				val sheetHeight = (displayMetrics.heightPixels / 1.5).roundToInt()
				val params = layoutParams
				params.height = sheetHeight
				layoutParams = params
				behavior.state = BottomSheetBehavior.STATE_EXPANDED
			}
		}
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_country_picker, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val context = requireContext()

		view.findViewById<RecyclerView>(R.id.countryList).apply {
			layoutManager = LinearLayoutManager(requireActivity())
			// The current country goes first, the rest follow sorted by name
			val countries = context.getAllCountries().toMutableList().run {
				// countryCode must match a catalog entry; otherwise the index is -1 and removeAt
				// throws.
				val preFilteredIndex = indexOfFirst { it.code == countryCode }
				val selectedFromAllCountries = removeAt(preFilteredIndex)
				listOf(selectedFromAllCountries) + this.sortedBy { it.name }
			}
			countryAdapter = CountryAdapter(countries, this@CountryPickerDialog, countryCode)
			adapter = countryAdapter
		}
		view.findViewById<AppCompatEditText>(R.id.countrySearchInputField)
			.doAfterTextChange {
				// Each edit reruns the filter against the full list.
				countryAdapter.filter.filter(it ?: "")
			}
		view.findViewById<AppCompatEditText>(R.id.countrySearchInputField)?.requestFocus()
	}

	// Reads the country catalog from the bundled raw JSON resource
	private fun Context.getAllCountries(): List<Country> {
		val countries = ArrayList<Country>()
		val gson = Gson()
		if (countries.isEmpty()) {
			// Gson parses the JSON array directly into Country objects, and each call reopens and
			// parses the resource again.
			countries.addAll(resources.openRawResource(R.raw.country_codes).let {
				gson.fromJson(InputStreamReader(it, Charsets.UTF_8), Array<Country>::class.java)
			}.toList())
		}
		return countries
	}

	companion object {
		val TAG: String = CountryPickerDialog::class.java.simpleName
	}
}
