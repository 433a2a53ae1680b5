/*
 * Binds the help screen layout to typed view references, so callers reach each widget without
 * doing their own id lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind locates every required child by id, casts the root to ConstraintLayout and
 * passes all of them to the private constructor. Because only bind calls that constructor, and
 * bind throws instead of returning when a view is missing, every instance holds a complete set of
 * non-null references. The fields are final and read directly, and the binding keeps no other
 * state.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

/**
 * Each instance points into one inflated view tree; binding a second tree yields a second instance
 * rather than updating this one.
 */
public final class ActivityBlissHelpBinding implements ViewBinding {
  /**
   * Root of the bound tree exactly as passed to bind; getRoot returns it, and it is the same
   * object as helpRootLl because bind casts rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView helpCaptionTv;

  @NonNull
  public final ConstraintLayout helpContentCl;

  @NonNull
  public final MaterialCardView helpCv;

  @NonNull
  public final MaterialButton helpDealerAddressBtn;

  @NonNull
  public final MaterialTextView helpDealerAddressTv;

  @NonNull
  public final ConstraintLayout helpDealerCl;

  @NonNull
  public final MaterialCardView helpDealerCv;

  @NonNull
  public final MaterialButton helpDealerEmailBtn;

  @NonNull
  public final View helpDealerEmailDiv;

  @NonNull
  public final MaterialTextView helpDealerEmailSettingTv;

  @NonNull
  public final MaterialTextView helpDealerEmailTitleTv;

  @NonNull
  public final MaterialTextView helpDealerHeadingTv;

  @NonNull
  public final MaterialTextView helpDealerNameTv;

  @NonNull
  public final MaterialButton helpDealerPhoneBtn;

  @NonNull
  public final View helpDealerPhoneDiv;

  @NonNull
  public final MaterialTextView helpDealerPhoneSettingTv;

  @NonNull
  public final MaterialTextView helpDealerPhoneTitleTv;

  @NonNull
  public final MaterialButton helpDealerWebBtn;

  @NonNull
  public final View helpDealerWebDiv;

  @NonNull
  public final MaterialTextView helpDealerWebSettingTitleTv;

  @NonNull
  public final MaterialTextView helpDealerWebSettingTv;

  /**
   * Not found among the children: bind takes it from rootView itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout helpRootLl;

  @NonNull
  public final MaterialToolbar helpTb;

  @NonNull
  public final MaterialButton helpTopic1Btn;

  @NonNull
  public final MaterialButton helpTopic2Btn;

  @NonNull
  public final MaterialButton helpWebBtn;

  @NonNull
  public final MaterialTextView helpWebHeadingTv;

  @NonNull
  public final MaterialTextView helpWebTextTv;

  @NonNull
  public final MaterialTextView helpWebTv;

  @NonNull
  public final ConstraintLayout profileAppsettings;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument as given and does
   * no checks of its own, relying on bind having already rejected nulls.
   */
  private ActivityBlissHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView helpCaptionTv, @NonNull ConstraintLayout helpContentCl,
      @NonNull MaterialCardView helpCv, @NonNull MaterialButton helpDealerAddressBtn,
      @NonNull MaterialTextView helpDealerAddressTv, @NonNull ConstraintLayout helpDealerCl,
      @NonNull MaterialCardView helpDealerCv, @NonNull MaterialButton helpDealerEmailBtn,
      @NonNull View helpDealerEmailDiv, @NonNull MaterialTextView helpDealerEmailSettingTv,
      @NonNull MaterialTextView helpDealerEmailTitleTv, @NonNull MaterialTextView helpDealerHeadingTv,
      @NonNull MaterialTextView helpDealerNameTv, @NonNull MaterialButton helpDealerPhoneBtn,
      @NonNull View helpDealerPhoneDiv, @NonNull MaterialTextView helpDealerPhoneSettingTv,
      @NonNull MaterialTextView helpDealerPhoneTitleTv, @NonNull MaterialButton helpDealerWebBtn,
      @NonNull View helpDealerWebDiv, @NonNull MaterialTextView helpDealerWebSettingTitleTv,
      @NonNull MaterialTextView helpDealerWebSettingTv, @NonNull ConstraintLayout helpRootLl,
      @NonNull MaterialToolbar helpTb, @NonNull MaterialButton helpTopic1Btn,
      @NonNull MaterialButton helpTopic2Btn, @NonNull MaterialButton helpWebBtn,
      @NonNull MaterialTextView helpWebHeadingTv, @NonNull MaterialTextView helpWebTextTv,
      @NonNull MaterialTextView helpWebTv, @NonNull ConstraintLayout profileAppsettings) {
    this.rootView = rootView;
    this.helpCaptionTv = helpCaptionTv;
    this.helpContentCl = helpContentCl;
    this.helpCv = helpCv;
    this.helpDealerAddressBtn = helpDealerAddressBtn;
    this.helpDealerAddressTv = helpDealerAddressTv;
    this.helpDealerCl = helpDealerCl;
    this.helpDealerCv = helpDealerCv;
    this.helpDealerEmailBtn = helpDealerEmailBtn;
    this.helpDealerEmailDiv = helpDealerEmailDiv;
    this.helpDealerEmailSettingTv = helpDealerEmailSettingTv;
    this.helpDealerEmailTitleTv = helpDealerEmailTitleTv;
    this.helpDealerHeadingTv = helpDealerHeadingTv;
    this.helpDealerNameTv = helpDealerNameTv;
    this.helpDealerPhoneBtn = helpDealerPhoneBtn;
    this.helpDealerPhoneDiv = helpDealerPhoneDiv;
    this.helpDealerPhoneSettingTv = helpDealerPhoneSettingTv;
    this.helpDealerPhoneTitleTv = helpDealerPhoneTitleTv;
    this.helpDealerWebBtn = helpDealerWebBtn;
    this.helpDealerWebDiv = helpDealerWebDiv;
    this.helpDealerWebSettingTitleTv = helpDealerWebSettingTitleTv;
    this.helpDealerWebSettingTv = helpDealerWebSettingTv;
    this.helpRootLl = helpRootLl;
    this.helpTb = helpTb;
    this.helpTopic1Btn = helpTopic1Btn;
    this.helpTopic2Btn = helpTopic2Btn;
    this.helpWebBtn = helpWebBtn;
    this.helpWebHeadingTv = helpWebHeadingTv;
    this.helpWebTextTv = helpWebTextTv;
    this.helpWebTv = helpWebTv;
    this.profileAppsettings = profileAppsettings;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers need no
   * cast to use the root as its concrete layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a standalone tree: with no parent, the root gets no layout params from one and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityBlissHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlissHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params for the root
    // from parent without adding it; the attach, if wanted, is done by hand next.
    View root = inflater.inflate(R.layout.activity_bliss_help, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root is already attached to parent
    // when the exception escapes.
    return bind(root);
  }

  /**
   * Checks the tree under rootView against every id the layout requires and returns the filled
   * binding; rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityBlissHelpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // The labeled block lets any failed check jump straight to the error path after it; reaching
    // the return inside means all lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed; the checks run in this fixed order, so when helpCv and helpTb are both absent,
      // only helpCv is named.
      id = R.id.helpCaptionTv;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view carries the id; the result is cast to the declared type on assignment.
      MaterialTextView helpCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (helpCaptionTv == null) {
        break missingId;
      }

      id = R.id.helpContentCl;
      ConstraintLayout helpContentCl = ViewBindings.findChildViewById(rootView, id);
      if (helpContentCl == null) {
        break missingId;
      }

      id = R.id.helpCv;
      MaterialCardView helpCv = ViewBindings.findChildViewById(rootView, id);
      if (helpCv == null) {
        break missingId;
      }

      id = R.id.helpDealerAddressBtn;
      MaterialButton helpDealerAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerAddressBtn == null) {
        break missingId;
      }

      id = R.id.helpDealerAddressTv;
      MaterialTextView helpDealerAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerAddressTv == null) {
        break missingId;
      }

      id = R.id.helpDealerCl;
      ConstraintLayout helpDealerCl = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerCl == null) {
        break missingId;
      }

      id = R.id.helpDealerCv;
      MaterialCardView helpDealerCv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerCv == null) {
        break missingId;
      }

      id = R.id.helpDealerEmailBtn;
      MaterialButton helpDealerEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerEmailBtn == null) {
        break missingId;
      }

      id = R.id.helpDealerEmailDiv;
      View helpDealerEmailDiv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerEmailDiv == null) {
        break missingId;
      }

      id = R.id.helpDealerEmailSettingTv;
      MaterialTextView helpDealerEmailSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerEmailSettingTv == null) {
        break missingId;
      }

      id = R.id.helpDealerEmailTitleTv;
      MaterialTextView helpDealerEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.helpDealerHeadingTv;
      MaterialTextView helpDealerHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerHeadingTv == null) {
        break missingId;
      }

      id = R.id.helpDealerNameTv;
      MaterialTextView helpDealerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerNameTv == null) {
        break missingId;
      }

      id = R.id.helpDealerPhoneBtn;
      MaterialButton helpDealerPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerPhoneBtn == null) {
        break missingId;
      }

      id = R.id.helpDealerPhoneDiv;
      View helpDealerPhoneDiv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerPhoneDiv == null) {
        break missingId;
      }

      id = R.id.helpDealerPhoneSettingTv;
      MaterialTextView helpDealerPhoneSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerPhoneSettingTv == null) {
        break missingId;
      }

      id = R.id.helpDealerPhoneTitleTv;
      MaterialTextView helpDealerPhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerPhoneTitleTv == null) {
        break missingId;
      }

      id = R.id.helpDealerWebBtn;
      MaterialButton helpDealerWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerWebBtn == null) {
        break missingId;
      }

      id = R.id.helpDealerWebDiv;
      View helpDealerWebDiv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerWebDiv == null) {
        break missingId;
      }

      id = R.id.helpDealerWebSettingTitleTv;
      MaterialTextView helpDealerWebSettingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerWebSettingTitleTv == null) {
        break missingId;
      }

      id = R.id.helpDealerWebSettingTv;
      MaterialTextView helpDealerWebSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (helpDealerWebSettingTv == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, so no missing-id check applies here; a
      // root of another class throws ClassCastException at this point.
      ConstraintLayout helpRootLl = (ConstraintLayout) rootView;

      id = R.id.helpTb;
      MaterialToolbar helpTb = ViewBindings.findChildViewById(rootView, id);
      if (helpTb == null) {
        break missingId;
      }

      id = R.id.helpTopic1Btn;
      MaterialButton helpTopic1Btn = ViewBindings.findChildViewById(rootView, id);
      if (helpTopic1Btn == null) {
        break missingId;
      }

      id = R.id.helpTopic2Btn;
      MaterialButton helpTopic2Btn = ViewBindings.findChildViewById(rootView, id);
      if (helpTopic2Btn == null) {
        break missingId;
      }

      id = R.id.helpWebBtn;
      MaterialButton helpWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpWebBtn == null) {
        break missingId;
      }

      id = R.id.helpWebHeadingTv;
      MaterialTextView helpWebHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (helpWebHeadingTv == null) {
        break missingId;
      }

      id = R.id.helpWebTextTv;
      MaterialTextView helpWebTextTv = ViewBindings.findChildViewById(rootView, id);
      if (helpWebTextTv == null) {
        break missingId;
      }

      id = R.id.helpWebTv;
      MaterialTextView helpWebTv = ViewBindings.findChildViewById(rootView, id);
      if (helpWebTv == null) {
        break missingId;
      }

      id = R.id.profileAppsettings;
      ConstraintLayout profileAppsettings = ViewBindings.findChildViewById(rootView, id);
      if (profileAppsettings == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the root
      // field, which gives the same object as helpRootLl.
      return new ActivityBlissHelpBinding((ConstraintLayout) rootView, helpCaptionTv, helpContentCl,
          helpCv, helpDealerAddressBtn, helpDealerAddressTv, helpDealerCl, helpDealerCv,
          helpDealerEmailBtn, helpDealerEmailDiv, helpDealerEmailSettingTv, helpDealerEmailTitleTv,
          helpDealerHeadingTv, helpDealerNameTv, helpDealerPhoneBtn, helpDealerPhoneDiv,
          helpDealerPhoneSettingTv, helpDealerPhoneTitleTv, helpDealerWebBtn, helpDealerWebDiv,
          helpDealerWebSettingTitleTv, helpDealerWebSettingTv, helpRootLl, helpTb, helpTopic1Btn,
          helpTopic2Btn, helpWebBtn, helpWebHeadingTv, helpWebTextTv, helpWebTv, profileAppsettings);
    }
    // getResourceName turns the numeric id left over from the last assignment into its full
    // resource name, of the form package:type/entry, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
