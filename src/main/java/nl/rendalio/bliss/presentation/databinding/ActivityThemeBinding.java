/*
 * Wraps the theme selection layout in a typed holder. `inflate` builds the tree from
 * `R.layout.activity_theme` and passes it to `bind`. `bind` takes the root itself as
 * `profileRootLl`, then looks up the card, two radio buttons, their RadioGroup, the toolbar and a
 * text view by id before calling the private constructor. The root is therefore stored twice, once
 * privately for `getRoot` and once as a public field. If any looked-up view is absent, `bind`
 * throws a NullPointerException naming that id.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as `rootView`, since `bind` passes the root for both this field and the
   * root.
   */
  @NonNull
  public final ConstraintLayout profileRootLl;

  @NonNull
  public final MaterialCardView themeCv;

  @NonNull
  public final MaterialRadioButton themeDarkRb;

  @NonNull
  public final MaterialRadioButton themeLightRb;

  @NonNull
  public final RadioGroup themeRg;

  @NonNull
  public final MaterialToolbar themeTb;

  @NonNull
  public final MaterialTextView themeTv;

  private ActivityThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout profileRootLl, @NonNull MaterialCardView themeCv,
      @NonNull MaterialRadioButton themeDarkRb, @NonNull MaterialRadioButton themeLightRb,
      @NonNull RadioGroup themeRg, @NonNull MaterialToolbar themeTb,
      @NonNull MaterialTextView themeTv) {
    this.rootView = rootView;
    this.profileRootLl = profileRootLl;
    this.themeCv = themeCv;
    this.themeDarkRb = themeDarkRb;
    this.themeLightRb = themeLightRb;
    this.themeRg = themeRg;
    this.themeTb = themeTb;
    this.themeTv = themeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. `addView` below attaches the root, and it needs a
    // non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root carries this id itself, so it is taken by casting `rootView` rather than searched
      // for among its descendants. Because this cast runs before any lookup, a root that is not a
      // ConstraintLayout throws ClassCastException before any missing id can be reported.
      ConstraintLayout profileRootLl = (ConstraintLayout) rootView;

      id = R.id.themeCv;
      MaterialCardView themeCv = ViewBindings.findChildViewById(rootView, id);
      if (themeCv == null) {
        break missingId;
      }

      // The dark and light buttons and their RadioGroup are looked up independently; `bind` does
      // not check that the buttons sit inside the group.
      id = R.id.themeDarkRb;
      MaterialRadioButton themeDarkRb = ViewBindings.findChildViewById(rootView, id);
      if (themeDarkRb == null) {
        break missingId;
      }

      id = R.id.themeLightRb;
      MaterialRadioButton themeLightRb = ViewBindings.findChildViewById(rootView, id);
      if (themeLightRb == null) {
        break missingId;
      }

      id = R.id.themeRg;
      RadioGroup themeRg = ViewBindings.findChildViewById(rootView, id);
      if (themeRg == null) {
        break missingId;
      }

      id = R.id.themeTb;
      MaterialToolbar themeTb = ViewBindings.findChildViewById(rootView, id);
      if (themeTb == null) {
        break missingId;
      }

      id = R.id.themeTv;
      MaterialTextView themeTv = ViewBindings.findChildViewById(rootView, id);
      if (themeTv == null) {
        break missingId;
      }

      // The root is passed twice, first as the private root and again as `profileRootLl`.
      return new ActivityThemeBinding((ConstraintLayout) rootView, profileRootLl, themeCv,
          themeDarkRb, themeLightRb, themeRg, themeTb, themeTv);
    }
    // `id` still holds the lookup that broke out of the block, so the message names the first
    // missing view. For example, a layout without `themeRg` is reported as package:id/themeRg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
