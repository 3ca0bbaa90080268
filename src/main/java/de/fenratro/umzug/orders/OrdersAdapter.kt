/*
 * Lists orders as item_order rows and passes a tapped order to the callback given to the
 * constructor. Each row shows the id through the order_id_d format string, both addresses, the
 * moving date and the status. The order id decides row identity when diffing, and a row is redrawn
 * when any field of the order differs.
 */
package de.fenratro.umzug.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.fenratro.umzug.R
import de.fenratro.umzug.data.Order

class OrdersAdapter(
    private val onOrderClick: (Order) -> Unit
) : ListAdapter<Order, OrdersAdapter.OrderViewHolder>(OrderDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        private val tvFrom: TextView = itemView.findViewById(R.id.tv_from_address)
        private val tvTo: TextView = itemView.findViewById(R.id.tv_to_address)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val tvStatus: TextView = itemView.findViewById(R.id.tv_status)

        fun bind(order: Order) {
            // The row's own context resolves the format string, with the order id as its integer
            // argument.
            tvOrderId.text = itemView.context.getString(R.string.order_id_d, order.id)
            tvFrom.text = order.fromAddress
            tvTo.text = order.toAddress
            // A null moving date clears the text, so a recycled row does not show another order's
            // date.
            tvDate.text = order.movingDate ?: ""
            tvStatus.text = order.status
            // Set on every bind, so a click reports the order now shown in the row.
            itemView.setOnClickListener { onOrderClick(order) }
        }
    }

    private class OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
        override fun areItemsTheSame(oldItem: Order, newItem: Order) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Order, newItem: Order) = oldItem == newItem
    }
}
