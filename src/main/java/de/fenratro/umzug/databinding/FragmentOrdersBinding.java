/*
 * Gives typed access to nine views of the fragment_orders layout, the order list screen: back and
 * create buttons, the list with its refresh wrapper and progress bar, and the no-orders and
 * not-logged-in panels with their texts. inflate builds the layout and passes the root to bind,
 * which looks up each view below the root and returns the binding only when every one is present.
 * The first missing id ends the search with a NullPointerException that names it. Fields are set
 * once by the private constructor and are read directly by the screen.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenratro.umzug.R;

/**
 * Views of fragment_orders (my orders) that OrdersFragment uses.
 */
public final class FragmentOrdersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the LinearLayout type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned once in the constructor; like the other public fields it cannot be null once bind has
   * returned.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnCreateOrder;

  @NonNull
  public final LinearLayout layoutNoOrders;

  @NonNull
  public final LinearLayout layoutNotLoggedIn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoOrdersMessage;

  @NonNull
  public final TextView tvNoOrdersTitle;

  private FragmentOrdersBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnCreateOrder, @NonNull LinearLayout layoutNoOrders,
      @NonNull LinearLayout layoutNotLoggedIn, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOrders, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoOrdersMessage, @NonNull TextView tvNoOrdersTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateOrder = btnCreateOrder;
    this.layoutNoOrders = layoutNoOrders;
    this.layoutNotLoggedIn = layoutNotLoggedIn;
    this.progressBar = progressBar;
    this.rvOrders = rvOrders;
    this.swipeRefresh = swipeRefresh;
    this.tvNoOrdersMessage = tvNoOrdersMessage;
    this.tvNoOrdersTitle = tvNoOrdersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params still apply; addView below then attaches it
    // when requested. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end in bind, so a layout missing a view fails here rather than later in
    // the screen.
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup, so after a break it identifies the view that was
    // missing.
    int id;
    // A labelled block: any failed lookup breaks out of it and skips the constructor call at its
    // end.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create_order;
      MaterialButton btnCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrder == null) {
        break missingId;
      }

      id = R.id.layout_no_orders;
      LinearLayout layoutNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoOrders == null) {
        break missingId;
      }

      id = R.id.layout_not_logged_in;
      LinearLayout layoutNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLoggedIn == null) {
        break missingId;
      }

      // progress_bar and swipe_refresh are also ids in the messages layout; the lookup searches
      // only below this root, so the two layouts never mix.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_orders_message;
      TextView tvNoOrdersMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrdersMessage == null) {
        break missingId;
      }

      id = R.id.tv_no_orders_title;
      TextView tvNoOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrdersTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the cast expects a LinearLayout root and throws
      // ClassCastException for any other root type.
      return new FragmentOrdersBinding((LinearLayout) rootView, btnBack, btnCreateOrder,
          layoutNoOrders, layoutNotLoggedIn, progressBar, rvOrders, swipeRefresh, tvNoOrdersMessage,
          tvNoOrdersTitle);
    }
    // Example: if rv_orders is missing, id is R.id.rv_orders, getResourceName yields a name ending
    // in ":id/rv_orders", and the three later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
