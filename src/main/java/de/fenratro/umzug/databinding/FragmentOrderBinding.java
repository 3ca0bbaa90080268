/*
 * Wraps the view tree of the order layout and gives typed references to its submit button, seven
 * checkboxes, eleven text fields, their eleven input layouts, a loading panel and the scrolling
 * root. The inflate overloads build the tree from R.layout.fragment_order and pass it to bind.
 * bind resolves every child by resource id and then calls the private constructor with the
 * results. Once built, the object holds only final references and never looks views up again. If a
 * required child is absent from the tree, bind throws before any object exists and names the first
 * missing id.
 */
package de.fenratro.umzug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.fenratro.umzug.R;

/**
 * Implements ViewBinding, so callers reach the top view through getRoot() while the public fields
 * give direct access to each named child without further lookups.
 */
public final class FragmentOrderBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; it is the same object later stored in scrollView, so both
   * fields point at one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Each of the seven checkbox fields is found by its matching cb_ id in bind; none can be null
   * once the constructor has run, since bind stops at the first null.
   */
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
   * Each et_ field is looked up by its own id; no text is read here, so values are whatever the
   * views hold when a caller reads them.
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
   * Looked up by loading_layout like the other children, so a layout without it fails in bind
   * rather than later when the field is used.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Not found by id: bind fills it by casting the root, so it is always the root view itself and
   * never a nested ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The eleven til_ fields are looked up last, after the root cast, in the same order as their
   * declarations.
   */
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

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them and does no checks of its own.
   */
  private FragmentOrderBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCheckBox cbAssembly, @NonNull MaterialCheckBox cbCleaning,
      @NonNull MaterialCheckBox cbDisposal, @NonNull MaterialCheckBox cbElevatorFrom,
      @NonNull MaterialCheckBox cbElevatorTo, @NonNull MaterialCheckBox cbPacking,
      @NonNull MaterialCheckBox cbStorage, @NonNull TextInputEditText etDate,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFromAddress,
      @NonNull TextInputEditText etFromFloor, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etNotes, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etRooms, @NonNull TextInputEditText etSpace,
      @NonNull TextInputEditText etToAddress, @NonNull TextInputEditText etToFloor,
      @NonNull LinearLayout loadingLayout, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout tilDate, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFromAddress, @NonNull TextInputLayout tilFromFloor,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilNotes,
      @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilRooms,
      @NonNull TextInputLayout tilSpace, @NonNull TextInputLayout tilToAddress,
      @NonNull TextInputLayout tilToFloor) {
    this.rootView = rootView;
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
    this.loadingLayout = loadingLayout;
    this.scrollView = scrollView;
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
  }

  /**
   * Returns the root ScrollView, which is the same instance as scrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates without a parent and without attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, while the
    // false flag keeps it from attaching. Attaching is done below instead, so bind always gets the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result is bound whether or not it was attached; a missing child throws here after the
    // view may already have been added to parent.
    return bind(root);
  }

  /**
   * Needs a ScrollView root holding every listed id. A missing child fails with the
   * NullPointerException at the end. Once the lookups up to loading_layout pass, a root of another
   * type fails with a ClassCastException at the cast below.
   */
  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still set;
    // control cannot fall off its end because the block finishes with a return.
    missingId: {
      // Lookups run in field order, so the reported id depends on that order. For example, if
      // btn_submit is found but cb_assembly is not, id stays R.id.cb_assembly and the message
      // names cb_assembly even if later views are missing too.
      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // No id is assigned here because the root is not looked up; the cast only succeeds when the
      // layout's top element is a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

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

      // The root is cast again for the rootView argument, so the first argument and the scrollView
      // argument are the same object.
      return new FragmentOrderBinding((ScrollView) rootView, btnSubmit, cbAssembly, cbCleaning,
          cbDisposal, cbElevatorFrom, cbElevatorTo, cbPacking, cbStorage, etDate, etEmail,
          etFromAddress, etFromFloor, etName, etNotes, etPhone, etRooms, etSpace, etToAddress,
          etToFloor, loadingLayout, scrollView, tilDate, tilEmail, tilFromAddress, tilFromFloor,
          tilName, tilNotes, tilPhone, tilRooms, tilSpace, tilToAddress, tilToFloor);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals that a required child was absent, and callers never receive
    // a partially built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
