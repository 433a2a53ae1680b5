/*
 * Binds the views of the activity_settings_openfabric layout to typed fields so callers can skip
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required id under that root in a fixed order and then either builds a new instance or
 * throws, naming the first id it could not find. An instance holds final references to views it
 * did not create, and the layout root stays private behind getRoot.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 */
public final class ActivitySettingsOpenfabricBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it was given to that type before storing
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton openFabricContent1Btn;

  @NonNull
  public final ConstraintLayout openFabricContentFl;

  @NonNull
  public final MaterialTextView openFabricContentHeader;

  @NonNull
  public final MaterialTextView openFabricContentSubHeader;

  @NonNull
  public final MaterialButton openFabricGetHelpTv;

  @NonNull
  public final ImageView openFabricIv;

  @NonNull
  public final MaterialButton openFabricStepDownBtn;

  @NonNull
  public final MaterialButton openFabricStepUpBtn;

  @NonNull
  public final MaterialTextView openFabricSteppingCalloutTv;

  @NonNull
  public final MaterialCardView openFabricSteppingCw;

  @NonNull
  public final MaterialTextView openFabricSteppingTitleTv;

  @NonNull
  public final MaterialButton openFabricStopBtn;

  @NonNull
  public final MaterialToolbar openFabricTb;

  /**
   * Private so that only bind can create an instance, and only after all thirteen lookups have
   * succeeded; it stores the references exactly as given.
   */
  private ActivitySettingsOpenfabricBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton openFabricContent1Btn, @NonNull ConstraintLayout openFabricContentFl,
      @NonNull MaterialTextView openFabricContentHeader,
      @NonNull MaterialTextView openFabricContentSubHeader,
      @NonNull MaterialButton openFabricGetHelpTv, @NonNull ImageView openFabricIv,
      @NonNull MaterialButton openFabricStepDownBtn, @NonNull MaterialButton openFabricStepUpBtn,
      @NonNull MaterialTextView openFabricSteppingCalloutTv,
      @NonNull MaterialCardView openFabricSteppingCw,
      @NonNull MaterialTextView openFabricSteppingTitleTv,
      @NonNull MaterialButton openFabricStopBtn, @NonNull MaterialToolbar openFabricTb) {
    this.rootView = rootView;
    this.openFabricContent1Btn = openFabricContent1Btn;
    this.openFabricContentFl = openFabricContentFl;
    this.openFabricContentHeader = openFabricContentHeader;
    this.openFabricContentSubHeader = openFabricContentSubHeader;
    this.openFabricGetHelpTv = openFabricGetHelpTv;
    this.openFabricIv = openFabricIv;
    this.openFabricStepDownBtn = openFabricStepDownBtn;
    this.openFabricStepUpBtn = openFabricStepUpBtn;
    this.openFabricSteppingCalloutTv = openFabricSteppingCalloutTv;
    this.openFabricSteppingCw = openFabricSteppingCw;
    this.openFabricSteppingTitleTv = openFabricSteppingTitleTv;
    this.openFabricStopBtn = openFabricStopBtn;
    this.openFabricTb = openFabricTb;
  }

  /**
   * Returns the same root passed to bind, and every field view was found among its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsOpenfabricBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root have nothing to resolve against,
    // and adding the view to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsOpenfabricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false lets the inflater build layout params for the root
    // from parent, but the adding is done in the step below instead. So a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_openfabric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every listed id beneath it. A root of another type
   * fails at the cast, and a missing id fails at the throw after the block.
   */
  @NonNull
  public static ActivitySettingsOpenfabricBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id on the view that failed. For
      // example, if only openFabricGetHelpTv were absent, the first four lookups pass and id ends
      // equal to R.id.openFabricGetHelpTv.
      id = R.id.openFabricContent1Btn;
      MaterialButton openFabricContent1Btn = ViewBindings.findChildViewById(rootView, id);
      if (openFabricContent1Btn == null) {
        break missingId;
      }

      id = R.id.openFabricContentFl;
      ConstraintLayout openFabricContentFl = ViewBindings.findChildViewById(rootView, id);
      if (openFabricContentFl == null) {
        break missingId;
      }

      id = R.id.openFabricContentHeader;
      MaterialTextView openFabricContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (openFabricContentHeader == null) {
        break missingId;
      }

      id = R.id.openFabricContentSubHeader;
      MaterialTextView openFabricContentSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (openFabricContentSubHeader == null) {
        break missingId;
      }

      id = R.id.openFabricGetHelpTv;
      MaterialButton openFabricGetHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (openFabricGetHelpTv == null) {
        break missingId;
      }

      id = R.id.openFabricIv;
      ImageView openFabricIv = ViewBindings.findChildViewById(rootView, id);
      if (openFabricIv == null) {
        break missingId;
      }

      id = R.id.openFabricStepDownBtn;
      MaterialButton openFabricStepDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (openFabricStepDownBtn == null) {
        break missingId;
      }

      id = R.id.openFabricStepUpBtn;
      MaterialButton openFabricStepUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (openFabricStepUpBtn == null) {
        break missingId;
      }

      id = R.id.openFabricSteppingCalloutTv;
      MaterialTextView openFabricSteppingCalloutTv = ViewBindings.findChildViewById(rootView, id);
      if (openFabricSteppingCalloutTv == null) {
        break missingId;
      }

      id = R.id.openFabricSteppingCw;
      MaterialCardView openFabricSteppingCw = ViewBindings.findChildViewById(rootView, id);
      if (openFabricSteppingCw == null) {
        break missingId;
      }

      id = R.id.openFabricSteppingTitleTv;
      MaterialTextView openFabricSteppingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (openFabricSteppingTitleTv == null) {
        break missingId;
      }

      id = R.id.openFabricStopBtn;
      MaterialButton openFabricStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (openFabricStopBtn == null) {
        break missingId;
      }

      id = R.id.openFabricTb;
      MaterialToolbar openFabricTb = ViewBindings.findChildViewById(rootView, id);
      if (openFabricTb == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The cast fixes the ConstraintLayout
      // type that getRoot returns.
      return new ActivitySettingsOpenfabricBinding((ConstraintLayout) rootView, openFabricContent1Btn,
          openFabricContentFl, openFabricContentHeader, openFabricContentSubHeader,
          openFabricGetHelpTv, openFabricIv, openFabricStepDownBtn, openFabricStepUpBtn,
          openFabricSteppingCalloutTv, openFabricSteppingCw, openFabricSteppingTitleTv,
          openFabricStopBtn, openFabricTb);
    }
    // getResourceName turns the integer id into a package:type/name string, so the message names
    // the view rather than a number. It throws Resources.NotFoundException for an id these
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
