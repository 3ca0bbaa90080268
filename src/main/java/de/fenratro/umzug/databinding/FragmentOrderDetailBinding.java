/*
 * Holds typed references to the views of the fragment_order_detail layout, so callers reach them
 * as fields instead of looking each one up by ID. A caller can inflate the layout through either
 * inflate method, which ends in bind, or pass an already inflated root straight to bind. Bind
 * looks up every required child ID in a fixed order. It builds an instance only when all of them
 * are present, and otherwise throws an exception naming the first ID it could not find. Instances
 * keep no state beyond these final references, and getRoot hands back the layout's top view.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.fenratro.umzug.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls after every
 * lookup has succeeded, so no field of a built instance is null.
 */
public final class FragmentOrderDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot. It is typed as CoordinatorLayout because
   * bind casts the root it receives to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public view fields below are plain references with no getters. Each one is the child whose
   * ID bind looked up under the matching snake_case name; for example, btnBackToOrders comes from
   * R.id.btn_back_to_orders.
   */
  @NonNull
  public final ImageButton btnBackToOrders;

  @NonNull
  public final Button btnCreateFirstOrder;

  @NonNull
  public final Button btnLoginToOrder;

  @NonNull
  public final ExtendedFloatingActionButton btnNewOrder;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final MaterialCheckBox cbAssembly;

  @NonNull
  public final MaterialCheckBox cbCleaning;

  @NonNull
  public final MaterialCheckBox cbDisposal;

  @NonNull
  public final MaterialCheckBox cbElevatorFrom;

  @NonNull
  public final MaterialCheckBox cbElevatorTo;

  @NonNull
  public final MaterialCheckBox cbPacking;

  @NonNull
  public final MaterialCheckBox cbStorage;

  /**
   * The et* edit fields and the til* layout fields are looked up independently, each by its own
   * ID, so nothing in this class links an edit text to the TextInputLayout that shares its name.
   */
  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFromAddress;

  @NonNull
  public final TextInputEditText etFromFloor;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etRooms;

  @NonNull
  public final TextInputEditText etSpace;

  @NonNull
  public final TextInputEditText etToAddress;

  @NonNull
  public final TextInputEditText etToFloor;

  /**
   * These LinearLayout and ScrollView sections, and the list, refresh and progress views that
   * follow, are held side by side. This class never shows or hides any of them, so callers must
   * switch their visibility themselves.
   */
  @NonNull
  public final LinearLayout formLoadingLayout;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ScrollView layoutForm;

  @NonNull
  public final LinearLayout layoutLoginRequired;

  @NonNull
  public final LinearLayout layoutOrders;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFromAddress;

  @NonNull
  public final TextInputLayout tilFromFloor;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilNotes;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilRooms;

  @NonNull
  public final TextInputLayout tilSpace;

  @NonNull
  public final TextInputLayout tilToAddress;

  @NonNull
  public final TextInputLayout tilToFloor;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvOrderCount;

  /**
   * Private, so only bind creates instances, after it has found every view. Many neighbouring
   * parameters share a type, such as the eleven TextInputEditText and the eleven TextInputLayout
   * parameters. A swapped pair in the call from bind would still compile, so keep this order
   * identical to that call.
   */
  private FragmentOrderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBackToOrders, @NonNull Button btnCreateFirstOrder,
      @NonNull Button btnLoginToOrder, @NonNull ExtendedFloatingActionButton btnNewOrder,
      @NonNull Button btnRetry, @NonNull Button btnSubmit, @NonNull MaterialCheckBox cbAssembly,
      @NonNull MaterialCheckBox cbCleaning, @NonNull MaterialCheckBox cbDisposal,
      @NonNull MaterialCheckBox cbElevatorFrom, @NonNull MaterialCheckBox cbElevatorTo,
      @NonNull MaterialCheckBox cbPacking, @NonNull MaterialCheckBox cbStorage,
      @NonNull TextInputEditText etDate, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFromAddress, @NonNull TextInputEditText etFromFloor,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etNotes,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etRooms,
      @NonNull TextInputEditText etSpace, @NonNull TextInputEditText etToAddress,
      @NonNull TextInputEditText etToFloor, @NonNull LinearLayout formLoadingLayout,
      @NonNull LinearLayout layoutEmptyState, @NonNull LinearLayout layoutError,
      @NonNull ScrollView layoutForm, @NonNull LinearLayout layoutLoginRequired,
      @NonNull LinearLayout layoutOrders, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOrders, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextInputLayout tilDate, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFromAddress, @NonNull TextInputLayout tilFromFloor,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilNotes,
      @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilRooms,
      @NonNull TextInputLayout tilSpace, @NonNull TextInputLayout tilToAddress,
      @NonNull TextInputLayout tilToFloor, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvOrderCount) {
    // No null checks are done here; the fields are non-null only because bind rejects every
    // missing view before it calls the constructor.
    this.rootView = rootView;
    this.btnBackToOrders = btnBackToOrders;
    this.btnCreateFirstOrder = btnCreateFirstOrder;
    this.btnLoginToOrder = btnLoginToOrder;
    this.btnNewOrder = btnNewOrder;
    this.btnRetry = btnRetry;
    this.btnSubmit = btnSubmit;
    this.cbAssembly = cbAssembly;
    this.cbCleaning = cbCleaning;
    this.cbDisposal = cbDisposal;
    this.cbElevatorFrom = cbElevatorFrom;
    this.cbElevatorTo = cbElevatorTo;
    this.cbPacking = cbPacking;
    this.cbStorage = cbStorage;
    this.etDate = etDate;
    this.etEmail = etEmail;
    this.etFromAddress = etFromAddress;
    this.etFromFloor = etFromFloor;
    this.etName = etName;
    this.etNotes = etNotes;
    this.etPhone = etPhone;
    this.etRooms = etRooms;
    this.etSpace = etSpace;
    this.etToAddress = etToAddress;
    this.etToFloor = etToFloor;
    this.formLoadingLayout = formLoadingLayout;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutError = layoutError;
    this.layoutForm = layoutForm;
    this.layoutLoginRequired = layoutLoginRequired;
    this.layoutOrders = layoutOrders;
    this.progressBar = progressBar;
    this.rvOrders = rvOrders;
    this.swipeRefresh = swipeRefresh;
    this.tilDate = tilDate;
    this.tilEmail = tilEmail;
    this.tilFromAddress = tilFromAddress;
    this.tilFromFloor = tilFromFloor;
    this.tilName = tilName;
    this.tilNotes = tilNotes;
    this.tilPhone = tilPhone;
    this.tilRooms = tilRooms;
    this.tilSpace = tilSpace;
    this.tilToAddress = tilToAddress;
    this.tilToFloor = tilToFloor;
    this.tvErrorMessage = tvErrorMessage;
    this.tvOrderCount = tvOrderCount;
  }

  /**
   * Returns the same root view that bind received, narrowed from View to CoordinatorLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Variant with no parent: the inflated root is not attached anywhere and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it if asked, then binds it. When attachToParent is true, parent
   * must not be null, because the code calls parent.addView on it directly.
   */
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, LayoutInflater
    // would return the parent rather than the layout's own root, and bind needs that root. Passing
    // parent still lets the root take its layout parameters from the parent.
    View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required view is missing, the root is already in
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, whether it came from the inflate methods or
   * from elsewhere. Lookups run in a fixed order and stop at the first ID that yields null, so no
   * binding is built from a partial set of views.
   */
  @NonNull
  public static FragmentOrderDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break jumps past the
    // return to the error code below, with id still holding the ID that was just searched. For
    // example, if btn_back_to_orders is found but btn_create_first_order is not, id equals
    // R.id.btn_create_first_order at the break, and that name appears in the message.
    missingId: {
      // Setting id before each lookup, not after it, is what makes the error name the failing
      // view; keep this order when adding a view.
      id = R.id.btn_back_to_orders;
      // findChildViewById returns null when no view under rootView carries the ID. Its result type
      // is taken from the variable. If a view has this ID but is of another class, the code fails
      // here with ClassCastException rather than with the missing-view error.
      ImageButton btnBackToOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToOrders == null) {
        break missingId;
      }

      id = R.id.btn_create_first_order;
      Button btnCreateFirstOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFirstOrder == null) {
        break missingId;
      }

      id = R.id.btn_login_to_order;
      Button btnLoginToOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginToOrder == null) {
        break missingId;
      }

      id = R.id.btn_new_order;
      ExtendedFloatingActionButton btnNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_assembly;
      MaterialCheckBox cbAssembly = ViewBindings.findChildViewById(rootView, id);
      if (cbAssembly == null) {
        break missingId;
      }

      id = R.id.cb_cleaning;
      MaterialCheckBox cbCleaning = ViewBindings.findChildViewById(rootView, id);
      if (cbCleaning == null) {
        break missingId;
      }

      id = R.id.cb_disposal;
      MaterialCheckBox cbDisposal = ViewBindings.findChildViewById(rootView, id);
      if (cbDisposal == null) {
        break missingId;
      }

      id = R.id.cb_elevator_from;
      MaterialCheckBox cbElevatorFrom = ViewBindings.findChildViewById(rootView, id);
      if (cbElevatorFrom == null) {
        break missingId;
      }

      id = R.id.cb_elevator_to;
      MaterialCheckBox cbElevatorTo = ViewBindings.findChildViewById(rootView, id);
      if (cbElevatorTo == null) {
        break missingId;
      }

      id = R.id.cb_packing;
      MaterialCheckBox cbPacking = ViewBindings.findChildViewById(rootView, id);
      if (cbPacking == null) {
        break missingId;
      }

      id = R.id.cb_storage;
      MaterialCheckBox cbStorage = ViewBindings.findChildViewById(rootView, id);
      if (cbStorage == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of ID name across all groups. That order changes
      // only which ID is reported when several are missing.
      id = R.id.et_date;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_from_address;
      TextInputEditText etFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (etFromAddress == null) {
        break missingId;
      }

      id = R.id.et_from_floor;
      TextInputEditText etFromFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFromFloor == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_notes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_rooms;
      TextInputEditText etRooms = ViewBindings.findChildViewById(rootView, id);
      if (etRooms == null) {
        break missingId;
      }

      id = R.id.et_space;
      TextInputEditText etSpace = ViewBindings.findChildViewById(rootView, id);
      if (etSpace == null) {
        break missingId;
      }

      id = R.id.et_to_address;
      TextInputEditText etToAddress = ViewBindings.findChildViewById(rootView, id);
      if (etToAddress == null) {
        break missingId;
      }

      id = R.id.et_to_floor;
      TextInputEditText etToFloor = ViewBindings.findChildViewById(rootView, id);
      if (etToFloor == null) {
        break missingId;
      }

      id = R.id.form_loading_layout;
      LinearLayout formLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLoadingLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      // layout_form is read as a ScrollView, while the other layout_ IDs are read as LinearLayout.
      // If that view's class changes, this type and the field's type must change with it, or the
      // cast fails here.
      id = R.id.layout_form;
      ScrollView layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layout_login_required;
      LinearLayout layoutLoginRequired = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginRequired == null) {
        break missingId;
      }

      id = R.id.layout_orders;
      LinearLayout layoutOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrders == null) {
        break missingId;
      }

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

      id = R.id.til_date;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_from_address;
      TextInputLayout tilFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilFromAddress == null) {
        break missingId;
      }

      id = R.id.til_from_floor;
      TextInputLayout tilFromFloor = ViewBindings.findChildViewById(rootView, id);
      if (tilFromFloor == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.til_notes;
      TextInputLayout tilNotes = ViewBindings.findChildViewById(rootView, id);
      if (tilNotes == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.til_rooms;
      TextInputLayout tilRooms = ViewBindings.findChildViewById(rootView, id);
      if (tilRooms == null) {
        break missingId;
      }

      id = R.id.til_space;
      TextInputLayout tilSpace = ViewBindings.findChildViewById(rootView, id);
      if (tilSpace == null) {
        break missingId;
      }

      id = R.id.til_to_address;
      TextInputLayout tilToAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilToAddress == null) {
        break missingId;
      }

      id = R.id.til_to_floor;
      TextInputLayout tilToFloor = ViewBindings.findChildViewById(rootView, id);
      if (tilToFloor == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 46 child views were found.
      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every child lookup has succeeded. A root
      // of another class therefore throws ClassCastException rather than the missing-view error.
      return new FragmentOrderDetailBinding((CoordinatorLayout) rootView, btnBackToOrders,
          btnCreateFirstOrder, btnLoginToOrder, btnNewOrder, btnRetry, btnSubmit, cbAssembly,
          cbCleaning, cbDisposal, cbElevatorFrom, cbElevatorTo, cbPacking, cbStorage, etDate,
          etEmail, etFromAddress, etFromFloor, etName, etNotes, etPhone, etRooms, etSpace,
          etToAddress, etToFloor, formLoadingLayout, layoutEmptyState, layoutError, layoutForm,
          layoutLoginRequired, layoutOrders, progressBar, rvOrders, swipeRefresh, tilDate, tilEmail,
          tilFromAddress, tilFromFloor, tilName, tilNotes, tilPhone, tilRooms, tilSpace,
          tilToAddress, tilToFloor, tvErrorMessage, tvOrderCount);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name so the message is readable. The local variable can reuse the label's
    // name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that wants to recover must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
