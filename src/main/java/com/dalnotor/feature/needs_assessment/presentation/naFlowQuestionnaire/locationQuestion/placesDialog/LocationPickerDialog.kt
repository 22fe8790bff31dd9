/*
 * A bottom sheet fragment lets the user type a location, sends each text change as a geocode
 * autocomplete query through the injected presenter's Places client, and lists the predictions.
 * The presenter's view is set to this dialog in onViewCreated and onResume and cleared in onPause,
 * and performSearch needs it set. The SearchPlacesView callbacks onSearchResult and onError fill
 * the list or show a toast. Picking a row passes its full address as a Place, with the isPlaceFrom
 * flag from the arguments, to the parent fragment, which must implement OnPlaceSelected. The
 * dialog then hides the keyboard and closes.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list.LocationSearchAdapter
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list.OnPlaceSelectedCallback
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class LocationPickerDialog : BottomSheetDialogFragment(),
    OnPlaceSelectedCallback, SearchPlacesView {

    companion object {
        @JvmField val TAG = LocationPickerDialog::class.java.simpleName

        private const val KEY_IS_PLACE_FROM = "is_destination_from_key"
        private const val KEY_INITIAL_TEXT_KEY = "initial_text_key"

        /**
         * Both values go into the arguments bundle, so they survive fragment recreation and are
         * read back through the delegated properties below.
         */
        @JvmStatic
        fun newInstance(initialText: String, isPlaceFrom: Boolean): LocationPickerDialog {
            return LocationPickerDialog().apply {
                arguments = bundleOf(
                    KEY_IS_PLACE_FROM to isPlaceFrom,
                    KEY_INITIAL_TEXT_KEY to initialText
                )
            }
        }
    }

    /**
     * Set in onAttach and cleared in onDestroyView, so a selection after the view is gone reaches
     * no listener.
     */
    private var onPlaceSelected: OnPlaceSelected? = null

    private val isPlaceFrom: Boolean by KotlinDetector.argumentOrThrow(this, KEY_IS_PLACE_FROM)

    private val initialText: String by KotlinDetector.argumentOrThrow(this, KEY_INITIAL_TEXT_KEY)

    private val searchPlacesPresenter: SearchPlacesPresenter by inject()
    /**
     * Assigned in onViewCreated and read in onDestroyView to detach the same watcher instance.
     */
    private lateinit var searchTextWatcher: TextWatcher

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // parentFragment is null when the dialog is shown from an activity, so both that case and
        // a parent without the interface throw IllegalStateException here.
        onPlaceSelected = parentFragment as? OnPlaceSelected
            ?: error("Parent fragment should implement ${OnPlaceSelected::class.java.simpleName}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // The listener runs on show because the sheet container exists only once the
                // dialog is showing.
                setOnShowListener {
                    val bottomSheetDialog = it as BottomSheetDialog
                    val bottomSheet =
                        bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                            ?: return@setOnShowListener
                    val behavior = BottomSheetBehavior.from(bottomSheet)

                    val display = DisplayMetrics().also { metrics ->
                        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                    }

                    bottomSheet.layoutParams.apply {
                        // Dividing by 1.05 leaves a small gap at the top; for example, a 2000 px
                        // tall display gives 2000 / 1.05 = 1904.76, rounded to 1905 px.
                        height = (display.heightPixels / 1.05).roundToInt()
                    }.also { params ->
                        bottomSheet.layoutParams = params
                    }

                    // Expanding at once shows the full height without the user dragging the sheet
                    // up.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog adds the view to its own window.
        return inflater.inflate(R.layout.dialog_location_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and the watcher are removed so the views no longer hold references to this
        // fragment.
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.clearSearch).setOnClickListener(null)
        requireView().findViewById<EditText>(R.id.searchInput).apply {
            removeTextChangedListener(searchTextWatcher)
        }
        // The adapter is emptied and dropped here; the safe calls in onSearchResult then skip any
        // result that arrives after this point.
        searchAdapter?.apply {
            searchItems.clear()
            notifyDataSetChanged()
        }
        searchAdapter = null
        onPlaceSelected = null
    }

    override fun onError(errorMessage: String) {
        // The message passed in is not shown; the user sees the same fixed text for every failure.
        Toast.makeText(
            requireContext().applicationContext,
            "Failed to load places",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onPause() {
        super.onPause()
        // performSearch checks this link, so it can only run while the view is set.
        searchPlacesPresenter.view = null
    }

    override fun onPlaceSelected(place: LocationSearchResultModel) {
        // The full address, not the primary text, becomes the Place name.
        onPlaceSelected?.onPlaceSelected(Place(place.fullAddress), isPlaceFrom)
        KotlinDetector.hideKeyboard(requireActivity())
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        searchPlacesPresenter.view = this
    }

    override fun onSearchResult(places: List<LocationSearchResultModel>) {
        requireView().findViewById<TextView>(R.id.lblSearchResults).apply {
            // INVISIBLE keeps the label's space, so the list does not shift when results appear.
            visibility = if (places.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        searchAdapter?.apply {
            searchItems.clear()
            searchItems.addAll(places)
            notifyDataSetChanged()
        }
    }

    /**
     * The application context lets the layout manager avoid holding the activity.
     */
    private val appContext by lazy { requireContext().applicationContext }

    /**
     * The adapter gets this fragment as its OnPlaceSelectedCallback, so a tapped row comes back to
     * onPlaceSelected.
     */
    private var searchAdapter: LocationSearchAdapter? = LocationSearchAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.searchLocationList).apply {
            adapter = searchAdapter
            layoutManager = LinearLayoutManager(appContext)
        }

        view.findViewById<ImageView>(R.id.clearSearch).setOnClickListener(
            DialogActionClickListener(
                0,
                this
            )
        )

        view.findViewById<ImageView>(R.id.backButton).setOnClickListener(
            DialogActionClickListener(
                1,
                this
            )
        )

        // onViewCreated runs before onResume, so the link is set here first for any search the
        // code below triggers.
        searchPlacesPresenter.view =
            this@LocationPickerDialog


        view.findViewById<EditText>(R.id.searchInput).apply {
            // The text is set before the watcher is attached, so the initial value fills the field
            // without starting a search.
            setText(initialText)
            val searchTextWatcherLocal = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@LocationPickerDialog.performSearch(s)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            }.also {
                // The watcher is also stored in the field so onDestroyView can remove this exact
                // instance.
                this@LocationPickerDialog.searchTextWatcher = it
            }

            addTextChangedListener(
                searchTextWatcherLocal
            )

            requestFocus()
        }

        // The 200 ms delay lets the dialog window appear before the keyboard is requested. If the
        // view is gone, the decor view is used; a dialog detached by then requests nothing.
        Handler().postDelayed(
            {
                activity?.run {
                    val view = getView()?.findViewById<View>(R.id.searchInput)
                    ContextCompat.getSystemService(
                        this,
                        InputMethodManager::class.java
                    )?.showSoftInput(
                        view ?: window.decorView,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }, 200
        )
    }

    fun performSearch(text: Editable?) {
        // A null Editable becomes an empty query.
        val query = text?.toString() ?: ""

        val resultsTxt = requireView().findViewById<TextView>(R.id.lblSearchResults)

        // A blank query such as three spaces hides the label but is still sent to the client.
        resultsTxt.visibility = if (query.isBlank()) View.INVISIBLE else View.VISIBLE

        searchPlacesPresenter.run {
            val view = view
            // If the presenter's view is null, checkNotNull throws IllegalStateException with this
            // message.
            checkNotNull(view) { "View mustn't be null" }

            // The presenter supplies the session token. The GEOCODE filter limits predictions to
            // geocoding results.
            val searchRequest = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.GEOCODE)
                .setSessionToken(token)
                .setQuery(query)
                .build()
            // The request is an asynchronous Task, and the presenter's own listeners handle
            // success and failure.
            placesClient
                .findAutocompletePredictions(
                    searchRequest
                )
                .addOnSuccessListener(
                    searchInputSuccessListener
                )
                .addOnFailureListener(
                    searchInputFailureListener
                )
        }
    }
}
