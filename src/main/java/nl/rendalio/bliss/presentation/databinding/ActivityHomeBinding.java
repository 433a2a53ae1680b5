/*
 * Binds the views of the home screen layout to typed final fields, so callers reach each view
 * directly. Among the bound views are a ComposeView, which can host Compose content inside this
 * view tree, LinearLayout containers, and image buttons. Either inflate overload inflates
 * R.layout.activity_home and passes the root to bind. bind looks up each of the twelve required
 * children, throws and names the first one that is absent, and builds the binding only when all
 * twelve are found. getRoot returns the view that bind received.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import nl.rendalio.bliss.presentation.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. Any other root type makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attentionIcon;

  /**
   * A ComposeView, which lets Compose UI be set on a child of this view-based layout.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MaterialButton homeEmptyBtn;

  @NonNull
  public final LinearLayout homeEmptyLl;

  @NonNull
  public final ImageView homeLogoIv;

  @NonNull
  public final LinearLayout homeRoomContainer;

  @NonNull
  public final ImageButton homeSettingBtn;

  @NonNull
  public final MaterialToolbar homeTb;

  @NonNull
  public final ImageButton homeUserBtn;

  @NonNull
  public final ImageButton lowBatteryBtn;

  @NonNull
  public final LinearLayout noInternetLL;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private, so an instance exists only after bind has found all twelve views.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attentionIcon,
      @NonNull ComposeView composeView, @NonNull MaterialButton homeEmptyBtn,
      @NonNull LinearLayout homeEmptyLl, @NonNull ImageView homeLogoIv,
      @NonNull LinearLayout homeRoomContainer, @NonNull ImageButton homeSettingBtn,
      @NonNull MaterialToolbar homeTb, @NonNull ImageButton homeUserBtn,
      @NonNull ImageButton lowBatteryBtn, @NonNull LinearLayout noInternetLL,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.attentionIcon = attentionIcon;
    this.composeView = composeView;
    this.homeEmptyBtn = homeEmptyBtn;
    this.homeEmptyLl = homeEmptyLl;
    this.homeLogoIv = homeLogoIv;
    this.homeRoomContainer = homeRoomContainer;
    this.homeSettingBtn = homeSettingBtn;
    this.homeTb = homeTb;
    this.homeUserBtn = homeUserBtn;
    this.lowBatteryBtn = lowBatteryBtn;
    this.noInternetLL = noInternetLL;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because false keeps the inflater from adding the
    // view. Adding it happens in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still naming the view being looked
    // for, so the constructor is skipped. Lookups follow alphabetical order of field name, from
    // attentionIcon to tryAgainButton. If both homeTb and noInternetLL are absent, only homeTb is
    // reported, because it comes first.
    missingId: {
      id = R.id.attentionIcon;
      ImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.homeEmptyBtn;
      MaterialButton homeEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeEmptyBtn == null) {
        break missingId;
      }

      id = R.id.homeEmptyLl;
      LinearLayout homeEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (homeEmptyLl == null) {
        break missingId;
      }

      id = R.id.homeLogoIv;
      ImageView homeLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoIv == null) {
        break missingId;
      }

      id = R.id.homeRoomContainer;
      LinearLayout homeRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRoomContainer == null) {
        break missingId;
      }

      id = R.id.homeSettingBtn;
      ImageButton homeSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingBtn == null) {
        break missingId;
      }

      id = R.id.homeTb;
      MaterialToolbar homeTb = ViewBindings.findChildViewById(rootView, id);
      if (homeTb == null) {
        break missingId;
      }

      id = R.id.homeUserBtn;
      ImageButton homeUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeUserBtn == null) {
        break missingId;
      }

      id = R.id.lowBatteryBtn;
      ImageButton lowBatteryBtn = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryBtn == null) {
        break missingId;
      }

      id = R.id.noInternetLL;
      LinearLayout noInternetLL = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLL == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActivityHomeBinding((ConstraintLayout) rootView, attentionIcon, composeView,
          homeEmptyBtn, homeEmptyLl, homeLogoIv, homeRoomContainer, homeSettingBtn, homeTb,
          homeUserBtn, lowBatteryBtn, noInternetLL, tryAgainButton);
    }
    // Gives the package:type/entry resource name for the id that failed. For an absent
    // lowBatteryBtn, the message ends with id/lowBatteryBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
