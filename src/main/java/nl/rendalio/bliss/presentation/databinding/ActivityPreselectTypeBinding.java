/*
 * Binds the views of the activity_preselect_type layout to four typed fields under a LinearLayout
 * root: a card, an inner LinearLayout, a Material toolbar and a text view. inflate builds the tree
 * from R.layout.activity_preselect_type and passes its root to bind. bind resolves each id in
 * order and either returns the full binding or throws, naming the first id that is missing.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityPreselectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView preTypeCv;

  /**
   * Kept as a LinearLayout, so callers can add or remove its children without casting.
   */
  @NonNull
  public final LinearLayout preTypeLl;

  @NonNull
  public final MaterialToolbar preTypeTb;

  @NonNull
  public final MaterialTextView preTypeTv;

  /**
   * Private, so instances come only from bind once all four lookups succeed.
   */
  private ActivityPreselectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView preTypeCv, @NonNull LinearLayout preTypeLl,
      @NonNull MaterialToolbar preTypeTb, @NonNull MaterialTextView preTypeTv) {
    this.rootView = rootView;
    this.preTypeCv = preTypeCv;
    this.preTypeLl = preTypeLl;
    this.preTypeTb = preTypeTb;
    this.preTypeTv = preTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreselectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreselectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated top view and not parent; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_preselect_type, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreselectTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks past the return to the throw, with id still set to that lookup's id.
    missingId: {
      id = R.id.preTypeCv;
      MaterialCardView preTypeCv = ViewBindings.findChildViewById(rootView, id);
      if (preTypeCv == null) {
        break missingId;
      }

      id = R.id.preTypeLl;
      LinearLayout preTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (preTypeLl == null) {
        break missingId;
      }

      id = R.id.preTypeTb;
      MaterialToolbar preTypeTb = ViewBindings.findChildViewById(rootView, id);
      if (preTypeTb == null) {
        break missingId;
      }

      // Example: if only preTypeTv were missing, the three lookups above would succeed and the
      // thrown message would end in id/preTypeTv.
      id = R.id.preTypeTv;
      MaterialTextView preTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (preTypeTv == null) {
        break missingId;
      }

      // The cast assumes the top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPreselectTypeBinding((LinearLayout) rootView, preTypeCv, preTypeLl,
          preTypeTb, preTypeTv);
    }
    // Maps the failed id to its package:type/entry name, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
