/*
 * Loads the boxes once, when the view model is created, and publishes the outcome as a view state.
 * It also keeps a plain copy in boxesList so page fragments can look boxes up by index. A failure
 * yields a fixed error message, and a success replaces the stored list.
 */
package com.dalnotor.feature.know_your_boxes.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.know_your_boxes.domain.interactor.GetBoxes
import com.dalnotor.feature.know_your_boxes.domain.model.BoxDomain
import com.dalnotor.library.core.base.Response

class BoxesViewModel(
  private val getBoxes: GetBoxes
) : ViewModel() {

  private val _state: MutableLiveData<KnowYourBoxesViewState> = MutableLiveData()
  val observeState: LiveData<KnowYourBoxesViewState> = _state

  val boxesList = mutableListOf<BoxDomain>()

  init {
    getBoxes { response ->
      when (response) {
        is Response.Failure ->
          _state.value = KnowYourBoxesViewState.ShowError(message = "Server error!")
        is Response.Success -> {
          boxesList.clear()
          boxesList.addAll(response.value)
          // The list is filled before this emits, so observers reacting to ShowBoxes find
          // boxesList already populated.
          _state.value = KnowYourBoxesViewState.ShowBoxes(response.value)
        }
      }
    }
  }

  sealed class KnowYourBoxesViewState {
    data class ShowBoxes(val list: List<BoxDomain>) : KnowYourBoxesViewState()
    data class ShowError(val message: String) : KnowYourBoxesViewState()
  }
}
