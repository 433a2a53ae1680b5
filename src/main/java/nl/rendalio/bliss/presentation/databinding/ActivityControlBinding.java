/*
 * Binds the control screen layout to typed references: a LinearLayout root holding numbered
 * buttons, a switch, an input field and two text views. inflate creates the tree and passes its
 * root to bind, which finds each required child by id and hands them to the private constructor. A
 * missing child aborts with an exception naming its id. Every instance therefore holds non-null
 * references, fixed at creation and read through the public final fields.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bliss.presentation.R;

public final class ActivityControlBinding implements ViewBinding {
  /**
   * Set only from the cast in bind, which happens after all lookups; a root that is not a
   * LinearLayout fails there with ClassCastException, before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow the string order of their id names, so control10Btn precedes control2Btn: the
   * character after "control" is compared first, and '1' sorts before '2' regardless of length.
   */
  @NonNull
  public final Button control10Btn;

  @NonNull
  public final Button control12Btn;

  @NonNull
  public final Button control13Btn;

  @NonNull
  public final Button control19Btn;

  @NonNull
  public final Button control20Btn;

  @NonNull
  public final Button control21Btn;

  @NonNull
  public final Button control22Btn;

  @NonNull
  public final Button control23Btn;

  @NonNull
  public final Button control24Btn;

  @NonNull
  public final Button control25Btn;

  @NonNull
  public final Button control26Btn;

  @NonNull
  public final Button control2Btn;

  @NonNull
  public final Button control3Btn;

  @NonNull
  public final Button control4Btn;

  @NonNull
  public final Button control5Btn;

  /**
   * The only Switch; bind assigns its lookup to a Switch variable, so a view of another class
   * under this id would throw ClassCastException in bind.
   */
  @NonNull
  public final Switch control6Sw;

  @NonNull
  public final Button control7Btn;

  @NonNull
  public final Button control8Btn;

  @NonNull
  public final Button control9Btn;

  @NonNull
  public final Button controlConnectBtn;

  @NonNull
  public final Button controlCustomBtn;

  @NonNull
  public final EditText controlCustomEt;

  @NonNull
  public final TextView controlOutputTv;

  @NonNull
  public final TextView controlStatusTv;

  private ActivityControlBinding(@NonNull LinearLayout rootView, @NonNull Button control10Btn,
      @NonNull Button control12Btn, @NonNull Button control13Btn, @NonNull Button control19Btn,
      @NonNull Button control20Btn, @NonNull Button control21Btn, @NonNull Button control22Btn,
      @NonNull Button control23Btn, @NonNull Button control24Btn, @NonNull Button control25Btn,
      @NonNull Button control26Btn, @NonNull Button control2Btn, @NonNull Button control3Btn,
      @NonNull Button control4Btn, @NonNull Button control5Btn, @NonNull Switch control6Sw,
      @NonNull Button control7Btn, @NonNull Button control8Btn, @NonNull Button control9Btn,
      @NonNull Button controlConnectBtn, @NonNull Button controlCustomBtn,
      @NonNull EditText controlCustomEt, @NonNull TextView controlOutputTv,
      @NonNull TextView controlStatusTv) {
    this.rootView = rootView;
    this.control10Btn = control10Btn;
    this.control12Btn = control12Btn;
    this.control13Btn = control13Btn;
    this.control19Btn = control19Btn;
    this.control20Btn = control20Btn;
    this.control21Btn = control21Btn;
    this.control22Btn = control22Btn;
    this.control23Btn = control23Btn;
    this.control24Btn = control24Btn;
    this.control25Btn = control25Btn;
    this.control26Btn = control26Btn;
    this.control2Btn = control2Btn;
    this.control3Btn = control3Btn;
    this.control4Btn = control4Btn;
    this.control5Btn = control5Btn;
    this.control6Sw = control6Sw;
    this.control7Btn = control7Btn;
    this.control8Btn = control8Btn;
    this.control9Btn = control9Btn;
    this.controlConnectBtn = controlConnectBtn;
    this.controlCustomBtn = controlCustomBtn;
    this.controlCustomEt = controlCustomEt;
    this.controlOutputTv = controlOutputTv;
    this.controlStatusTv = controlStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Standalone form: null parent and no attach, so the root gets no layout params from a parent
   * and is attached nowhere.
   */
  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; a requested
    // attach is done next with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root is left attached to parent
    // when the exception escapes.
    return bind(root);
  }

  /**
   * Checks each required id under rootView in the order below and returns the complete binding, or
   * throws on the first id that is absent.
   */
  @NonNull
  public static ActivityControlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // Assigning id before the lookup keeps the failing id available after the break; with
      // control2Btn and control9Btn both missing, only control2Btn is reported, since it is
      // checked first.
      id = R.id.control10Btn;
      Button control10Btn = ViewBindings.findChildViewById(rootView, id);
      if (control10Btn == null) {
        break missingId;
      }

      id = R.id.control12Btn;
      Button control12Btn = ViewBindings.findChildViewById(rootView, id);
      if (control12Btn == null) {
        break missingId;
      }

      id = R.id.control13Btn;
      Button control13Btn = ViewBindings.findChildViewById(rootView, id);
      if (control13Btn == null) {
        break missingId;
      }

      id = R.id.control19Btn;
      Button control19Btn = ViewBindings.findChildViewById(rootView, id);
      if (control19Btn == null) {
        break missingId;
      }

      id = R.id.control20Btn;
      Button control20Btn = ViewBindings.findChildViewById(rootView, id);
      if (control20Btn == null) {
        break missingId;
      }

      id = R.id.control21Btn;
      Button control21Btn = ViewBindings.findChildViewById(rootView, id);
      if (control21Btn == null) {
        break missingId;
      }

      id = R.id.control22Btn;
      Button control22Btn = ViewBindings.findChildViewById(rootView, id);
      if (control22Btn == null) {
        break missingId;
      }

      id = R.id.control23Btn;
      Button control23Btn = ViewBindings.findChildViewById(rootView, id);
      if (control23Btn == null) {
        break missingId;
      }

      id = R.id.control24Btn;
      Button control24Btn = ViewBindings.findChildViewById(rootView, id);
      if (control24Btn == null) {
        break missingId;
      }

      id = R.id.control25Btn;
      Button control25Btn = ViewBindings.findChildViewById(rootView, id);
      if (control25Btn == null) {
        break missingId;
      }

      id = R.id.control26Btn;
      Button control26Btn = ViewBindings.findChildViewById(rootView, id);
      if (control26Btn == null) {
        break missingId;
      }

      id = R.id.control2Btn;
      Button control2Btn = ViewBindings.findChildViewById(rootView, id);
      if (control2Btn == null) {
        break missingId;
      }

      id = R.id.control3Btn;
      Button control3Btn = ViewBindings.findChildViewById(rootView, id);
      if (control3Btn == null) {
        break missingId;
      }

      id = R.id.control4Btn;
      Button control4Btn = ViewBindings.findChildViewById(rootView, id);
      if (control4Btn == null) {
        break missingId;
      }

      id = R.id.control5Btn;
      Button control5Btn = ViewBindings.findChildViewById(rootView, id);
      if (control5Btn == null) {
        break missingId;
      }

      id = R.id.control6Sw;
      Switch control6Sw = ViewBindings.findChildViewById(rootView, id);
      if (control6Sw == null) {
        break missingId;
      }

      id = R.id.control7Btn;
      Button control7Btn = ViewBindings.findChildViewById(rootView, id);
      if (control7Btn == null) {
        break missingId;
      }

      id = R.id.control8Btn;
      Button control8Btn = ViewBindings.findChildViewById(rootView, id);
      if (control8Btn == null) {
        break missingId;
      }

      id = R.id.control9Btn;
      Button control9Btn = ViewBindings.findChildViewById(rootView, id);
      if (control9Btn == null) {
        break missingId;
      }

      id = R.id.controlConnectBtn;
      Button controlConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlConnectBtn == null) {
        break missingId;
      }

      id = R.id.controlCustomBtn;
      Button controlCustomBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlCustomBtn == null) {
        break missingId;
      }

      id = R.id.controlCustomEt;
      EditText controlCustomEt = ViewBindings.findChildViewById(rootView, id);
      if (controlCustomEt == null) {
        break missingId;
      }

      id = R.id.controlOutputTv;
      TextView controlOutputTv = ViewBindings.findChildViewById(rootView, id);
      if (controlOutputTv == null) {
        break missingId;
      }

      id = R.id.controlStatusTv;
      TextView controlStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (controlStatusTv == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the root cast to LinearLayout happens here,
      // after them, so a wrong root type is noticed only once every child has been found.
      return new ActivityControlBinding((LinearLayout) rootView, control10Btn, control12Btn,
          control13Btn, control19Btn, control20Btn, control21Btn, control22Btn, control23Btn,
          control24Btn, control25Btn, control26Btn, control2Btn, control3Btn, control4Btn,
          control5Btn, control6Sw, control7Btn, control8Btn, control9Btn, controlConnectBtn,
          controlCustomBtn, controlCustomEt, controlOutputTv, controlStatusTv);
    }
    // getResourceName maps the numeric id back to its resource name, so the message can be read
    // without looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so no caller ever holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
