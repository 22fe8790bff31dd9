package com.dalnotor.feature.feedback.data;

/**
 * Told how a request ended: onSuccess with its result (null for Void), or onError with the failure.
 */
public interface RepositoryCallback<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
