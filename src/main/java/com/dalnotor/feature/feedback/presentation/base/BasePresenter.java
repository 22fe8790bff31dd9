/*
 * An empty abstract generic base class with one unbounded type parameter T; it declares no members
 * and no behaviour.
 */
package com.dalnotor.feature.feedback.presentation.base;

public abstract class BasePresenter<T> {
}
