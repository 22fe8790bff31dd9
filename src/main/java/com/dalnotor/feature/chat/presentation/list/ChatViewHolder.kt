/*
 * Base for the chat row holders. It inflates the given layout with the parent's context without
 * attaching it, since RecyclerView attaches rows itself. It keeps the shared click listener and
 * leaves binding to subclasses, each typed to one message model.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.chat.presentation.ChatMessageModel

internal abstract class ChatViewHolder<T : ChatMessageModel>(
    parent: ViewGroup,
    @LayoutRes
    layout: Int,
    protected val chatOnClickListener: ChatMessageOnClickListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    abstract fun bind(chatMessage: T, isFromSameSenderAsPrevious: Boolean)

}
