/*
 * Binds the views of the activity_login layout to typed fields: inflate builds the view tree from
 * R.layout.activity_login and hands its root to bind, which finds twelve child views by id and
 * stores them with the root in one immutable instance. Callers can either inflate fresh views or
 * call bind on a tree already inflated from the same layout. The root must be a LinearLayout and
 * all twelve ids must be found under it, or bind throws instead of returning a partial binding.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so it points at the same view for
   * the life of this binding, and bind guarantees none of them is null.
   */
  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final LinearLayout loginContentCl;

  @NonNull
  public final MaterialCardView loginDetailsCv;

  @NonNull
  public final LinearLayout loginDetailsLl;

  @NonNull
  public final MaterialTextView loginDetailsTv;

  @NonNull
  public final TextInputEditText loginEmailEt;

  @NonNull
  public final TextInputLayout loginEmailTil;

  @NonNull
  public final MaterialButton loginForgotBtn;

  @NonNull
  public final ProgressBar loginPb;

  @NonNull
  public final TextInputEditText loginPwdEt;

  @NonNull
  public final TextInputLayout loginPwdTil;

  @NonNull
  public final MaterialToolbar loginTb;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginBtn,
      @NonNull LinearLayout loginContentCl, @NonNull MaterialCardView loginDetailsCv,
      @NonNull LinearLayout loginDetailsLl, @NonNull MaterialTextView loginDetailsTv,
      @NonNull TextInputEditText loginEmailEt, @NonNull TextInputLayout loginEmailTil,
      @NonNull MaterialButton loginForgotBtn, @NonNull ProgressBar loginPb,
      @NonNull TextInputEditText loginPwdEt, @NonNull TextInputLayout loginPwdTil,
      @NonNull MaterialToolbar loginTb) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginContentCl = loginContentCl;
    this.loginDetailsCv = loginDetailsCv;
    this.loginDetailsLl = loginDetailsLl;
    this.loginDetailsTv = loginDetailsTv;
    this.loginEmailEt = loginEmailEt;
    this.loginEmailTil = loginEmailTil;
    this.loginForgotBtn = loginForgotBtn;
    this.loginPb = loginPb;
    this.loginPwdEt = loginPwdEt;
    this.loginPwdTil = loginPwdTil;
    this.loginTb = loginTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and its XML layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the call returns the inflated top view
    // rather than parent; the parent only supplies layout params here, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block gives a single failure exit: each failed lookup breaks past the return to
    // the throw below, and id still holds the id that was just tried.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the first one in
      // this order is reported.
      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginContentCl;
      LinearLayout loginContentCl = ViewBindings.findChildViewById(rootView, id);
      if (loginContentCl == null) {
        break missingId;
      }

      id = R.id.loginDetailsCv;
      MaterialCardView loginDetailsCv = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsCv == null) {
        break missingId;
      }

      id = R.id.loginDetailsLl;
      LinearLayout loginDetailsLl = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsLl == null) {
        break missingId;
      }

      id = R.id.loginDetailsTv;
      MaterialTextView loginDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsTv == null) {
        break missingId;
      }

      id = R.id.loginEmailEt;
      TextInputEditText loginEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEt == null) {
        break missingId;
      }

      id = R.id.loginEmailTil;
      TextInputLayout loginEmailTil = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTil == null) {
        break missingId;
      }

      id = R.id.loginForgotBtn;
      MaterialButton loginForgotBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotBtn == null) {
        break missingId;
      }

      id = R.id.loginPb;
      ProgressBar loginPb = ViewBindings.findChildViewById(rootView, id);
      if (loginPb == null) {
        break missingId;
      }

      // Example: if the layout lacked loginPwdEt, the nine lookups above would succeed, id would
      // hold R.id.loginPwdEt here, and the exception message would end in id/loginPwdEt.
      id = R.id.loginPwdEt;
      TextInputEditText loginPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdEt == null) {
        break missingId;
      }

      id = R.id.loginPwdTil;
      TextInputLayout loginPwdTil = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdTil == null) {
        break missingId;
      }

      id = R.id.loginTb;
      MaterialToolbar loginTb = ViewBindings.findChildViewById(rootView, id);
      if (loginTb == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; a tree with all the ids but
      // another root type fails here with ClassCastException rather than the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, loginBtn, loginContentCl,
          loginDetailsCv, loginDetailsLl, loginDetailsTv, loginEmailEt, loginEmailTil,
          loginForgotBtn, loginPb, loginPwdEt, loginPwdTil, loginTb);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example ending in id/loginBtn, instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind and both inflate overloads need no
    // throws clause and callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
