/*
 * Gives typed access to the twenty-one views of the fragment_profile layout: login and logout
 * buttons, the action and support cards, the logged-in and logged-out panels, the two theme
 * switches and the texts for the user's initials, name, email, phone and theme status. inflate
 * builds the layout and hands the root to bind. bind looks up every view below the root in the
 * order the fields are declared and either builds the binding through the private constructor or
 * throws a NullPointerException naming the first id it could not find. Nothing is looked up again
 * after bind; the screen reads the public fields directly.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.fenratro.umzug.R;

/**
 * Views of fragment_profile that ProfileFragment uses.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, typed as NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned exactly once in the private constructor, which only bind calls,
   * so none is null once a binding exists.
   */
  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialCardView cardAbout;

  @NonNull
  public final MaterialCardView cardEditProfile;

  @NonNull
  public final MaterialCardView cardMessages;

  @NonNull
  public final MaterialCardView cardNotifications;

  @NonNull
  public final MaterialCardView cardOrders;

  @NonNull
  public final MaterialCardView cardReviews;

  @NonNull
  public final MaterialCardView cardSupportCall;

  @NonNull
  public final MaterialCardView cardSupportEmail;

  @NonNull
  public final MaterialCardView cardSupportWhatsapp;

  @NonNull
  public final MaterialCardView cardTheme;

  /**
   * Both login-state panels are bound together, so they can be switched without another lookup.
   */
  @NonNull
  public final LinearLayout layoutLoggedIn;

  @NonNull
  public final LinearLayout layoutLoggedOut;

  /**
   * Both theme switches are bound separately, so each can be read and set on its own.
   */
  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final SwitchMaterial switchSystemTheme;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvThemeStatus;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnLogout,
      @NonNull MaterialCardView cardAbout, @NonNull MaterialCardView cardEditProfile,
      @NonNull MaterialCardView cardMessages, @NonNull MaterialCardView cardNotifications,
      @NonNull MaterialCardView cardOrders, @NonNull MaterialCardView cardReviews,
      @NonNull MaterialCardView cardSupportCall, @NonNull MaterialCardView cardSupportEmail,
      @NonNull MaterialCardView cardSupportWhatsapp, @NonNull MaterialCardView cardTheme,
      @NonNull LinearLayout layoutLoggedIn, @NonNull LinearLayout layoutLoggedOut,
      @NonNull SwitchMaterial switchDarkMode, @NonNull SwitchMaterial switchSystemTheme,
      @NonNull TextView tvInitials, @NonNull TextView tvThemeStatus, @NonNull TextView tvUserEmail,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.cardAbout = cardAbout;
    this.cardEditProfile = cardEditProfile;
    this.cardMessages = cardMessages;
    this.cardNotifications = cardNotifications;
    this.cardOrders = cardOrders;
    this.cardReviews = cardReviews;
    this.cardSupportCall = cardSupportCall;
    this.cardSupportEmail = cardSupportEmail;
    this.cardSupportWhatsapp = cardSupportWhatsapp;
    this.cardTheme = cardTheme;
    this.layoutLoggedIn = layoutLoggedIn;
    this.layoutLoggedOut = layoutLoggedOut;
    this.switchDarkMode = switchDarkMode;
    this.switchSystemTheme = switchSystemTheme;
    this.tvInitials = tvInitials;
    this.tvThemeStatus = tvThemeStatus;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root has no parent layout params until a caller adds it to
    // a view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the parent still supplies layout params; addView
    // below does the attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout lacking one of the twenty-one views fails at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so once the block is left by break it names the
    // missing view.
    int id;
    // A labelled block: any failed lookup breaks out and skips the constructor call at its end.
    // The label and the string declared below share a name, which Java allows because labels and
    // variables are kept apart.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches only below rootView, so btn_login and layout_logged_out, which
      // other layouts also use as ids, resolve to this layout's views.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.card_about;
      MaterialCardView cardAbout = ViewBindings.findChildViewById(rootView, id);
      if (cardAbout == null) {
        break missingId;
      }

      id = R.id.card_edit_profile;
      MaterialCardView cardEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardEditProfile == null) {
        break missingId;
      }

      id = R.id.card_messages;
      MaterialCardView cardMessages = ViewBindings.findChildViewById(rootView, id);
      if (cardMessages == null) {
        break missingId;
      }

      id = R.id.card_notifications;
      MaterialCardView cardNotifications = ViewBindings.findChildViewById(rootView, id);
      if (cardNotifications == null) {
        break missingId;
      }

      id = R.id.card_orders;
      MaterialCardView cardOrders = ViewBindings.findChildViewById(rootView, id);
      if (cardOrders == null) {
        break missingId;
      }

      id = R.id.card_reviews;
      MaterialCardView cardReviews = ViewBindings.findChildViewById(rootView, id);
      if (cardReviews == null) {
        break missingId;
      }

      id = R.id.card_support_call;
      MaterialCardView cardSupportCall = ViewBindings.findChildViewById(rootView, id);
      if (cardSupportCall == null) {
        break missingId;
      }

      id = R.id.card_support_email;
      MaterialCardView cardSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardSupportEmail == null) {
        break missingId;
      }

      id = R.id.card_support_whatsapp;
      MaterialCardView cardSupportWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (cardSupportWhatsapp == null) {
        break missingId;
      }

      id = R.id.card_theme;
      MaterialCardView cardTheme = ViewBindings.findChildViewById(rootView, id);
      if (cardTheme == null) {
        break missingId;
      }

      id = R.id.layout_logged_in;
      LinearLayout layoutLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedIn == null) {
        break missingId;
      }

      id = R.id.layout_logged_out;
      LinearLayout layoutLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedOut == null) {
        break missingId;
      }

      // The switches are checked in field order like every other view; a missing switch is
      // reported only if all twelve cards and both panels were found first.
      id = R.id.switch_dark_mode;
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.switch_system_theme;
      SwitchMaterial switchSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchSystemTheme == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tv_theme_status;
      TextView tvThemeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast expects a NestedScrollView
      // root and throws ClassCastException for any other root, even when every child exists.
      return new FragmentProfileBinding((NestedScrollView) rootView, btnLogin, btnLogout, cardAbout,
          cardEditProfile, cardMessages, cardNotifications, cardOrders, cardReviews, cardSupportCall,
          cardSupportEmail, cardSupportWhatsapp, cardTheme, layoutLoggedIn, layoutLoggedOut,
          switchDarkMode, switchSystemTheme, tvInitials, tvThemeStatus, tvUserEmail, tvUserName,
          tvUserPhone);
    }
    // Example: if card_theme is missing, id holds R.id.card_theme, the message ends with
    // ":id/card_theme", and the nine views after it are never checked. Restoring one missing view
    // may then reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
