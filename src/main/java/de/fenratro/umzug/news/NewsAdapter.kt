/*
 * Shows news entries as item_news rows and passes a tapped entry to the callback given to the
 * constructor. Each row shows title, content, date and a type line built from the entry's own icon
 * and label helpers, plus a pinned marker. ListAdapter diffs by id first and by full equality
 * second. An entry edited under the same id is therefore rebound in place instead of being removed
 * and inserted.
 */
package de.fenratro.umzug.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.fenratro.umzug.R
import de.fenratro.umzug.data.AppNews

class NewsAdapter(
    private val onNewsClick: (AppNews) -> Unit
) : ListAdapter<AppNews, NewsAdapter.NewsViewHolder>(NewsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtTitle: TextView = itemView.findViewById(R.id.txt_news_title)
        private val txtContent: TextView = itemView.findViewById(R.id.txt_news_content)
        private val txtDate: TextView = itemView.findViewById(R.id.txt_news_date)
        private val txtType: TextView = itemView.findViewById(R.id.txt_news_type)
        private val imgPinned: View = itemView.findViewById(R.id.img_pinned)

        fun bind(news: AppNews) {
            txtTitle.text = news.title
            txtContent.text = news.content
            // The date is shown as received, without any formatting.
            txtDate.text = news.createdAt
            // Icon and label are joined with one space into a single text.
            txtType.text = "${news.getTypeIcon()} ${news.getTypeLabel()}"
            // Visibility is set both ways, so a recycled row never keeps the marker of a pinned
            // entry.
            imgPinned.visibility = if (news.isPinned) View.VISIBLE else View.GONE
            // Rebinding replaces the listener, so a tap reports the entry currently shown.
            itemView.setOnClickListener { onNewsClick(news) }
        }
    }

    private class NewsDiffCallback : DiffUtil.ItemCallback<AppNews>() {
        override fun areItemsTheSame(oldItem: AppNews, newItem: AppNews) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AppNews, newItem: AppNews) = oldItem == newItem
    }
}
