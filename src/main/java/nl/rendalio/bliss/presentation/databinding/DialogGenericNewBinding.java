/*
 * Binds the dialog_generic_new layout, rooted in a LinearLayout, to fields for a button group
 * container, a cancel image button, title and message texts and three buttons. The inflate
 * overloads create the view tree and delegate to bind. bind performs seven child lookups in a
 * fixed order, then either builds the holder or throws naming the first absent id.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.rendalio.bliss.presentation.R;

public final class DialogGenericNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final ImageButton cancelBtn;

  @NonNull
  public final TextView genericMessageTv;

  @NonNull
  public final MaterialButton genericNegativeBtn;

  /**
   * Typed as a plain Button, while the negative button is a MaterialButton, so only Button members
   * can be reached through this field and through genericPositiveBtn.
   */
  @NonNull
  public final Button genericNeutralBtn;

  @NonNull
  public final Button genericPositiveBtn;

  @NonNull
  public final TextView genericTitleTv;

  /**
   * Same instance as rootView, so reading either field gives the dialog's root layout.
   */
  @NonNull
  public final LinearLayout newGenericRootLL;

  private DialogGenericNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonGroup, @NonNull ImageButton cancelBtn,
      @NonNull TextView genericMessageTv, @NonNull MaterialButton genericNegativeBtn,
      @NonNull Button genericNeutralBtn, @NonNull Button genericPositiveBtn,
      @NonNull TextView genericTitleTv, @NonNull LinearLayout newGenericRootLL) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.cancelBtn = cancelBtn;
    this.genericMessageTv = genericMessageTv;
    this.genericNegativeBtn = genericNegativeBtn;
    this.genericNeutralBtn = genericNeutralBtn;
    this.genericPositiveBtn = genericPositiveBtn;
    this.genericTitleTv = genericTitleTv;
    this.newGenericRootLL = newGenericRootLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params for that parent and leaves
    // attaching to the step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_generic_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set, which skips the constructor
    // call. For example, if cancel_btn is absent, the buttonGroup lookup has already passed, the
    // remaining five lookups never run, and the error names cancel_btn.
    missingId: {
      id = R.id.buttonGroup;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.genericMessageTv;
      TextView genericMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (genericMessageTv == null) {
        break missingId;
      }

      id = R.id.genericNegativeBtn;
      MaterialButton genericNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericNegativeBtn == null) {
        break missingId;
      }

      id = R.id.genericNeutralBtn;
      Button genericNeutralBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericNeutralBtn == null) {
        break missingId;
      }

      id = R.id.genericPositiveBtn;
      Button genericPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericPositiveBtn == null) {
        break missingId;
      }

      id = R.id.genericTitleTv;
      TextView genericTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (genericTitleTv == null) {
        break missingId;
      }

      // Taken by cast only after all seven lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout newGenericRootLL = (LinearLayout) rootView;

      return new DialogGenericNewBinding((LinearLayout) rootView, buttonGroup, cancelBtn,
          genericMessageTv, genericNegativeBtn, genericNeutralBtn, genericPositiveBtn,
          genericTitleTv, newGenericRootLL);
    }
    // Resolves the stored id to its package:type/entry name, so the exception text identifies the
    // view that the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
