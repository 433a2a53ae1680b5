/*
 * Gives the activity_profile layout's views as typed public fields, so callers reach each one
 * without their own ID lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new root to bind, or hands an already inflated root straight to bind.
 * bind looks up every required child by ID in a fixed order. If any child is missing, it throws
 * with that child's resource name; otherwise it builds the object through the private constructor.
 * The layout root must be a ConstraintLayout, and it serves both as the result of getRoot and as
 * the profileRootLl field.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

/**
 * Instances are fixed holders: every field is final and set once by the private constructor. The
 * only way to get one is bind, or an inflate overload that ends in bind.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind passes the same object here and as profileRootLl, so
   * the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appearenceDevider;

  @NonNull
  public final MaterialCardView profileAccountCv;

  @NonNull
  public final MaterialTextView profileAccountTv;

  @NonNull
  public final ConstraintLayout profileAppsettings;

  @NonNull
  public final MaterialCardView profileAppsettingsCv;

  @NonNull
  public final MaterialTextView profileAppsettingsTv;

  @NonNull
  public final View profileComplianceDivider;

  @NonNull
  public final SwitchMaterial profileComplianceSw;

  @NonNull
  public final MaterialTextView profileComplianceTv;

  @NonNull
  public final ConstraintLayout profileContentCl;

  @NonNull
  public final MaterialButton profileCreateBtn;

  @NonNull
  public final MaterialButton profileDealerBtn;

  @NonNull
  public final View profileDealerDivider;

  @NonNull
  public final MaterialButton profileDeleteBtn;

  @NonNull
  public final View profileDeleteDivider;

  @NonNull
  public final MaterialTextView profileDisclaimerTv;

  @NonNull
  public final MaterialButton profileEmailBtn;

  @NonNull
  public final View profileEmailDivider;

  @NonNull
  public final MaterialTextView profileEmailTv;

  @NonNull
  public final MaterialButton profileHelpBtn;

  @NonNull
  public final MaterialButton profileLanguageBtn;

  @NonNull
  public final MaterialTextView profileLanguageSettingTv;

  @NonNull
  public final MaterialButton profileLoginBtn;

  @NonNull
  public final MaterialButton profilePrivacyBtn;

  @NonNull
  public final MaterialButton profileResetBtn;

  @NonNull
  public final View profileResetDivider;

  @NonNull
  public final ProgressBar profileResetPb;

  /**
   * Unlike the other fields, this one is not found by ID. bind fills it by casting the root view
   * itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout profileRootLl;

  @NonNull
  public final MaterialButton profileSignoutBtn;

  @NonNull
  public final MaterialToolbar profileTb;

  @NonNull
  public final MaterialButton profileTermsBtn;

  @NonNull
  public final MaterialButton profileThemeBtn;

  @NonNull
  public final MaterialTextView profileThemeSettingTv;

  @NonNull
  public final MaterialTextView profileVersionTv;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * looked up. Many parameters share a type, such as the MaterialButton and MaterialTextView ones.
   * Swapping two of them in a call would still compile but would bind the wrong views, so the
   * argument order in bind must match this list.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appearenceDevider, @NonNull MaterialCardView profileAccountCv,
      @NonNull MaterialTextView profileAccountTv, @NonNull ConstraintLayout profileAppsettings,
      @NonNull MaterialCardView profileAppsettingsCv,
      @NonNull MaterialTextView profileAppsettingsTv, @NonNull View profileComplianceDivider,
      @NonNull SwitchMaterial profileComplianceSw, @NonNull MaterialTextView profileComplianceTv,
      @NonNull ConstraintLayout profileContentCl, @NonNull MaterialButton profileCreateBtn,
      @NonNull MaterialButton profileDealerBtn, @NonNull View profileDealerDivider,
      @NonNull MaterialButton profileDeleteBtn, @NonNull View profileDeleteDivider,
      @NonNull MaterialTextView profileDisclaimerTv, @NonNull MaterialButton profileEmailBtn,
      @NonNull View profileEmailDivider, @NonNull MaterialTextView profileEmailTv,
      @NonNull MaterialButton profileHelpBtn, @NonNull MaterialButton profileLanguageBtn,
      @NonNull MaterialTextView profileLanguageSettingTv, @NonNull MaterialButton profileLoginBtn,
      @NonNull MaterialButton profilePrivacyBtn, @NonNull MaterialButton profileResetBtn,
      @NonNull View profileResetDivider, @NonNull ProgressBar profileResetPb,
      @NonNull ConstraintLayout profileRootLl, @NonNull MaterialButton profileSignoutBtn,
      @NonNull MaterialToolbar profileTb, @NonNull MaterialButton profileTermsBtn,
      @NonNull MaterialButton profileThemeBtn, @NonNull MaterialTextView profileThemeSettingTv,
      @NonNull MaterialTextView profileVersionTv) {
    this.rootView = rootView;
    this.appearenceDevider = appearenceDevider;
    this.profileAccountCv = profileAccountCv;
    this.profileAccountTv = profileAccountTv;
    this.profileAppsettings = profileAppsettings;
    this.profileAppsettingsCv = profileAppsettingsCv;
    this.profileAppsettingsTv = profileAppsettingsTv;
    this.profileComplianceDivider = profileComplianceDivider;
    this.profileComplianceSw = profileComplianceSw;
    this.profileComplianceTv = profileComplianceTv;
    this.profileContentCl = profileContentCl;
    this.profileCreateBtn = profileCreateBtn;
    this.profileDealerBtn = profileDealerBtn;
    this.profileDealerDivider = profileDealerDivider;
    this.profileDeleteBtn = profileDeleteBtn;
    this.profileDeleteDivider = profileDeleteDivider;
    this.profileDisclaimerTv = profileDisclaimerTv;
    this.profileEmailBtn = profileEmailBtn;
    this.profileEmailDivider = profileEmailDivider;
    this.profileEmailTv = profileEmailTv;
    this.profileHelpBtn = profileHelpBtn;
    this.profileLanguageBtn = profileLanguageBtn;
    this.profileLanguageSettingTv = profileLanguageSettingTv;
    this.profileLoginBtn = profileLoginBtn;
    this.profilePrivacyBtn = profilePrivacyBtn;
    this.profileResetBtn = profileResetBtn;
    this.profileResetDivider = profileResetDivider;
    this.profileResetPb = profileResetPb;
    this.profileRootLl = profileRootLl;
    this.profileSignoutBtn = profileSignoutBtn;
    this.profileTb = profileTb;
    this.profileTermsBtn = profileTermsBtn;
    this.profileThemeBtn = profileThemeBtn;
    this.profileThemeSettingTv = profileThemeSettingTv;
    this.profileVersionTv = profileVersionTv;
  }

  /**
   * Returns the ConstraintLayout root. The narrower return type still satisfies ViewBinding's
   * getRoot, so callers that need ConstraintLayout methods need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a standalone layout: with no parent, the inflater has no parent to build the
   * root's layout parameters from, and nothing is attached. The caller decides where getRoot is
   * placed.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly. With false, parent may be null; it is then used only by the inflater when building
   * the root's layout parameters.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens explicitly on the next lines
    // when requested. Either way the root that comes back is the one bound.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only below root, so whether root was just added to parent does not change
    // which views it finds.
    return bind(root);
  }

  /**
   * rootView must be the root of activity_profile. It is cast to ConstraintLayout, so any other
   * root type throws ClassCastException. Each lookup searches only the views below rootView, not
   * rootView itself.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its ID for the error below.
    int id;
    missingId: {
      // Each step stores the ID in id before looking it up, so when a lookup returns null, id
      // already names that view. Lookups run in field order and stop at the first gap. If both
      // profileAccountTv and profileVersionTv were absent, only profileAccountTv would be
      // reported.
      id = R.id.appearenceDevider;
      View appearenceDevider = ViewBindings.findChildViewById(rootView, id);
      if (appearenceDevider == null) {
        break missingId;
      }

      id = R.id.profileAccountCv;
      // findChildViewById is generic, so its result is cast to this local's type on assignment. A
      // view with this ID but a different class, for example a plain CardView, throws
      // ClassCastException rather than giving null.
      MaterialCardView profileAccountCv = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountCv == null) {
        break missingId;
      }

      id = R.id.profileAccountTv;
      MaterialTextView profileAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountTv == null) {
        break missingId;
      }

      id = R.id.profileAppsettings;
      ConstraintLayout profileAppsettings = ViewBindings.findChildViewById(rootView, id);
      if (profileAppsettings == null) {
        break missingId;
      }

      id = R.id.profileAppsettingsCv;
      MaterialCardView profileAppsettingsCv = ViewBindings.findChildViewById(rootView, id);
      if (profileAppsettingsCv == null) {
        break missingId;
      }

      id = R.id.profileAppsettingsTv;
      MaterialTextView profileAppsettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (profileAppsettingsTv == null) {
        break missingId;
      }

      id = R.id.profileComplianceDivider;
      View profileComplianceDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileComplianceDivider == null) {
        break missingId;
      }

      id = R.id.profileComplianceSw;
      // The switch is looked up like the buttons. A view with this ID that is not a SwitchMaterial
      // fails with ClassCastException, not the missing-view error below.
      SwitchMaterial profileComplianceSw = ViewBindings.findChildViewById(rootView, id);
      if (profileComplianceSw == null) {
        break missingId;
      }

      id = R.id.profileComplianceTv;
      MaterialTextView profileComplianceTv = ViewBindings.findChildViewById(rootView, id);
      if (profileComplianceTv == null) {
        break missingId;
      }

      id = R.id.profileContentCl;
      ConstraintLayout profileContentCl = ViewBindings.findChildViewById(rootView, id);
      if (profileContentCl == null) {
        break missingId;
      }

      id = R.id.profileCreateBtn;
      MaterialButton profileCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileCreateBtn == null) {
        break missingId;
      }

      id = R.id.profileDealerBtn;
      MaterialButton profileDealerBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileDealerBtn == null) {
        break missingId;
      }

      id = R.id.profileDealerDivider;
      View profileDealerDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDealerDivider == null) {
        break missingId;
      }

      id = R.id.profileDeleteBtn;
      MaterialButton profileDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteBtn == null) {
        break missingId;
      }

      id = R.id.profileDeleteDivider;
      View profileDeleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteDivider == null) {
        break missingId;
      }

      id = R.id.profileDisclaimerTv;
      MaterialTextView profileDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (profileDisclaimerTv == null) {
        break missingId;
      }

      id = R.id.profileEmailBtn;
      MaterialButton profileEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailBtn == null) {
        break missingId;
      }

      id = R.id.profileEmailDivider;
      View profileEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailDivider == null) {
        break missingId;
      }

      id = R.id.profileEmailTv;
      MaterialTextView profileEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTv == null) {
        break missingId;
      }

      id = R.id.profileHelpBtn;
      MaterialButton profileHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileHelpBtn == null) {
        break missingId;
      }

      id = R.id.profileLanguageBtn;
      MaterialButton profileLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguageBtn == null) {
        break missingId;
      }

      id = R.id.profileLanguageSettingTv;
      MaterialTextView profileLanguageSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguageSettingTv == null) {
        break missingId;
      }

      id = R.id.profileLoginBtn;
      MaterialButton profileLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileLoginBtn == null) {
        break missingId;
      }

      id = R.id.profilePrivacyBtn;
      MaterialButton profilePrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyBtn == null) {
        break missingId;
      }

      id = R.id.profileResetBtn;
      MaterialButton profileResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileResetBtn == null) {
        break missingId;
      }

      id = R.id.profileResetDivider;
      View profileResetDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileResetDivider == null) {
        break missingId;
      }

      id = R.id.profileResetPb;
      ProgressBar profileResetPb = ViewBindings.findChildViewById(rootView, id);
      if (profileResetPb == null) {
        break missingId;
      }

      // No null check and no break here, because this is the root itself rather than a child
      // lookup. If rootView is not a ConstraintLayout, the cast throws here, but only after every
      // earlier lookup succeeded. A root that also lacks, say, profileAccountCv therefore reports
      // the missing view instead.
      ConstraintLayout profileRootLl = (ConstraintLayout) rootView;

      id = R.id.profileSignoutBtn;
      MaterialButton profileSignoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileSignoutBtn == null) {
        break missingId;
      }

      id = R.id.profileTb;
      MaterialToolbar profileTb = ViewBindings.findChildViewById(rootView, id);
      if (profileTb == null) {
        break missingId;
      }

      id = R.id.profileTermsBtn;
      MaterialButton profileTermsBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileTermsBtn == null) {
        break missingId;
      }

      id = R.id.profileThemeBtn;
      MaterialButton profileThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileThemeBtn == null) {
        break missingId;
      }

      id = R.id.profileThemeSettingTv;
      MaterialTextView profileThemeSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (profileThemeSettingTv == null) {
        break missingId;
      }

      id = R.id.profileVersionTv;
      MaterialTextView profileVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (profileVersionTv == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again for the rootView
      // parameter and also passed as profileRootLl, matching the constructor's parameter order.
      return new ActivityProfileBinding((ConstraintLayout) rootView, appearenceDevider,
          profileAccountCv, profileAccountTv, profileAppsettings, profileAppsettingsCv,
          profileAppsettingsTv, profileComplianceDivider, profileComplianceSw, profileComplianceTv,
          profileContentCl, profileCreateBtn, profileDealerBtn, profileDealerDivider,
          profileDeleteBtn, profileDeleteDivider, profileDisclaimerTv, profileEmailBtn,
          profileEmailDivider, profileEmailTv, profileHelpBtn, profileLanguageBtn,
          profileLanguageSettingTv, profileLoginBtn, profilePrivacyBtn, profileResetBtn,
          profileResetDivider, profileResetPb, profileRootLl, profileSignoutBtn, profileTb,
          profileTermsBtn, profileThemeBtn, profileThemeSettingTv, profileVersionTv);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. getResourceName
    // turns that integer into its package:type/entry name, which is more readable than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never get a partly bound object with null fields. The exception
    // type is NullPointerException, so code catching missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
