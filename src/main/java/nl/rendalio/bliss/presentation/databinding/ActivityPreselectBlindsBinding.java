/*
 * Binds the views of the activity_preselect_blinds layout to five typed fields under a
 * LinearLayout root: a card, a button, an inner LinearLayout, a Material toolbar and a text view.
 * inflate creates the tree from R.layout.activity_preselect_blinds and passes its root to bind.
 * bind resolves each id in order and either returns the complete binding or throws for the first
 * id it cannot find.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityPreselectBlindsBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView preBlindCv;

  @NonNull
  public final MaterialButton preBlindDoneBtn;

  /**
   * Held as a LinearLayout, so its children can be managed directly without a cast.
   */
  @NonNull
  public final LinearLayout preBlindLl;

  @NonNull
  public final MaterialToolbar preBlindTb;

  @NonNull
  public final MaterialTextView preBlindTv;

  /**
   * Private: bind is the only path to an instance, and it calls this only with non-null views.
   */
  private ActivityPreselectBlindsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView preBlindCv, @NonNull MaterialButton preBlindDoneBtn,
      @NonNull LinearLayout preBlindLl, @NonNull MaterialToolbar preBlindTb,
      @NonNull MaterialTextView preBlindTv) {
    this.rootView = rootView;
    this.preBlindCv = preBlindCv;
    this.preBlindDoneBtn = preBlindDoneBtn;
    this.preBlindLl = preBlindLl;
    this.preBlindTb = preBlindTb;
    this.preBlindTv = preBlindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreselectBlindsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreselectBlindsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's top view, not parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_preselect_blinds, parent, false);
    // A true value requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreselectBlindsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block past the return, and id still holds the id that
    // could not be found.
    missingId: {
      // Because the order is fixed, when several views are missing, the earliest in this sequence
      // is the one reported.
      id = R.id.preBlindCv;
      MaterialCardView preBlindCv = ViewBindings.findChildViewById(rootView, id);
      if (preBlindCv == null) {
        break missingId;
      }

      id = R.id.preBlindDoneBtn;
      MaterialButton preBlindDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (preBlindDoneBtn == null) {
        break missingId;
      }

      id = R.id.preBlindLl;
      LinearLayout preBlindLl = ViewBindings.findChildViewById(rootView, id);
      if (preBlindLl == null) {
        break missingId;
      }

      id = R.id.preBlindTb;
      MaterialToolbar preBlindTb = ViewBindings.findChildViewById(rootView, id);
      if (preBlindTb == null) {
        break missingId;
      }

      id = R.id.preBlindTv;
      MaterialTextView preBlindTv = ViewBindings.findChildViewById(rootView, id);
      if (preBlindTv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityPreselectBlindsBinding((LinearLayout) rootView, preBlindCv,
          preBlindDoneBtn, preBlindLl, preBlindTb, preBlindTv);
    }
    // Turns the failed numeric id into its package:type/entry name, for example ending in
    // id/preBlindDoneBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
