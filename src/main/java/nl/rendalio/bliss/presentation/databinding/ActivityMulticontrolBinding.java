/*
 * Binds the views of the activity_multicontrol layout, rooted at a LinearLayout, to eight typed
 * fields: six plain Buttons, an inner LinearLayout and a platform Toolbar. inflate builds the tree
 * from R.layout.activity_multicontrol and hands the root to bind. bind checks each id in turn and
 * constructs an instance only once all of them are found; otherwise it throws with the name of the
 * first missing id.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bliss.presentation.R;

public final class ActivityMulticontrolBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button multi1Btn;

  @NonNull
  public final Button multi2Btn;

  @NonNull
  public final Button multi3Btn;

  @NonNull
  public final Button multiConnectBtn;

  /**
   * Kept as its concrete LinearLayout type, so callers can add or remove its children without
   * casting.
   */
  @NonNull
  public final LinearLayout multiDevicesLl;

  @NonNull
  public final Button multiDisConnectBtn;

  @NonNull
  public final Button multiStopBtn;

  /**
   * The framework android.widget.Toolbar rather than a Material toolbar.
   */
  @NonNull
  public final Toolbar multiTb;

  /**
   * Private, so instances exist only through bind, after all eight lookups have succeeded.
   */
  private ActivityMulticontrolBinding(@NonNull LinearLayout rootView, @NonNull Button multi1Btn,
      @NonNull Button multi2Btn, @NonNull Button multi3Btn, @NonNull Button multiConnectBtn,
      @NonNull LinearLayout multiDevicesLl, @NonNull Button multiDisConnectBtn,
      @NonNull Button multiStopBtn, @NonNull Toolbar multiTb) {
    this.rootView = rootView;
    this.multi1Btn = multi1Btn;
    this.multi2Btn = multi2Btn;
    this.multi3Btn = multi3Btn;
    this.multiConnectBtn = multiConnectBtn;
    this.multiDevicesLl = multiDevicesLl;
    this.multiDisConnectBtn = multiDisConnectBtn;
    this.multiStopBtn = multiStopBtn;
    this.multiTb = multiTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMulticontrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMulticontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's own top view even when a parent is
    // given; the parent only provides layout params at this point.
    View root = inflater.inflate(R.layout.activity_multicontrol, parent, false);
    // Here parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMulticontrolBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every break from this block leads to the throw; only the return inside it leaves bind
    // normally.
    missingId: {
      // The checks run in this order, and the first id that is not found ends the search.
      id = R.id.multi1Btn;
      Button multi1Btn = ViewBindings.findChildViewById(rootView, id);
      if (multi1Btn == null) {
        break missingId;
      }

      id = R.id.multi2Btn;
      Button multi2Btn = ViewBindings.findChildViewById(rootView, id);
      if (multi2Btn == null) {
        break missingId;
      }

      id = R.id.multi3Btn;
      Button multi3Btn = ViewBindings.findChildViewById(rootView, id);
      if (multi3Btn == null) {
        break missingId;
      }

      id = R.id.multiConnectBtn;
      Button multiConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiConnectBtn == null) {
        break missingId;
      }

      id = R.id.multiDevicesLl;
      LinearLayout multiDevicesLl = ViewBindings.findChildViewById(rootView, id);
      if (multiDevicesLl == null) {
        break missingId;
      }

      id = R.id.multiDisConnectBtn;
      Button multiDisConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiDisConnectBtn == null) {
        break missingId;
      }

      id = R.id.multiStopBtn;
      Button multiStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiStopBtn == null) {
        break missingId;
      }

      // This is the last lookup: if only multiTb were absent, the seven above would pass and id
      // would be R.id.multiTb when the break reaches the throw.
      id = R.id.multiTb;
      Toolbar multiTb = ViewBindings.findChildViewById(rootView, id);
      if (multiTb == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; otherwise a
      // ClassCastException is thrown here.
      return new ActivityMulticontrolBinding((LinearLayout) rootView, multi1Btn, multi2Btn,
          multi3Btn, multiConnectBtn, multiDevicesLl, multiDisConnectBtn, multiStopBtn, multiTb);
    }
    // Looks up the package:type/entry name of the failed id, so the message shows, for example,
    // id/multiStopBtn instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
