/*
 * Binds a card layout that holds a text input inside its wrapper layout and a radio group, with
 * the card itself as the root. inflate produces the views and calls bind. bind casts the root,
 * then finds the three children in order, and throws with the resource name of the first one
 * missing.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.rendalio.bliss.presentation.R;

public final class IncludeConfigroomCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final MaterialCardView configRoomCv;

  @NonNull
  public final TextInputEditText configRoomEt;

  @NonNull
  public final RadioGroup configRoomRg;

  @NonNull
  public final TextInputLayout configRoomTil;

  private IncludeConfigroomCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView configRoomCv, @NonNull TextInputEditText configRoomEt,
      @NonNull RadioGroup configRoomRg, @NonNull TextInputLayout configRoomTil) {
    this.rootView = rootView;
    this.configRoomCv = configRoomCv;
    this.configRoomEt = configRoomEt;
    this.configRoomRg = configRoomRg;
    this.configRoomTil = configRoomTil;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConfigroomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConfigroomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and the attach follows separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_configroom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConfigroomCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first in this class, so a root that is not a MaterialCardView throws
      // ClassCastException before any lookup runs, and no missing-id message is produced.
      MaterialCardView configRoomCv = (MaterialCardView) rootView;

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

      // Checked last: a layout lacking both configRoomRg and configRoomTil reports configRoomRg,
      // because the block is left at the first failure.
      id = R.id.configRoomTil;
      TextInputLayout configRoomTil = ViewBindings.findChildViewById(rootView, id);
      if (configRoomTil == null) {
        break missingId;
      }

      return new IncludeConfigroomCardBinding((MaterialCardView) rootView, configRoomCv,
          configRoomEt, configRoomRg, configRoomTil);
    }
    // Turns the failed id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
