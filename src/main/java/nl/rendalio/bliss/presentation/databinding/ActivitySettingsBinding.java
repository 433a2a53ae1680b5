/*
 * Turns the activity_settings layout into typed references under a CoordinatorLayout root: two
 * LinearLayouts, a floating add button, two image buttons and a toolbar. inflate builds the tree,
 * adds it to parent only on request, and hands it to bind. bind looks up each child by id and
 * either returns a binding with all six or throws, naming the first id it could not find. The
 * fields are final and set once in the private constructor.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * bind casts the view passed to it to CoordinatorLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FloatingActionButton settingsAddFab;

  @NonNull
  public final LinearLayout settingsContentLl;

  @NonNull
  public final ImageButton settingsHealthBtn;

  @NonNull
  public final ImageButton settingsReorderBtn;

  @NonNull
  public final MaterialToolbar settingsTb;

  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull FloatingActionButton settingsAddFab,
      @NonNull LinearLayout settingsContentLl, @NonNull ImageButton settingsHealthBtn,
      @NonNull ImageButton settingsReorderBtn, @NonNull MaterialToolbar settingsTb) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.settingsAddFab = settingsAddFab;
    this.settingsContentLl = settingsContentLl;
    this.settingsHealthBtn = settingsHealthBtn;
    this.settingsReorderBtn = settingsReorderBtn;
    this.settingsTb = settingsTb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params. The caller
    // must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned. The optional
    // addView that follows needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    // The six lookups run in field order, starting with linearLayout. If several views are absent,
    // only the first in that order appears in the exception.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.settingsAddFab;
      FloatingActionButton settingsAddFab = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddFab == null) {
        break missingId;
      }

      id = R.id.settingsContentLl;
      LinearLayout settingsContentLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsContentLl == null) {
        break missingId;
      }

      // The generic lookup is cast to ImageButton at this assignment. A view with this id but of
      // another type throws ClassCastException rather than being reported as missing.
      id = R.id.settingsHealthBtn;
      ImageButton settingsHealthBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsHealthBtn == null) {
        break missingId;
      }

      id = R.id.settingsReorderBtn;
      ImageButton settingsReorderBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReorderBtn == null) {
        break missingId;
      }

      id = R.id.settingsTb;
      MaterialToolbar settingsTb = ViewBindings.findChildViewById(rootView, id);
      if (settingsTb == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root cast throws ClassCastException if
      // the layout's top element is not a CoordinatorLayout.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, linearLayout, settingsAddFab,
          settingsContentLl, settingsHealthBtn, settingsReorderBtn, settingsTb);
    }
    // The id is turned into its package:type/entry resource name so the exception points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
