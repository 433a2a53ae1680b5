/*
 * Binds the generic dialog layout, whose root is a LinearLayout, to typed fields for its title,
 * message, header image, text input with its wrapper and four buttons. Either inflate overload
 * builds the view tree and passes it to bind. bind resolves every field before it constructs the
 * immutable holder. It either returns a holder with all views present or throws for the first
 * absent id, so callers never get a partly filled binding.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.rendalio.bliss.presentation.R;

public final class DialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText genericEt;

  @NonNull
  public final ImageView genericHeaderIv;

  @NonNull
  public final TextView genericMessageTv;

  @NonNull
  public final MaterialButton genericNegativeBtn;

  @NonNull
  public final MaterialButton genericNeutralBtn;

  @NonNull
  public final MaterialButton genericPositive2Btn;

  @NonNull
  public final MaterialButton genericPositiveBtn;

  /**
   * Holds the same object as rootView, so genericRootLL and getRoot() return the same instance.
   */
  @NonNull
  public final LinearLayout genericRootLL;

  @NonNull
  public final TextInputLayout genericTil;

  @NonNull
  public final TextView genericTitleTv;

  private DialogGenericBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText genericEt,
      @NonNull ImageView genericHeaderIv, @NonNull TextView genericMessageTv,
      @NonNull MaterialButton genericNegativeBtn, @NonNull MaterialButton genericNeutralBtn,
      @NonNull MaterialButton genericPositive2Btn, @NonNull MaterialButton genericPositiveBtn,
      @NonNull LinearLayout genericRootLL, @NonNull TextInputLayout genericTil,
      @NonNull TextView genericTitleTv) {
    this.rootView = rootView;
    this.genericEt = genericEt;
    this.genericHeaderIv = genericHeaderIv;
    this.genericMessageTv = genericMessageTv;
    this.genericNegativeBtn = genericNegativeBtn;
    this.genericNeutralBtn = genericNeutralBtn;
    this.genericPositive2Btn = genericPositive2Btn;
    this.genericPositiveBtn = genericPositiveBtn;
    this.genericRootLL = genericRootLL;
    this.genericTil = genericTil;
    this.genericTitleTv = genericTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params for any
    // container, and the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root layout params that fit that
    // parent, and the attach itself happens below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the lookup that failed. Lookups run in field order, so only the first absent
    // view is reported: if genericMessageTv and genericTitleTv were both missing, the message
    // names genericMessageTv.
    missingId: {
      id = R.id.genericEt;
      TextInputEditText genericEt = ViewBindings.findChildViewById(rootView, id);
      if (genericEt == null) {
        break missingId;
      }

      id = R.id.genericHeaderIv;
      ImageView genericHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (genericHeaderIv == null) {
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
      MaterialButton genericNeutralBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericNeutralBtn == null) {
        break missingId;
      }

      id = R.id.genericPositive2Btn;
      MaterialButton genericPositive2Btn = ViewBindings.findChildViewById(rootView, id);
      if (genericPositive2Btn == null) {
        break missingId;
      }

      id = R.id.genericPositiveBtn;
      MaterialButton genericPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericPositiveBtn == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so it never reaches the missing-id path. A root
      // that is not a LinearLayout throws ClassCastException here, after the seven lookups above
      // have succeeded.
      LinearLayout genericRootLL = (LinearLayout) rootView;

      id = R.id.genericTil;
      TextInputLayout genericTil = ViewBindings.findChildViewById(rootView, id);
      if (genericTil == null) {
        break missingId;
      }

      id = R.id.genericTitleTv;
      TextView genericTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (genericTitleTv == null) {
        break missingId;
      }

      return new DialogGenericBinding((LinearLayout) rootView, genericEt, genericHeaderIv,
          genericMessageTv, genericNegativeBtn, genericNeutralBtn, genericPositive2Btn,
          genericPositiveBtn, genericRootLL, genericTil, genericTitleTv);
    }
    // getResourceName yields the package:type/entry form, so the thrown message ends with the full
    // resource name of the absent view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
