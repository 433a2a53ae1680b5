/*
 * Binds the sign-up screen layout to twenty typed view references. `inflate` builds the tree from
 * `R.layout.activity_signup`, and `bind` resolves each child id in a fixed order before the
 * private constructor stores them with the LinearLayout root. Callers that already hold the
 * inflated tree can call `bind` directly. The result is either complete or not made at all, since
 * the first id that cannot be found ends `bind` with a NullPointerException naming it.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`. The public fields below are views found beneath
   * this root by `bind`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView signUpAccountCaptionTv;

  @NonNull
  public final MaterialTextView signUpAccountTv;

  /**
   * Typed LinearLayout, so the view carrying this id must be a LinearLayout or a subclass, or
   * `bind` throws ClassCastException when assigning it.
   */
  @NonNull
  public final LinearLayout signUpContentCl;

  @NonNull
  public final MaterialToolbar signUpTb;

  @NonNull
  public final MaterialCardView signupAccountCv;

  @NonNull
  public final LinearLayout signupAccountLl;

  @NonNull
  public final MaterialButton signupBtn;

  /**
   * Declared as plain View, so any view class carrying this id satisfies `bind`; no narrower type
   * is checked.
   */
  @NonNull
  public final View signupDivider;

  /**
   * Each TextInputEditText here and its TextInputLayout are looked up separately by their own ids,
   * and `bind` does not check how they are nested.
   */
  @NonNull
  public final TextInputEditText signupEmailEt;

  @NonNull
  public final TextInputLayout signupEmailTil;

  @NonNull
  public final ProgressBar signupPb;

  @NonNull
  public final TextInputEditText signupPwdConfirmationEt;

  @NonNull
  public final TextInputLayout signupPwdConfirmationTil;

  @NonNull
  public final TextInputEditText signupPwdEt;

  @NonNull
  public final TextInputLayout signupPwdTil;

  @NonNull
  public final MaterialButton signupTermsBtn;

  @NonNull
  public final MaterialCardView signupTermsCv;

  @NonNull
  public final MaterialTextView signupTermsHeadingTv;

  @NonNull
  public final SwitchMaterial signupTermsSw;

  @NonNull
  public final MaterialTextView signupTermsTv;

  /**
   * Parameters are positional and match both the field order and the call in `bind`, so adding a
   * view means changing all three places. Several parameters share a type, so swapping two
   * MaterialTextView arguments would still compile and silently bind the wrong views.
   */
  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView signUpAccountCaptionTv, @NonNull MaterialTextView signUpAccountTv,
      @NonNull LinearLayout signUpContentCl, @NonNull MaterialToolbar signUpTb,
      @NonNull MaterialCardView signupAccountCv, @NonNull LinearLayout signupAccountLl,
      @NonNull MaterialButton signupBtn, @NonNull View signupDivider,
      @NonNull TextInputEditText signupEmailEt, @NonNull TextInputLayout signupEmailTil,
      @NonNull ProgressBar signupPb, @NonNull TextInputEditText signupPwdConfirmationEt,
      @NonNull TextInputLayout signupPwdConfirmationTil, @NonNull TextInputEditText signupPwdEt,
      @NonNull TextInputLayout signupPwdTil, @NonNull MaterialButton signupTermsBtn,
      @NonNull MaterialCardView signupTermsCv, @NonNull MaterialTextView signupTermsHeadingTv,
      @NonNull SwitchMaterial signupTermsSw, @NonNull MaterialTextView signupTermsTv) {
    this.rootView = rootView;
    this.signUpAccountCaptionTv = signUpAccountCaptionTv;
    this.signUpAccountTv = signUpAccountTv;
    this.signUpContentCl = signUpContentCl;
    this.signUpTb = signUpTb;
    this.signupAccountCv = signupAccountCv;
    this.signupAccountLl = signupAccountLl;
    this.signupBtn = signupBtn;
    this.signupDivider = signupDivider;
    this.signupEmailEt = signupEmailEt;
    this.signupEmailTil = signupEmailTil;
    this.signupPb = signupPb;
    this.signupPwdConfirmationEt = signupPwdConfirmationEt;
    this.signupPwdConfirmationTil = signupPwdConfirmationTil;
    this.signupPwdEt = signupPwdEt;
    this.signupPwdTil = signupPwdTil;
    this.signupTermsBtn = signupTermsBtn;
    this.signupTermsCv = signupTermsCv;
    this.signupTermsHeadingTv = signupTermsHeadingTv;
    this.signupTermsSw = signupTermsSw;
    this.signupTermsTv = signupTermsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the return type of `ViewBinding.getRoot`, so callers get the LinearLayout without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply LayoutParams.
    // Attachment happens only through `addView` below, and only when a non-null parent is passed
    // with `attachToParent` true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If several views are absent, only the first in this order is reported. For example, with
    // both `signupPb` and `signupTermsTv` missing, the break at the `signupPb` lookup skips the
    // remaining nine checks and `id` stays `R.id.signupPb`.
    missingId: {
      id = R.id.signUpAccountCaptionTv;
      // `findChildViewById` returns the type the assignment asks for. A view with this id that is
      // of another class therefore throws ClassCastException here, rather than yielding null and
      // being reported as missing.
      MaterialTextView signUpAccountCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (signUpAccountCaptionTv == null) {
        break missingId;
      }

      id = R.id.signUpAccountTv;
      MaterialTextView signUpAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (signUpAccountTv == null) {
        break missingId;
      }

      id = R.id.signUpContentCl;
      LinearLayout signUpContentCl = ViewBindings.findChildViewById(rootView, id);
      if (signUpContentCl == null) {
        break missingId;
      }

      id = R.id.signUpTb;
      MaterialToolbar signUpTb = ViewBindings.findChildViewById(rootView, id);
      if (signUpTb == null) {
        break missingId;
      }

      id = R.id.signupAccountCv;
      MaterialCardView signupAccountCv = ViewBindings.findChildViewById(rootView, id);
      if (signupAccountCv == null) {
        break missingId;
      }

      id = R.id.signupAccountLl;
      LinearLayout signupAccountLl = ViewBindings.findChildViewById(rootView, id);
      if (signupAccountLl == null) {
        break missingId;
      }

      id = R.id.signupBtn;
      MaterialButton signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.signupDivider;
      View signupDivider = ViewBindings.findChildViewById(rootView, id);
      if (signupDivider == null) {
        break missingId;
      }

      id = R.id.signupEmailEt;
      TextInputEditText signupEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEt == null) {
        break missingId;
      }

      id = R.id.signupEmailTil;
      TextInputLayout signupEmailTil = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailTil == null) {
        break missingId;
      }

      id = R.id.signupPb;
      ProgressBar signupPb = ViewBindings.findChildViewById(rootView, id);
      if (signupPb == null) {
        break missingId;
      }

      id = R.id.signupPwdConfirmationEt;
      TextInputEditText signupPwdConfirmationEt = ViewBindings.findChildViewById(rootView, id);
      if (signupPwdConfirmationEt == null) {
        break missingId;
      }

      id = R.id.signupPwdConfirmationTil;
      TextInputLayout signupPwdConfirmationTil = ViewBindings.findChildViewById(rootView, id);
      if (signupPwdConfirmationTil == null) {
        break missingId;
      }

      id = R.id.signupPwdEt;
      TextInputEditText signupPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (signupPwdEt == null) {
        break missingId;
      }

      id = R.id.signupPwdTil;
      TextInputLayout signupPwdTil = ViewBindings.findChildViewById(rootView, id);
      if (signupPwdTil == null) {
        break missingId;
      }

      id = R.id.signupTermsBtn;
      MaterialButton signupTermsBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsBtn == null) {
        break missingId;
      }

      id = R.id.signupTermsCv;
      MaterialCardView signupTermsCv = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsCv == null) {
        break missingId;
      }

      id = R.id.signupTermsHeadingTv;
      MaterialTextView signupTermsHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsHeadingTv == null) {
        break missingId;
      }

      id = R.id.signupTermsSw;
      SwitchMaterial signupTermsSw = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsSw == null) {
        break missingId;
      }

      id = R.id.signupTermsTv;
      MaterialTextView signupTermsTv = ViewBindings.findChildViewById(rootView, id);
      if (signupTermsTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty lookups succeed. A root of another
      // type therefore fails here with ClassCastException, not with the missing-view message.
      return new ActivitySignupBinding((LinearLayout) rootView, signUpAccountCaptionTv,
          signUpAccountTv, signUpContentCl, signUpTb, signupAccountCv, signupAccountLl, signupBtn,
          signupDivider, signupEmailEt, signupEmailTil, signupPb, signupPwdConfirmationEt,
          signupPwdConfirmationTil, signupPwdEt, signupPwdTil, signupTermsBtn, signupTermsCv,
          signupTermsHeadingTv, signupTermsSw, signupTermsTv);
    }
    // `getResourceName` gives a name of the form package:id/entry, so the message shows the
    // readable id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
