/*
 * Binds the views of the dealer screen layout to typed final fields, so callers reach each view
 * without their own id lookups. An instance is created in one way only: an inflate overload
 * inflates R.layout.activity_dealer and passes the root to bind. bind finds each required child
 * and stops at the first one that is absent, and only if all are present does it call the private
 * constructor. getRoot then returns the same view that bind received, so the binding holds
 * references into that one view tree.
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityDealerBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts the incoming view to ConstraintLayout, so a layout
   * whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dealerBtn;

  @NonNull
  public final MaterialTextView dealerCaptionTv;

  @NonNull
  public final MaterialCardView dealerCv;

  @NonNull
  public final TextInputEditText dealerEt;

  @NonNull
  public final ProgressBar dealerPb;

  @NonNull
  public final MaterialToolbar dealerTb;

  @NonNull
  public final TextInputLayout dealerTil;

  @NonNull
  public final MaterialTextView dealerTv;

  /**
   * Private, so every instance comes from bind, and only after all eight child views were found
   * non-null.
   */
  private ActivityDealerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton dealerBtn,
      @NonNull MaterialTextView dealerCaptionTv, @NonNull MaterialCardView dealerCv,
      @NonNull TextInputEditText dealerEt, @NonNull ProgressBar dealerPb,
      @NonNull MaterialToolbar dealerTb, @NonNull TextInputLayout dealerTil,
      @NonNull MaterialTextView dealerTv) {
    this.rootView = rootView;
    this.dealerBtn = dealerBtn;
    this.dealerCaptionTv = dealerCaptionTv;
    this.dealerCv = dealerCv;
    this.dealerEt = dealerEt;
    this.dealerPb = dealerPb;
    this.dealerTb = dealerTb;
    this.dealerTil = dealerTil;
    this.dealerTv = dealerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent without
    // adding the view to it. Attaching happens in the next step, and only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.activity_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for, which skips the constructor. Lookups run in alphabetical order of field name,
    // so when several views are absent only the first is reported; for example, dealerCv is
    // reported rather than dealerTv.
    missingId: {
      id = R.id.dealerBtn;
      MaterialButton dealerBtn = ViewBindings.findChildViewById(rootView, id);
      if (dealerBtn == null) {
        break missingId;
      }

      id = R.id.dealerCaptionTv;
      MaterialTextView dealerCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (dealerCaptionTv == null) {
        break missingId;
      }

      id = R.id.dealerCv;
      MaterialCardView dealerCv = ViewBindings.findChildViewById(rootView, id);
      if (dealerCv == null) {
        break missingId;
      }

      id = R.id.dealerEt;
      TextInputEditText dealerEt = ViewBindings.findChildViewById(rootView, id);
      if (dealerEt == null) {
        break missingId;
      }

      id = R.id.dealerPb;
      ProgressBar dealerPb = ViewBindings.findChildViewById(rootView, id);
      if (dealerPb == null) {
        break missingId;
      }

      id = R.id.dealerTb;
      MaterialToolbar dealerTb = ViewBindings.findChildViewById(rootView, id);
      if (dealerTb == null) {
        break missingId;
      }

      id = R.id.dealerTil;
      TextInputLayout dealerTil = ViewBindings.findChildViewById(rootView, id);
      if (dealerTil == null) {
        break missingId;
      }

      id = R.id.dealerTv;
      MaterialTextView dealerTv = ViewBindings.findChildViewById(rootView, id);
      if (dealerTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityDealerBinding((ConstraintLayout) rootView, dealerBtn, dealerCaptionTv,
          dealerCv, dealerEt, dealerPb, dealerTb, dealerTil, dealerTv);
    }
    // If dealerCaptionTv is absent, this gives the full resource name in package:type/entry form,
    // ending in id/dealerCaptionTv. The message thrown below then names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
