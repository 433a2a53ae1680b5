/*
 * Binds the views of the generic Bluetooth dialog layout to typed fields, so callers can set the
 * header image, title, message and three buttons without repeated lookups. The inflate methods
 * build the hierarchy from the layout resource and pass its root to bind. bind finds each child by
 * id and constructs the holder; it can also be called on a view inflated elsewhere. The root
 * LinearLayout is stored twice, as rootView and genericRootLL.
 */
package nl.rendalio.bluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bluetooth.R;

public final class BluetoothDialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genericHeaderIv;

  @NonNull
  public final TextView genericMessageTv;

  @NonNull
  public final Button genericNegativeBtn;

  @NonNull
  public final Button genericNeutralBtn;

  @NonNull
  public final Button genericPositiveBtn;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout genericRootLL;

  @NonNull
  public final TextView genericTitleTv;

  private BluetoothDialogGenericBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView genericHeaderIv, @NonNull TextView genericMessageTv,
      @NonNull Button genericNegativeBtn, @NonNull Button genericNeutralBtn,
      @NonNull Button genericPositiveBtn, @NonNull LinearLayout genericRootLL,
      @NonNull TextView genericTitleTv) {
    this.rootView = rootView;
    this.genericHeaderIv = genericHeaderIv;
    this.genericMessageTv = genericMessageTv;
    this.genericNegativeBtn = genericNegativeBtn;
    this.genericNeutralBtn = genericNeutralBtn;
    this.genericPositiveBtn = genericPositiveBtn;
    this.genericRootLL = genericRootLL;
    this.genericTitleTv = genericTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothDialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the layout_* attributes of the layout's root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothDialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflated root itself is what gets bound; it is added to the
    // parent by hand only on request. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bluetooth_dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothDialogGenericBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id still holding the lookup that failed. The block's end is
    // reached only that way, because the success path returns inside it.
    missingId: {
      id = R.id.genericHeaderIv;
      ImageView genericHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (genericHeaderIv == null) {
        break missingId;
      }

      id = R.id.genericMessageTv;
      TextView genericMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (genericMessageTv == null) {
        break missingId;
      }

      id = R.id.genericNegativeBtn;
      Button genericNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericNegativeBtn == null) {
        break missingId;
      }

      id = R.id.genericNeutralBtn;
      Button genericNeutralBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericNeutralBtn == null) {
        break missingId;
      }

      id = R.id.genericPositiveBtn;
      Button genericPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (genericPositiveBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      LinearLayout genericRootLL = (LinearLayout) rootView;

      id = R.id.genericTitleTv;
      TextView genericTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (genericTitleTv == null) {
        break missingId;
      }

      return new BluetoothDialogGenericBinding((LinearLayout) rootView, genericHeaderIv,
          genericMessageTv, genericNegativeBtn, genericNeutralBtn, genericPositiveBtn,
          genericRootLL, genericTitleTv);
    }
    // Converts the numeric id to its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
