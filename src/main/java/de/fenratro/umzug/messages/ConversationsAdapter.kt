/*
 * Lists the user's conversations, one item_conversation row each, and reports a tapped row through
 * the callback given to the constructor. Each row shows subject, last message, a time and an
 * unread badge. The holder is an inner class so that it can reach that callback. Rows count as the
 * same item when their ids match and as unchanged when they are equal, and ListAdapter uses this
 * to diff list updates.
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
import de.fenratro.umzug.data.Conversation

class ConversationsAdapter(
    private val onConversationClick: (Conversation) -> Unit
) : ListAdapter<Conversation, ConversationsAdapter.ConversationViewHolder>(ConversationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSubject: TextView = itemView.findViewById(R.id.tv_subject)
        private val tvLastMessage: TextView = itemView.findViewById(R.id.tv_last_message)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val badgeUnread: TextView = itemView.findViewById(R.id.badge_unread)

        fun bind(conversation: Conversation) {
            tvSubject.text = conversation.subject
            // Null fields become empty text, so recycled rows do not keep an earlier
            // conversation's values.
            tvLastMessage.text = conversation.lastMessage ?: ""
            // Falls back from the last message time to the creation time, then to empty. For
            // example, a conversation without any messages shows when it was created.
            tvTime.text = conversation.lastMessageAt ?: conversation.createdAt ?: ""
            badgeUnread.text = conversation.unreadCount.toString()
            // The badge is hidden at zero, so a count of 0 is written but never seen.
            badgeUnread.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so a recycled row reports the conversation
            // it currently shows.
            itemView.setOnClickListener { onConversationClick(conversation) }
        }
    }

    private class ConversationDiffCallback : DiffUtil.ItemCallback<Conversation>() {
        override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem == newItem
    }
}
