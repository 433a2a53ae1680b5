/*
 * Binds the item_home_new_user card layout, which shows a title, a message, a positive button and
 * a negative button. Callers get a binding from inflate, which builds the tree from the layout
 * resource, or from bind on a view tree they already have. bind finds the four children by id in
 * field order. The first one that is absent stops the search and throws a NullPointerException
 * carrying that resource name; otherwise the card root and the children are stored in a new
 * instance.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemHomeNewUserBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView manualControlOnboardingMsgTv;

  @NonNull
  public final MaterialButton manualControlOnboardingNegativeBtn;

  @NonNull
  public final MaterialButton manualControlOnboardingPositiveBtn;

  @NonNull
  public final MaterialTextView manualControlOnboardingTitleTv;

  private ItemHomeNewUserBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView manualControlOnboardingMsgTv,
      @NonNull MaterialButton manualControlOnboardingNegativeBtn,
      @NonNull MaterialButton manualControlOnboardingPositiveBtn,
      @NonNull MaterialTextView manualControlOnboardingTitleTv) {
    this.rootView = rootView;
    this.manualControlOnboardingMsgTv = manualControlOnboardingMsgTv;
    this.manualControlOnboardingNegativeBtn = manualControlOnboardingNegativeBtn;
    this.manualControlOnboardingPositiveBtn = manualControlOnboardingPositiveBtn;
    this.manualControlOnboardingTitleTv = manualControlOnboardingTitleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the card gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of the card; addView below does the attaching. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MaterialCardView that contains every required id; otherwise the cast in the
   * return throws a ClassCastException.
   */
  @NonNull
  public static ItemHomeNewUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.manualControlOnboardingMsgTv;
      MaterialTextView manualControlOnboardingMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (manualControlOnboardingMsgTv == null) {
        break missingId;
      }

      id = R.id.manualControlOnboardingNegativeBtn;
      MaterialButton manualControlOnboardingNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualControlOnboardingNegativeBtn == null) {
        break missingId;
      }

      id = R.id.manualControlOnboardingPositiveBtn;
      MaterialButton manualControlOnboardingPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualControlOnboardingPositiveBtn == null) {
        break missingId;
      }

      id = R.id.manualControlOnboardingTitleTv;
      MaterialTextView manualControlOnboardingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (manualControlOnboardingTitleTv == null) {
        break missingId;
      }

      return new ItemHomeNewUserBinding((MaterialCardView) rootView, manualControlOnboardingMsgTv,
          manualControlOnboardingNegativeBtn, manualControlOnboardingPositiveBtn,
          manualControlOnboardingTitleTv);
    }
    // Example: a tree without manualControlOnboardingPositiveBtn passes the first two lookups,
    // then breaks with id set to that button, and the message ends in
    // id/manualControlOnboardingPositiveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
