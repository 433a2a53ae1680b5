/*
 * Holds typed references to the three text views of the item_device layout so callers can reach
 * them without repeated lookups. Both inflate overloads lead into bind. bind looks up each child
 * by id in a fixed order and wraps the LinearLayout root and the found views in a new instance.
 * The first child it cannot find stops the lookup and raises a NullPointerException naming that
 * id, and a root that is not a LinearLayout fails at the cast.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bliss.presentation.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView deviceOutputTv;

  @NonNull
  public final TextView deviceStatusTv;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNameTv,
      @NonNull TextView deviceOutputTv, @NonNull TextView deviceStatusTv) {
    this.rootView = rootView;
    this.deviceNameTv = deviceNameTv;
    this.deviceOutputTv = deviceOutputTv;
    this.deviceStatusTv = deviceStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is the view bind needs. The parent only supplies layout params, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceNameTv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.deviceOutputTv;
      TextView deviceOutputTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceOutputTv == null) {
        break missingId;
      }

      id = R.id.deviceStatusTv;
      TextView deviceStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusTv == null) {
        break missingId;
      }

      return new ItemDeviceBinding((LinearLayout) rootView, deviceNameTv, deviceOutputTv,
          deviceStatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
