/*
 * Callback through which box page fragments hand their title to the host activity.
 */
package com.dalnotor.feature.know_your_boxes.presentation

interface ToolbarStyling {
  fun onUpdateToolbarTitle(title: String)
}
