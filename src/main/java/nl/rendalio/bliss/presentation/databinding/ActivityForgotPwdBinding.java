/*
 * Binds the views of the forgot-password layout to typed final fields, so callers reach each view
 * directly. Either inflate overload inflates R.layout.activity_forgot_pwd and passes the root to
 * bind. bind looks up the eight required children one at a time and builds the binding only when
 * every lookup succeeds; otherwise it throws and names the first view that was not found. The
 * binding keeps the root, and getRoot returns that same view for the host to display.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityForgotPwdBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after a cast to ConstraintLayout. Any other root type fails in
   * bind with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton forgotBtn;

  @NonNull
  public final MaterialTextView forgotCaptionTv;

  @NonNull
  public final MaterialCardView forgotDetailsCv;

  @NonNull
  public final MaterialTextView forgotDetailsTv;

  @NonNull
  public final TextInputEditText forgotEmailEt;

  @NonNull
  public final ProgressBar forgotPb;

  @NonNull
  public final MaterialToolbar forgotTb;

  @NonNull
  public final MaterialTextView lastUserEmail;

  /**
   * Private: instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityForgotPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton forgotBtn, @NonNull MaterialTextView forgotCaptionTv,
      @NonNull MaterialCardView forgotDetailsCv, @NonNull MaterialTextView forgotDetailsTv,
      @NonNull TextInputEditText forgotEmailEt, @NonNull ProgressBar forgotPb,
      @NonNull MaterialToolbar forgotTb, @NonNull MaterialTextView lastUserEmail) {
    this.rootView = rootView;
    this.forgotBtn = forgotBtn;
    this.forgotCaptionTv = forgotCaptionTv;
    this.forgotDetailsCv = forgotDetailsCv;
    this.forgotDetailsTv = forgotDetailsTv;
    this.forgotEmailEt = forgotEmailEt;
    this.forgotPb = forgotPb;
    this.forgotTb = forgotTb;
    this.lastUserEmail = lastUserEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params, because false stops the inflater from adding the
    // view. The view is added in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in alphabetical order of field name, so lastUserEmail, which lacks the
    // forgot prefix, is checked last. Any null result breaks out with id still holding the view
    // being looked for. If both forgotPb and lastUserEmail are absent, only forgotPb is reported.
    missingId: {
      id = R.id.forgotBtn;
      MaterialButton forgotBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotBtn == null) {
        break missingId;
      }

      id = R.id.forgotCaptionTv;
      MaterialTextView forgotCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotCaptionTv == null) {
        break missingId;
      }

      id = R.id.forgotDetailsCv;
      MaterialCardView forgotDetailsCv = ViewBindings.findChildViewById(rootView, id);
      if (forgotDetailsCv == null) {
        break missingId;
      }

      id = R.id.forgotDetailsTv;
      MaterialTextView forgotDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotDetailsTv == null) {
        break missingId;
      }

      id = R.id.forgotEmailEt;
      TextInputEditText forgotEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (forgotEmailEt == null) {
        break missingId;
      }

      id = R.id.forgotPb;
      ProgressBar forgotPb = ViewBindings.findChildViewById(rootView, id);
      if (forgotPb == null) {
        break missingId;
      }

      id = R.id.forgotTb;
      MaterialToolbar forgotTb = ViewBindings.findChildViewById(rootView, id);
      if (forgotTb == null) {
        break missingId;
      }

      id = R.id.lastUserEmail;
      MaterialTextView lastUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (lastUserEmail == null) {
        break missingId;
      }

      // Reached only after all eight views were found.
      return new ActivityForgotPwdBinding((ConstraintLayout) rootView, forgotBtn, forgotCaptionTv,
          forgotDetailsCv, forgotDetailsTv, forgotEmailEt, forgotPb, forgotTb, lastUserEmail);
    }
    // Turns the numeric id into its package:type/entry resource name. For an absent forgotEmailEt,
    // the message ends with id/forgotEmailEt, which points straight to the entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
