package com.dalnotor.feature.feedback.data;

/**
 * Declares no methods; T only names the result type, as in RepositoryCallback<Void>.
 */
public interface RepositoryCallback<T> {
}
