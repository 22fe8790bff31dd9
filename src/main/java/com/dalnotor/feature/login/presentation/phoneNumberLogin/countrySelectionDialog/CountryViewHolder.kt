/*
 * Holds one inflated country row together with the callback that CountryAdapter invokes when that
 * row is tapped.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.login.R

class CountryViewHolder(parent: ViewGroup, val listener: OnCountrySelectedCallback) :
	RecyclerView.ViewHolder(
		LayoutInflater
			.from(parent.context)
			.inflate(
				R.layout.row_country,
				parent,
				false
			)
	)
