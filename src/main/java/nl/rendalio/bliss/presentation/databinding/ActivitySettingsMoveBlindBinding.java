/*
 * Holds typed references to the views of the move-blind settings layout: a toolbar, a card, a text
 * input layout with its edit text, and a radio group. Both inflate overloads build
 * R.layout.activity_settings_move_blind and pass the root to bind. bind finds all five views in
 * order and builds the binding, or throws naming the first id it cannot find.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySettingsMoveBlindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout configNameRoomTil;

  @NonNull
  public final MaterialCardView configRoomCv;

  @NonNull
  public final TextInputEditText configRoomEt;

  @NonNull
  public final RadioGroup configRoomRg;

  @NonNull
  public final MaterialToolbar roomNameTb;

  /**
   * Called only from bind once all five views are known to be non-null.
   */
  private ActivitySettingsMoveBlindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout configNameRoomTil, @NonNull MaterialCardView configRoomCv,
      @NonNull TextInputEditText configRoomEt, @NonNull RadioGroup configRoomRg,
      @NonNull MaterialToolbar roomNameTb) {
    this.rootView = rootView;
    this.configNameRoomTil = configNameRoomTil;
    this.configRoomCv = configRoomCv;
    this.configRoomEt = configRoomEt;
    this.configRoomRg = configRoomRg;
    this.roomNameTb = roomNameTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsMoveBlindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the view is added to it directly
   * otherwise.
   */
  @NonNull
  public static ActivitySettingsMoveBlindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind receives the layout's
    // own ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_settings_move_blind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the descendants of rootView, and the first missing one ends the
   * search with id set to it.
   */
  @NonNull
  public static ActivitySettingsMoveBlindBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.configNameRoomTil;
      TextInputLayout configNameRoomTil = ViewBindings.findChildViewById(rootView, id);
      if (configNameRoomTil == null) {
        break missingId;
      }

      id = R.id.configRoomCv;
      MaterialCardView configRoomCv = ViewBindings.findChildViewById(rootView, id);
      if (configRoomCv == null) {
        break missingId;
      }

      id = R.id.configRoomEt;
      TextInputEditText configRoomEt = ViewBindings.findChildViewById(rootView, id);
      if (configRoomEt == null) {
        break missingId;
      }

      id = R.id.configRoomRg;
      RadioGroup configRoomRg = ViewBindings.findChildViewById(rootView, id);
      if (configRoomRg == null) {
        break missingId;
      }

      id = R.id.roomNameTb;
      MaterialToolbar roomNameTb = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTb == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySettingsMoveBlindBinding((ConstraintLayout) rootView, configNameRoomTil,
          configRoomCv, configRoomEt, configRoomRg, roomNameTb);
    }
    // Example: if only roomNameTb is absent, the first four lookups succeed, and the message names
    // roomNameTb's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
