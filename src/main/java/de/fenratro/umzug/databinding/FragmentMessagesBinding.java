/*
 * Gives typed access to ten views of the fragment_messages layout: the login and new-message
 * buttons, the list and its refresh wrapper, a progress bar and the content, empty, error and
 * logged-out panels. inflate builds the layout, optionally adds it to a parent and passes the root
 * to bind. bind finds each view below the root in the order the fields are declared and returns a
 * binding only when all ten exist. Otherwise it throws a NullPointerException whose message names
 * the first absent id. The binding holds no state beyond these references.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenratro.umzug.R;

/**
 * Views of fragment_messages that MessagesFragment uses.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is assigned once in the private constructor, which only bind calls, so none
   * is null or changes after bind returns.
   */
  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final FloatingActionButton fabNewMessage;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoggedOut;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvError;

  private FragmentMessagesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull FloatingActionButton fabNewMessage,
      @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutLoggedOut,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.fabNewMessage = fabNewMessage;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutLoggedOut = layoutLoggedOut;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached; the caller adds getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params here
    // and the explicit addView below does the attaching. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Updated before each lookup; when the block is left by break it is the id whose view came
    // back null.
    int id;
    missingId: {
      // btn_login and layout_logged_out are also ids in other layouts; the search covers only the
      // views below this rootView, so those copies do not interfere.
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.fab_new_message;
      FloatingActionButton fabNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (fabNewMessage == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_logged_out;
      LinearLayout layoutLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedOut == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Found anywhere below the root, so views nested inside the refresh wrapper are still
      // reachable by their own ids.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast expects the layout's root to be a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentMessagesBinding((CoordinatorLayout) rootView, btnLogin, fabNewMessage,
          layoutContent, layoutEmpty, layoutError, layoutLoggedOut, progressBar, recyclerView,
          swipeRefresh, tvError);
    }
    // Example: with tv_error absent but all earlier views present, id is R.id.tv_error and the
    // message ends with ":id/tv_error". Only the first gap is reported, so a second missing view
    // shows up once the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
