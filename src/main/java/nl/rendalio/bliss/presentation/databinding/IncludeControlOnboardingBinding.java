/*
 * Binds an onboarding panel whose ConstraintLayout root holds a close image button, a tab strip
 * and a ViewPager. inflate creates that tree and delegates to bind. bind casts the root before
 * looking up the three children, then returns the holder or throws naming the first child it could
 * not find.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import nl.rendalio.bliss.presentation.R;

public final class IncludeControlOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView and as the value getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout roomOnboardingCl;

  @NonNull
  public final ImageButton roomOnboardingCloseIb;

  @NonNull
  public final TabLayout roomOnboardingTabLayout;

  /**
   * Typed as the androidx.viewpager ViewPager, whose setAdapter takes a PagerAdapter.
   */
  @NonNull
  public final ViewPager roomOnboardingVp;

  private IncludeControlOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout roomOnboardingCl, @NonNull ImageButton roomOnboardingCloseIb,
      @NonNull TabLayout roomOnboardingTabLayout, @NonNull ViewPager roomOnboardingVp) {
    this.rootView = rootView;
    this.roomOnboardingCl = roomOnboardingCl;
    this.roomOnboardingCloseIb = roomOnboardingCloseIb;
    this.roomOnboardingTabLayout = roomOnboardingTabLayout;
    this.roomOnboardingVp = roomOnboardingVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeControlOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeControlOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and adding happens in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_control_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeControlOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException at once rather than with the missing-view message.
      ConstraintLayout roomOnboardingCl = (ConstraintLayout) rootView;

      // Lookups stop at the first failure. If the close button is absent, the tab layout and pager
      // are never searched and the error names roomOnboardingCloseIb.
      id = R.id.roomOnboardingCloseIb;
      ImageButton roomOnboardingCloseIb = ViewBindings.findChildViewById(rootView, id);
      if (roomOnboardingCloseIb == null) {
        break missingId;
      }

      id = R.id.roomOnboardingTabLayout;
      TabLayout roomOnboardingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomOnboardingTabLayout == null) {
        break missingId;
      }

      id = R.id.roomOnboardingVp;
      ViewPager roomOnboardingVp = ViewBindings.findChildViewById(rootView, id);
      if (roomOnboardingVp == null) {
        break missingId;
      }

      return new IncludeControlOnboardingBinding((ConstraintLayout) rootView, roomOnboardingCl,
          roomOnboardingCloseIb, roomOnboardingTabLayout, roomOnboardingVp);
    }
    // Resolves the failed id to its package:type/entry name, so the thrown message identifies the
    // absent child by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
