/*
 * Shows a list of Review items in a RecyclerView, with one inflated item_review row per entry.
 * ListAdapter diffs each submitted list on a background thread using ReviewDiffCallback, so
 * callers only pass new lists and never send change notifications themselves. Each holder looks up
 * its child views once, and bind rewrites every view each time a row is reused, so nothing from an
 * earlier review carries over.
 */
package de.fenratro.umzug.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.fenratro.umzug.R

class ReviewsAdapter : ListAdapter<Review, ReviewsAdapter.ReviewViewHolder>(ReviewDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        return ReviewViewHolder(view)
    }
    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    /**
     * Caches the child view lookups, so a recycled row only pays for findViewById once.
     */
    inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val tvReviewText: TextView = itemView.findViewById(R.id.tv_review_text)
        private val starsContainer: LinearLayout = itemView.findViewById(R.id.stars_container)
        private val ivVerified: ImageView = itemView.findViewById(R.id.iv_verified)
        private val tvInitial: TextView = itemView.findViewById(R.id.tv_initial)
        fun bind(review: Review) {
            tvUserName.text = review.userName
            tvDate.text = review.date
            tvReviewText.text = review.text
            // An empty user name has no first character, so the badge falls back to a question
            // mark; for example, "anna" gives "A".
            tvInitial.text = review.userName.firstOrNull()?.uppercase() ?: "?"
            // A recycled row still holds the stars of its previous review, so they are cleared
            // before five fresh ones are added.
            starsContainer.removeAllViews()
            for (i in 1..5) {
                val star = ImageView(itemView.context)
                val params = LinearLayout.LayoutParams(
                    star.resources.getDimensionPixelSize(R.dimen.star_size),
                    star.resources.getDimensionPixelSize(R.dimen.star_size)
                )
                params.marginEnd = 2
                star.layoutParams = params
                // The rating decides how many stars are filled: a rating of 4 fills stars 1 to 4
                // and leaves star 5 outlined, a rating above 5 fills all five, and 0 or less fills
                // none.
                star.setImageResource(if (i <= review.rating) R.drawable.ic_star else R.drawable.ic_star_outline)
                starsContainer.addView(star)
            }
            ivVerified.visibility = if (review.verified) View.VISIBLE else View.GONE
        }
    }
    private class ReviewDiffCallback : DiffUtil.ItemCallback<Review>() {
        /**
         * The same id means the same item even if its text or rating changed, so DiffUtil can
         * update that row instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: Review, newItem: Review) = oldItem.id == newItem.id
        /**
         * Data class equality compares every field, so any changed field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Review, newItem: Review) = oldItem == newItem
    }
}
