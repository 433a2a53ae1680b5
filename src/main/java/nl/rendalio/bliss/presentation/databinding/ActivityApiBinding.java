/*
 * Ties the activity_api layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up each required child by id and wraps them all
 * in one holder with final fields. The root must be a ScrollView, and it also fills splashSv. If
 * any child is missing, bind throws and names that child's resource, so a layout change that drops
 * a view fails at binding time rather than at first use.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.rendalio.bliss.presentation.R;

public final class ActivityApiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton splashBlindsBtn;

  @NonNull
  public final MaterialButton splashEditBtn;

  @NonNull
  public final MaterialButton splashHomeBtn;

  @NonNull
  public final MaterialButton splashLoginBtn;

  @NonNull
  public final MaterialButton splashMeBtn;

  @NonNull
  public final ProgressBar splashPb;

  @NonNull
  public final MaterialButton splashRegisterBtn;

  @NonNull
  public final MaterialButton splashRoomsBtn;

  @NonNull
  public final MaterialButton splashScenesBtn;

  @NonNull
  public final MaterialButton splashSettingsBtn;

  /**
   * Same object as rootView, because bind casts the root to fill both fields.
   */
  @NonNull
  public final ScrollView splashSv;

  @NonNull
  public final MaterialButton splashTimersBtn;

  private ActivityApiBinding(@NonNull ScrollView rootView, @NonNull MaterialButton splashBlindsBtn,
      @NonNull MaterialButton splashEditBtn, @NonNull MaterialButton splashHomeBtn,
      @NonNull MaterialButton splashLoginBtn, @NonNull MaterialButton splashMeBtn,
      @NonNull ProgressBar splashPb, @NonNull MaterialButton splashRegisterBtn,
      @NonNull MaterialButton splashRoomsBtn, @NonNull MaterialButton splashScenesBtn,
      @NonNull MaterialButton splashSettingsBtn, @NonNull ScrollView splashSv,
      @NonNull MaterialButton splashTimersBtn) {
    this.rootView = rootView;
    this.splashBlindsBtn = splashBlindsBtn;
    this.splashEditBtn = splashEditBtn;
    this.splashHomeBtn = splashHomeBtn;
    this.splashLoginBtn = splashLoginBtn;
    this.splashMeBtn = splashMeBtn;
    this.splashPb = splashPb;
    this.splashRegisterBtn = splashRegisterBtn;
    this.splashRoomsBtn = splashRoomsBtn;
    this.splashScenesBtn = splashScenesBtn;
    this.splashSettingsBtn = splashSettingsBtn;
    this.splashSv = splashSv;
    this.splashTimersBtn = splashTimersBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. With true, the inflater would return the parent rather
    // than the layout root, so the root is added by hand below and bind still receives the root
    // itself.
    View root = inflater.inflate(R.layout.activity_api, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block knows which
    // view was absent.
    int id;
    // Any failed lookup breaks out of this block. Reaching the return inside it means every
    // required view was found.
    missingId: {
      id = R.id.splashBlindsBtn;
      // findChildViewById searches below the root, not the root itself. A null result means the
      // layout has no view with this id.
      MaterialButton splashBlindsBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashBlindsBtn == null) {
        break missingId;
      }

      id = R.id.splashEditBtn;
      MaterialButton splashEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashEditBtn == null) {
        break missingId;
      }

      id = R.id.splashHomeBtn;
      MaterialButton splashHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashHomeBtn == null) {
        break missingId;
      }

      id = R.id.splashLoginBtn;
      MaterialButton splashLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashLoginBtn == null) {
        break missingId;
      }

      id = R.id.splashMeBtn;
      MaterialButton splashMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashMeBtn == null) {
        break missingId;
      }

      id = R.id.splashPb;
      ProgressBar splashPb = ViewBindings.findChildViewById(rootView, id);
      if (splashPb == null) {
        break missingId;
      }

      id = R.id.splashRegisterBtn;
      MaterialButton splashRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashRegisterBtn == null) {
        break missingId;
      }

      id = R.id.splashRoomsBtn;
      MaterialButton splashRoomsBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashRoomsBtn == null) {
        break missingId;
      }

      id = R.id.splashScenesBtn;
      MaterialButton splashScenesBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashScenesBtn == null) {
        break missingId;
      }

      id = R.id.splashSettingsBtn;
      MaterialButton splashSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashSettingsBtn == null) {
        break missingId;
      }

      // The root itself serves as splashSv, so no lookup is done. A root that is not a ScrollView
      // throws ClassCastException here, not the missing-view error.
      ScrollView splashSv = (ScrollView) rootView;

      id = R.id.splashTimersBtn;
      MaterialButton splashTimersBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashTimersBtn == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and splashSv refer to the same
      // view.
      return new ActivityApiBinding((ScrollView) rootView, splashBlindsBtn, splashEditBtn,
          splashHomeBtn, splashLoginBtn, splashMeBtn, splashPb, splashRegisterBtn, splashRoomsBtn,
          splashScenesBtn, splashSettingsBtn, splashSv, splashTimersBtn);
    }
    // For example, if splashPb is absent, id still holds R.id.splashPb, and the message carries
    // that resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
