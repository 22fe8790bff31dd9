/*
 * Drives a chat screen. It loads chat history and a video-survey state from a local source and a
 * remote source, maps the domain results into view states, and publishes them through two LiveData
 * streams. onScreenStarted starts all four loads with no ordering, so each successful result
 * overwrites whatever came before it. The survey result is also kept in a field that the schedule
 * and join click handlers read. Incoming messages arrive through the ChatObserver callback, and
 * every batch that is displayed is also marked as read.
 */
package com.dalnotor.feature.chat.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.library.repository.transferee.TransfereeSurveyState
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.domain.ChatObserver
import com.dalnotor.feature.chat.domain.SendingChatMessagesFailure
import com.dalnotor.feature.chat.domain.interactor.ChatInteractor
import com.dalnotor.feature.chat.domain.interactor.GetCombinedTransfereeSurveyState
import com.dalnotor.feature.chat.domain.interactor.MarkMessagesAsRead
import com.dalnotor.feature.chat.domain.interactor.NewChatMessagesObserver
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.model.CombinedTransfereeSurveyState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.notification.notificationCenter.NotificationCenter

/**
 * The two survey-state use cases share one type, so which one reads locally and which remotely
 * depends only on the instances passed in.
 */
class ChatViewModel(
    private val chatInteractor: ChatInteractor,
    private val getLocalSurveyState: GetCombinedTransfereeSurveyState,
    private val getRemoteSurveyState: GetCombinedTransfereeSurveyState,
    private val notificationCenter: NotificationCenter
) : ViewModel(), ChatObserver {
    /**
     * Set only by a successful survey response, from either the local or the remote load. Until
     * one of those loads has succeeded, the click handlers show the server error.
     */
    private lateinit var transfereeSurveyState: CombinedTransfereeSurveyState

    /**
     * Holds the survey action button state and is written only by doOnGetSurveyStateResponse.
     */
    private val _surveyStateLiveData = MutableLiveData<SurveyActionViewState>()
    /**
     * One stream carries message lists, single messages, send-button toggles, navigation and
     * errors, so an inactive observer sees only the latest of these.
     */
    private val _chatViewStateLiveData = MutableLiveData<ChatViewState>()
    /**
     * Read-only views of the mutable streams, so only this class can emit.
     */
    val observeSurveyActionState: LiveData<SurveyActionViewState>
        get() = _surveyStateLiveData
    val observeChatMessages: LiveData<ChatViewState>
        get() = _chatViewStateLiveData

    /**
     * Maps the whole batch to UI models, marks the domain messages read, then emits one
     * DisplayMessages state holding the full list.
     */
    private fun displayMessages(chatMessages: List<ChatMessageDomain>) {
        val mappedMessages = chatMessages.map { it.toChatMessageModel() }

        markMessagesAsRead(chatMessages)

        _chatViewStateLiveData.value = ChatViewState.DisplayMessages(mappedMessages)
    }

    /**
     * Shared by the local and remote survey loads, so whichever response arrives last decides the
     * button. A local success followed by a remote failure keeps the cached state stored but hides
     * the action.
     */
    private fun doOnGetSurveyStateResponse(response: Response<Failure, CombinedTransfereeSurveyState>) {
        when(response) {
            is Response.Success -> {
                transfereeSurveyState = response.value

                // Used as an expression without an else branch, so every survey state type needs a
                // branch here.
                _surveyStateLiveData.value = when(response.value.survey) {
                    is TransfereeSurveyState.NotScheduled ->
                        SurveyActionViewState.ScheduleSurveyAction
                    is TransfereeSurveyState.Scheduled ->
                        SurveyActionViewState.PendingSurveyAction(
                            response.value.survey.surveyDate
                        )
                    is TransfereeSurveyState.InProgress ->
                        SurveyActionViewState.JoinSurveyAction(
                            response.value.survey.surveyId
                        )
                    is TransfereeSurveyState.Finished ->
                        SurveyActionViewState.SurveyEndedAction
                }
            }
            is Response.Failure -> {
                // A failure does not reset transfereeSurveyState, so a value from an earlier
                // success stays usable by the click handlers.
                _surveyStateLiveData.value = SurveyActionViewState.HideSurveyAction
            }
        }
    }

    /**
     * Sends one request for the whole list; an empty list sends nothing.
     */
    fun markMessagesAsRead(chatMessages: List<ChatMessageDomain>) {
        if (chatMessages.isNotEmpty()) {
            val params = MarkMessagesAsRead.ReadChatMessageParams(chatMessages)
            chatInteractor.markMessagesAsRead(params)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the chat use cases when the ViewModel is cleared.
        chatInteractor.loadAllCachedMessages.cancel()
        chatInteractor.loadAllRemoteMessages.cancel()
        chatInteractor.markMessagesAsRead.cancel()
        chatInteractor.sendChatMessage.cancel()
        chatInteractor.saveChatMessage.cancel()
        val newChatMessagesObserver: NewChatMessagesObserver = chatInteractor.newChatMessagesObserver
        // Detaches each registered observer from the repository first and empties the list only
        // after the loop, so the list is not changed while it is iterated here.
        for (observer in newChatMessagesObserver.observers) {
            newChatMessagesObserver.chatRepository.detachChatObserver(observer)
        }
        newChatMessagesObserver.observers.clear()
        getLocalSurveyState.cancel()
    }

    /**
     * The local and remote loads of each kind race, so cached messages may be replaced by the
     * remote list or the other way round, depending on which finishes last.
     */
    fun onScreenStarted() {
        loadLocalChatHistory()
        loadRemoteChatHistory()
        loadLocalSurveyState()
        loadRemoteSurveyState()
    }

    private fun loadLocalChatHistory() {
        // Local failures are ignored, which leaves error reporting to the remote load.
        chatInteractor.loadAllCachedMessages(LoadAllChatHistory) { response ->
            if (response is Response.Success) {
                displayMessages(response.value)
            }
        }
    }

    private fun loadRemoteChatHistory() {
        chatInteractor.loadAllRemoteMessages(LoadAllRemoteChatHistory) { response ->
            when(response) {
                is Response.Failure -> {
                    // Known failures become error states; any other failure type throws instead of
                    // being shown.
                    _chatViewStateLiveData.value = when (response.failure) {
                        is Failure.NetworkConnection -> ChatViewState.Error.NoInternet
                        is Failure.ServerError -> ChatViewState.Error.ServerError
                        is SendingChatMessagesFailure.LoadingRemoteMessagesFailed ->
                            ChatViewState.Error.ErrorLoadingRemoteMessages
                        else -> throw IllegalStateException(
                            "Unknown remote message loading error: ${response.failure}"
                        )
                    }
                }
                is Response.Success -> {
                    displayMessages(response.value)
                }
            }
        }
    }

    private fun loadLocalSurveyState() {
        getLocalSurveyState.invoke(Unit) { surveyResponse ->
            doOnGetSurveyStateResponse(surveyResponse)
        }
    }

    private fun loadRemoteSurveyState() {
        getRemoteSurveyState.invoke(Unit) { surveyResponse ->
            doOnGetSurveyStateResponse(surveyResponse)
        }
    }

    /**
     * Null input and any non-empty text enable the send button; only an empty string disables it.
     * For example, "" disables the button and "a" enables it.
     */
    fun onInputTextChanged(input: String?) {
        if (input == null || input.isNotEmpty()) {
            _chatViewStateLiveData.value = ChatViewState.SendButtonEnabled

        } else {
            _chatViewStateLiveData.value = ChatViewState.SendButtonDisabled
        }
    }

    fun onScheduleVideoSurveyClicked() {
        // Reports a server error while no survey response has succeeded yet.
        if (!this::transfereeSurveyState.isInitialized) {
            _chatViewStateLiveData.value = ChatViewState.Error.ServerError
            return
        }
        // Only a NotScheduled survey opens scheduling with the transferee's id, email and full
        // name; Scheduled, InProgress and Finished all report SurveyAlreadyScheduled.
        if(transfereeSurveyState.survey is TransfereeSurveyState.NotScheduled) {
            _chatViewStateLiveData.value = ChatViewState.ScheduleVideoSurvey(
                transfereeSurveyState.transferee.id,
                transfereeSurveyState.transferee.email,
                transfereeSurveyState.transferee.fullName
            )
        } else {
            _chatViewStateLiveData.value = ChatViewState.Error.SurveyAlreadyScheduled
        }
    }

    fun onJoinVideoSurveyClicked() {
        // No survey response has succeeded yet.
        if (!this::transfereeSurveyState.isInitialized) {
            _chatViewStateLiveData.value = ChatViewState.Error.ServerError
            return
        }

        // Only InProgress leads to joining, with the id taken from the transferee record rather
        // than from the survey state. NotScheduled, Scheduled and Finished all report
        // SurveyFinishedOrCanceled.
        _chatViewStateLiveData.value = when(transfereeSurveyState.survey) {
            is TransfereeSurveyState.InProgress -> {
                val surveyId = transfereeSurveyState.transferee.surveyId
                ChatViewState.JoinVideoSurvey(surveyId)
            }
            else -> {
                ChatViewState.Error.SurveyFinishedOrCanceled
            }
        }
    }

    /**
     * ChatObserver callback for a single message. It is emitted on its own as DisplayMessage and
     * then marked read right away.
     */
    override fun onNewChatMessage(chatMessage: ChatMessageDomain) {
        _chatViewStateLiveData.value = ChatViewState.DisplayMessage(
            chatMessage.toChatMessageModel()
        )
        markMessagesAsRead(listOf(chatMessage))
    }

    fun sendChatMessage(chatMessageModel: ChatMessageModel.SentChatMessageModel) {
        // Maps the model's numeric sending status to its domain counterpart
        val sentMessageStatus = when(chatMessageModel.sendingStatus.value) {
            // For example, a status value of 1 maps to Sending, and any value outside 0 to 3
            // throws.
            0 ->
                ChatMessageDomain.SendingStatusDomain.Sent
            1 ->
                ChatMessageDomain.SendingStatusDomain.Sending
            2 ->
                ChatMessageDomain.SendingStatusDomain.NotSent
            3 ->
                ChatMessageDomain.SendingStatusDomain.None
            else -> throw IllegalStateException("Unknown message sent status")
        }

        // Rebuilds the domain message field by field, keeping the model's messageId and the mapped
        // status.
        val chatMessageDomain = ChatMessageDomain.SentChatMessageDomain(
            chatMessageModel.senderId,
            chatMessageModel.senderName,
            chatMessageModel.messageText,
            chatMessageModel.messageId,
            chatMessageModel.createdDateInMillis,
            sentMessageStatus
        )

        chatInteractor.sendChatMessage(chatMessageDomain) { sendMessageResponse ->
            when(sendMessageResponse) {
                is Response.Success -> {
                    val mappedSentMessage = sendMessageResponse.value.toChatMessageModel()
                    // Pairs the id the message had before sending with the mapped result, so the
                    // view can locate the pending entry and replace it.
                    _chatViewStateLiveData.value = ChatViewState.UpdateMessage(
                        chatMessageModel.messageId, mappedSentMessage
                    )
                }
                is Response.Failure -> {
                    // The failed message is copied as NOT_SENT whatever status it was sent with,
                    // so the view can show it as unsent.
                    val sentMessageState = chatMessageModel.copy(
                        sendingStatus = ChatMessageModel.SendingStatus.NOT_SENT
                    )
                    // Network failures use the no-internet message, while server and sending
                    // failures use the server message; any other failure type throws.
                    _chatViewStateLiveData.value = when(sendMessageResponse.failure) {
                        is Failure.NetworkConnection ->
                            ChatViewState.Error.NoInternetMessageNotSent(sentMessageState)
                        is Failure.ServerError ->
                            ChatViewState.Error.MessageNotSent(sentMessageState)
                        is SendingChatMessagesFailure.SendingMessageFailed ->
                            ChatViewState.Error.MessageNotSent(sentMessageState)
                        else -> throw IllegalStateException("Unknown send chat message error: ${sendMessageResponse.failure}")
                    }
                }
            }
        }
    }

    /**
     * States emitted through observeChatMessages.
     */
    sealed class ChatViewState {
        data class DisplayMessages(val messagesList: List<ChatMessageModel>) : ChatViewState()

        data class UpdateMessage(
            val sentMessageOldId: String,
            val message: ChatMessageModel
        ) : ChatViewState()

        data class DisplayMessage(val message: ChatMessageModel) : ChatViewState()

        object SendButtonEnabled : ChatViewState()

        object SendButtonDisabled : ChatViewState()

        data class ScheduleVideoSurvey(
            val transfereeId: String,
            val email: String?,
            val fullName: String?
        ) : ChatViewState()

        data class JoinVideoSurvey(val surveyId: String) : ChatViewState()

        data class ShowErrorDialog(
            val displayText: String? = null
        ) : ChatViewState()

        /**
         * Each error carries the string resource for its text. Several errors share
         * server_error_message, so observers have to check the subclass to tell them apart.
         */
        sealed class Error(
            @StringRes val messageRes: Int
        ) : ChatViewState() {
            /**
             * Both not-sent errors also carry the NOT_SENT copy of the failed message.
             */
            class MessageNotSent(val message: ChatMessageModel.SentChatMessageModel) :
                Error(R.string.server_error_message)
            class NoInternetMessageNotSent(val message: ChatMessageModel.SentChatMessageModel) :
                Error(R.string.no_internet_error_message)

            object NoInternet : Error(R.string.no_internet_error_message)
            object ServerError : Error(R.string.server_error_message)
            object ErrorLoadingRemoteMessages : Error(R.string.server_error_message)
            object SurveyAlreadyScheduled :
                Error(R.string.survey_already_scheduled_error)
            object SurveyFinishedOrCanceled :
                Error(R.string.unable_to_join_survey)
        }
    }
}
