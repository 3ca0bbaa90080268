/*
 * Holds typed references to the views of the fragment_reviews layout so callers avoid repeated
 * lookups. Callers either inflate the layout through inflate, which always ends in bind, or pass
 * an already inflated root straight to bind. bind looks up seven child views by ID in a fixed
 * order and builds the binding only when every one is found. The first missing ID ends the lookup
 * and is reported by its resource name. The root is cast to CoordinatorLayout, so the layout's
 * root view must be one.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.fenratro.umzug.R;

/**
 * Views of fragment_reviews that ReviewsFragment uses.
 */
public final class FragmentReviewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FloatingActionButton fabWriteReview;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAverageRating;

  @NonNull
  public final TextView tvTotalReviews;

  private FragmentReviewsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnBack,
      @NonNull FloatingActionButton fabWriteReview, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView rvReviews, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAverageRating, @NonNull TextView tvTotalReviews) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fabWriteReview = fabWriteReview;
    this.ratingBar = ratingBar;
    this.rvReviews = rvReviews;
    this.swipeRefresh = swipeRefresh;
    this.tvAverageRating = tvAverageRating;
    this.tvTotalReviews = tvTotalReviews;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, so the
    // inflated view itself, not the parent, is what bind receives. When attachToParent is true the
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that was
    // not found. The constructor call is reached only when all seven views are present.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fab_write_review;
      FloatingActionButton fabWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (fabWriteReview == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_average_rating;
      TextView tvAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageRating == null) {
        break missingId;
      }

      id = R.id.tv_total_reviews;
      TextView tvTotalReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReviews == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FragmentReviewsBinding((CoordinatorLayout) rootView, btnBack, fabWriteReview,
          ratingBar, rvReviews, swipeRefresh, tvAverageRating, tvTotalReviews);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
