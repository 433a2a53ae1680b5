/*
 * Holds typed references to the views of the limits settings layout: a toolbar, title and
 * description texts, a card with title, callout and left, center and right text-and-button pairs,
 * plus flip and confirm buttons. Both inflate overloads build R.layout.activity_settings_limits
 * and pass its root to bind. bind looks up all thirteen child views in a fixed order and creates
 * the binding only if every one is found, otherwise it throws with the missing id's name. getRoot
 * returns the root LinearLayout.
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
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySettingsLimitsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, so it is always the same view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView limitCardCalloutTv;

  @NonNull
  public final MaterialButton limitCardCenterBtn;

  @NonNull
  public final MaterialTextView limitCardCenterTv;

  @NonNull
  public final MaterialButton limitCardLeftBtn;

  @NonNull
  public final MaterialTextView limitCardLeftTv;

  @NonNull
  public final MaterialButton limitCardRightBtn;

  @NonNull
  public final MaterialTextView limitCardRightTv;

  @NonNull
  public final MaterialTextView limitCardTitleTv;

  @NonNull
  public final MaterialButton limitConfirmBtn;

  @NonNull
  public final MaterialTextView limitDescriptionTv;

  @NonNull
  public final MaterialButton limitFlipBtn;

  @NonNull
  public final MaterialToolbar limitTb;

  @NonNull
  public final MaterialTextView limitTitleTv;

  /**
   * Only bind calls this, after checking every view for null. Arguments of the same type are
   * matched by position, so their order must match the field list.
   */
  private ActivitySettingsLimitsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView limitCardCalloutTv, @NonNull MaterialButton limitCardCenterBtn,
      @NonNull MaterialTextView limitCardCenterTv, @NonNull MaterialButton limitCardLeftBtn,
      @NonNull MaterialTextView limitCardLeftTv, @NonNull MaterialButton limitCardRightBtn,
      @NonNull MaterialTextView limitCardRightTv, @NonNull MaterialTextView limitCardTitleTv,
      @NonNull MaterialButton limitConfirmBtn, @NonNull MaterialTextView limitDescriptionTv,
      @NonNull MaterialButton limitFlipBtn, @NonNull MaterialToolbar limitTb,
      @NonNull MaterialTextView limitTitleTv) {
    this.rootView = rootView;
    this.limitCardCalloutTv = limitCardCalloutTv;
    this.limitCardCenterBtn = limitCardCenterBtn;
    this.limitCardCenterTv = limitCardCenterTv;
    this.limitCardLeftBtn = limitCardLeftBtn;
    this.limitCardLeftTv = limitCardLeftTv;
    this.limitCardRightBtn = limitCardRightBtn;
    this.limitCardRightTv = limitCardRightTv;
    this.limitCardTitleTv = limitCardTitleTv;
    this.limitConfirmBtn = limitConfirmBtn;
    this.limitDescriptionTv = limitDescriptionTv;
    this.limitFlipBtn = limitFlipBtn;
    this.limitTb = limitTb;
    this.limitTitleTv = limitTitleTv;
  }

  /**
   * The return type is LinearLayout because bind casts the root to that type before storing it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout's root; attaching here would return the
    // parent, and bind would look in the wrong place.
    View root = inflater.inflate(R.layout.activity_settings_limits, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself, for each required id and stops at
   * the first one that is absent.
   */
  @NonNull
  public static ActivitySettingsLimitsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Example: if limitCardCalloutTv is absent, the very first check breaks, and the later
      // twelve ids are never looked up.
      id = R.id.limitCardCalloutTv;
      MaterialTextView limitCardCalloutTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCardCalloutTv == null) {
        break missingId;
      }

      id = R.id.limitCardCenterBtn;
      MaterialButton limitCardCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitCardCenterBtn == null) {
        break missingId;
      }

      id = R.id.limitCardCenterTv;
      MaterialTextView limitCardCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCardCenterTv == null) {
        break missingId;
      }

      id = R.id.limitCardLeftBtn;
      MaterialButton limitCardLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitCardLeftBtn == null) {
        break missingId;
      }

      id = R.id.limitCardLeftTv;
      MaterialTextView limitCardLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCardLeftTv == null) {
        break missingId;
      }

      id = R.id.limitCardRightBtn;
      MaterialButton limitCardRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitCardRightBtn == null) {
        break missingId;
      }

      id = R.id.limitCardRightTv;
      MaterialTextView limitCardRightTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCardRightTv == null) {
        break missingId;
      }

      id = R.id.limitCardTitleTv;
      MaterialTextView limitCardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCardTitleTv == null) {
        break missingId;
      }

      id = R.id.limitConfirmBtn;
      MaterialButton limitConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitConfirmBtn == null) {
        break missingId;
      }

      id = R.id.limitDescriptionTv;
      MaterialTextView limitDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (limitDescriptionTv == null) {
        break missingId;
      }

      id = R.id.limitFlipBtn;
      MaterialButton limitFlipBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitFlipBtn == null) {
        break missingId;
      }

      id = R.id.limitTb;
      MaterialToolbar limitTb = ViewBindings.findChildViewById(rootView, id);
      if (limitTb == null) {
        break missingId;
      }

      id = R.id.limitTitleTv;
      MaterialTextView limitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTitleTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new ActivitySettingsLimitsBinding((LinearLayout) rootView, limitCardCalloutTv,
          limitCardCenterBtn, limitCardCenterTv, limitCardLeftBtn, limitCardLeftTv, limitCardRightBtn,
          limitCardRightTv, limitCardTitleTv, limitConfirmBtn, limitDescriptionTv, limitFlipBtn,
          limitTb, limitTitleTv);
    }
    // id still holds the failing lookup's value here, and getResourceName converts it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a partly filled binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
