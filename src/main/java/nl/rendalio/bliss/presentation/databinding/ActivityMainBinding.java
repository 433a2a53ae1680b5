/*
 * Binds the views of the activity_main layout, rooted at a FrameLayout, to seven typed fields:
 * inflate builds the tree from R.layout.activity_main and passes its root to bind, which looks up
 * each view by id and returns one instance holding them all. bind either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import nl.rendalio.bliss.presentation.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot with the narrowed FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the platform android.widget.Toolbar, not a Material toolbar, so code using it works
   * with the framework Toolbar API.
   */
  @NonNull
  public final Toolbar mainTbTb;

  @NonNull
  public final MaterialButton newDeviceBtn;

  @NonNull
  public final MaterialButton newMultiBtn;

  @NonNull
  public final MaterialRadioButton radioButtonOne;

  @NonNull
  public final MaterialRadioButton radioButtonTwo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialButton themeBtn;

  /**
   * Private: an instance exists only after bind has found all seven views.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Toolbar mainTbTb,
      @NonNull MaterialButton newDeviceBtn, @NonNull MaterialButton newMultiBtn,
      @NonNull MaterialRadioButton radioButtonOne, @NonNull MaterialRadioButton radioButtonTwo,
      @NonNull RadioGroup radioGroup, @NonNull MaterialButton themeBtn) {
    this.rootView = rootView;
    this.mainTbTb = mainTbTb;
    this.newDeviceBtn = newDeviceBtn;
    this.newMultiBtn = newMultiBtn;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.radioGroup = radioGroup;
    this.themeBtn = themeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated top view rather than parent; a given
    // parent only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every break skips the return, so only a full set of lookups reaches the constructor, and id
    // keeps the id that failed.
    missingId: {
      id = R.id.mainTbTb;
      Toolbar mainTbTb = ViewBindings.findChildViewById(rootView, id);
      if (mainTbTb == null) {
        break missingId;
      }

      id = R.id.newDeviceBtn;
      MaterialButton newDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceBtn == null) {
        break missingId;
      }

      id = R.id.newMultiBtn;
      MaterialButton newMultiBtn = ViewBindings.findChildViewById(rootView, id);
      if (newMultiBtn == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camelCase, so a missing view here is
      // reported by its entry name radio_button_one, not by the field name.
      id = R.id.radio_button_one;
      MaterialRadioButton radioButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOne == null) {
        break missingId;
      }

      id = R.id.radio_button_two;
      MaterialRadioButton radioButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTwo == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.themeBtn;
      MaterialButton themeBtn = ViewBindings.findChildViewById(rootView, id);
      if (themeBtn == null) {
        break missingId;
      }

      // The cast assumes the top view is a FrameLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((FrameLayout) rootView, mainTbTb, newDeviceBtn, newMultiBtn,
          radioButtonOne, radioButtonTwo, radioGroup, themeBtn);
    }
    // Converts the numeric id of the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
