/*
 * Gives typed access to the views of the fragment_home layout that the home screen reads. inflate
 * creates the layout and hands its root to bind. bind looks up seven required views below that
 * root in a fixed order and either builds the binding or throws, naming the first view it could
 * not find. The private constructor runs only from bind, so every public field is set once and is
 * never null.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.fenratro.umzug.R;

/**
 * Views of fragment_home that HomeFragment uses: the action cards and the news section.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot, which declares the concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardCall;

  @NonNull
  public final MaterialCardView cardNewOrder;

  @NonNull
  public final MaterialCardView cardWhatsapp;

  @NonNull
  public final LinearLayout layoutNews;

  @NonNull
  public final ProgressBar progressNews;

  @NonNull
  public final RecyclerView recyclerNews;

  @NonNull
  public final TextView txtShowAllNews;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull MaterialCardView cardCall,
      @NonNull MaterialCardView cardNewOrder, @NonNull MaterialCardView cardWhatsapp,
      @NonNull LinearLayout layoutNews, @NonNull ProgressBar progressNews,
      @NonNull RecyclerView recyclerNews, @NonNull TextView txtShowAllNews) {
    this.rootView = rootView;
    this.cardCall = cardCall;
    this.cardNewOrder = cardNewOrder;
    this.cardWhatsapp = cardWhatsapp;
    this.layoutNews = layoutNews;
    this.progressNews = progressNews;
    this.recyclerNews = recyclerNews;
    this.txtShowAllNews = txtShowAllNews;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is not attached, and the layout_ attributes on its root element get no
   * layout params until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still supplies layout params; it is then added by
    // hand when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup; when the block is left by break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.card_call;
      // findChildViewById searches the views below rootView, not rootView itself.
      MaterialCardView cardCall = ViewBindings.findChildViewById(rootView, id);
      if (cardCall == null) {
        break missingId;
      }

      id = R.id.card_new_order;
      MaterialCardView cardNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardNewOrder == null) {
        break missingId;
      }

      id = R.id.card_whatsapp;
      MaterialCardView cardWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (cardWhatsapp == null) {
        break missingId;
      }

      id = R.id.layout_news;
      LinearLayout layoutNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews == null) {
        break missingId;
      }

      id = R.id.progress_news;
      ProgressBar progressNews = ViewBindings.findChildViewById(rootView, id);
      if (progressNews == null) {
        break missingId;
      }

      id = R.id.recycler_news;
      RecyclerView recyclerNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNews == null) {
        break missingId;
      }

      id = R.id.txt_show_all_news;
      TextView txtShowAllNews = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAllNews == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if bind
      // receives a root that is not a NestedScrollView, even when every child was found.
      return new FragmentHomeBinding((NestedScrollView) rootView, cardCall, cardNewOrder,
          cardWhatsapp, layoutNews, progressNews, recyclerNews, txtShowAllNews);
    }
    // Example: if card_new_order is absent, id still holds R.id.card_new_order and the message
    // ends in ":id/card_new_order". Later views are never looked up, so only the first gap is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
