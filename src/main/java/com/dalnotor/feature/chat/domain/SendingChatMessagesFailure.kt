/*
 * Sealed chat failures: one for a failed send and one for failed remote message loading.
 */
package com.dalnotor.feature.chat.domain

import com.dalnotor.library.core.exceptions.Failure

sealed class SendingChatMessagesFailure: Failure.FeatureFailure() {
    object SendingMessageFailed : SendingChatMessagesFailure()
    object LoadingRemoteMessagesFailed : SendingChatMessagesFailure()
}
