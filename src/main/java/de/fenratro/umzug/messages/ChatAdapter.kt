/*
 * Shows a conversation's messages in a RecyclerView and chooses the row layout for each message
 * from its sender. The view type returned for a position is the layout resource itself, so
 * onCreateViewHolder can inflate it directly. Both layouts must therefore contain tv_content and
 * tv_time for the shared holder. List updates are diffed by message id, then by full equality.
 */
package de.fenratro.umzug.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.fenratro.umzug.R
import de.fenratro.umzug.data.Message

/**
 * The customer's own messages use item_message_sent, the company's item_message_received.
 */
class ChatAdapter : ListAdapter<Message, ChatAdapter.MessageViewHolder>(MessageDiffCallback()) {

    /**
     * Only the exact senderType "user" gets the sent layout; any other value falls to the received
     * one.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).senderType == "user") R.layout.item_message_sent else R.layout.item_message_received

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(message: Message) {
            tvContent.text = message.content
            // A null createdAt clears the time text, so a recycled row does not keep an earlier
            // message's time.
            tvTime.text = message.createdAt ?: ""
        }
    }

    private class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
    }
}
