/*
 * Holds typed references to the four required child views of the fragment_order_status layout,
 * whose root is a LinearLayout. The inflate methods inflate the layout and pass it to bind. Bind
 * looks up each ID in turn and either builds the binding or throws an exception naming the first
 * missing ID.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenratro.umzug.R;

public final class FragmentOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnViewMyOrders;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Private, so only bind creates instances, and only after all four lookups have returned a view.
   * The three TextView parameters share a type, so their order must match the call in bind.
   */
  private FragmentOrderStatusBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnViewMyOrders, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.btnViewMyOrders = btnViewMyOrders;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the layout's own root is returned for bind. Attaching, when asked for,
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the ID whose lookup returned null. The code after the block
    // turns that ID into a readable resource name for the exception.
    missingId: {
      id = R.id.btn_view_my_orders;
      MaterialButton btnViewMyOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMyOrders == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root is of another
      // class, even when every child was found.
      return new FragmentOrderStatusBinding((LinearLayout) rootView, btnViewMyOrders, tvOrderId,
          tvOrderStatus, tvStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
