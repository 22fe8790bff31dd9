/*
 * Chat screen that shows messages through ChatAdapter and sends typed text through ChatViewModel.
 * onCreate loads the chat Koin modules, binds the list, the click listeners and the input watcher,
 * and subscribes to the view model's message and survey-action LiveData. onStart tells the view
 * model the screen started. A new or retried message goes into the adapter as SENDING before the
 * view model sends it, so it appears at once.
 */
package com.dalnotor.feature.chat.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.domain.interactor.NewChatMessagesObserver
import com.dalnotor.feature.chat.loadFeature
import com.dalnotor.feature.chat.presentation.list.ChatAdapter
import com.dalnotor.feature.chat.presentation.list.ChatMessageOnClickListener
import com.dalnotor.library.core.extensions.doAfterTextChange
import com.dalnotor.library.core.extensions.getCurrentUtcDateInMillis
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID

/**
 * The chat with the move coach: history, the survey banner, and an input to send messages.
 */
class ChatActivity : LightColoredSystemBarActivity(), ChatMessageOnClickListener {

    override val systemBarColor: Int = R.color.white

    internal val adapter = ChatAdapter(this)
    val chatViewModel: ChatViewModel by viewModel()
    private val newChatMessagesObserver: NewChatMessagesObserver by inject()

    private val messagesRecyclerView by lazy { findViewById<RecyclerView>(R.id.rvMessages) }
    private val messageInput by lazy { findViewById<EditText>(R.id.etMessageInput) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be read before the viewModel and inject delegates are first used, because the chat
        // definitions exist in Koin only after this.
        loadFeature
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        messagesRecyclerView.layoutManager = LinearLayoutManager(this)
        messagesRecyclerView.adapter = adapter
        // The first argument tells the shared ChatClickListener which view was clicked: 0 is the
        // send icon, 1 is the survey action.
        findViewById<View>(R.id.ivSend).setOnClickListener(ChatClickListener(0, this))
        findViewById<View>(R.id.surveyActionTextView).setOnClickListener(ChatClickListener(1, this))
        messageInput.doAfterTextChange { chatViewModel.onInputTextChanged(it) }
        chatViewModel.observeChatMessages.observe(this, ChatStateObserver(this))
        chatViewModel.observeSurveyActionState.observe(this, ChatSurveyActionObserver(this))
        // Live messages pushed while the chat is open; the view model detaches it when cleared.
        newChatMessagesObserver.observe(chatViewModel)
    }

    override fun onStart() {
        super.onStart()
        chatViewModel.onScreenStarted()
    }

    /**
     * Guards the empty list, where itemCount - 1 would be -1.
     */
    fun smoothScrollRecyclerToLastPosition() {
        if (adapter.itemCount > 0) messagesRecyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Shows the typed text at once as sending; the server's copy replaces it once sent.
     */
    fun sendMessage() {
        val text = messageInput.text.toString()
        // A random UUID serves as the local id, which updateMessage later uses to find this
        // message on retry. The sender fields stay empty because the message is your own.
        val message = ChatMessageModel.SentChatMessageModel(
            messageId = UUID.randomUUID().toString(),
            messageText = text,
            senderName = "",
            senderAvatarUrl = "",
            senderId = "",
            createdDateInMillis = getCurrentUtcDateInMillis(),
            messageType = ChatMessageModel.MessageType.SENT,
            sendingStatus = ChatMessageModel.SendingStatus.SENDING
        )
        // The input is cleared only after its text is read, and the adapter gets a new list with
        // the message appended instead of a changed one.
        messageInput.text.clear()
        adapter.updateChatMessagesWith(adapter.chatMessages + message)
        smoothScrollRecyclerToLastPosition()
        chatViewModel.sendChatMessage(message)
    }

    override fun onScheduleSurveyMessageClicked(message: ChatMessageModel.ScheduleSurveyMessageModel) =
        chatViewModel.onScheduleVideoSurveyClicked()

    override fun onJoinSurveyMessageClicked(message: ChatMessageModel.JoinSurveyMessageModel) =
        chatViewModel.onJoinVideoSurveyClicked()

    /**
     * The failed message is replaced in place, by its id, with a SENDING copy, and that same copy
     * is resent so the id stays the one the adapter holds.
     */
    override fun onRetrySendingChatMessageClicked(message: ChatMessageModel.SentChatMessageModel) {
        val retried = message.copy(sendingStatus = ChatMessageModel.SendingStatus.SENDING)
        adapter.updateMessage(message.messageId, retried)
        chatViewModel.sendChatMessage(retried)
    }
}
