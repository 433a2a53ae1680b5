/*
 * Inflates the item_timer layout, a LinearLayout root holding seven ToggleButtons and a
 * MaterialTextView, and binds each to a typed field. bind looks them up in alphabetical order of
 * the field names, not weekday order, throwing with the resource name of the first missing one,
 * then casts the root to LinearLayout.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton timerFriTb;

  @NonNull
  public final ToggleButton timerMonTb;

  @NonNull
  public final ToggleButton timerSatTb;

  @NonNull
  public final ToggleButton timerSunTb;

  @NonNull
  public final ToggleButton timerThuTb;

  @NonNull
  public final MaterialTextView timerTimeTv;

  @NonNull
  public final ToggleButton timerTueTb;

  @NonNull
  public final ToggleButton timerWedTb;

  /**
   * Seven of the eight view parameters are ToggleButtons in alphabetical order, Fri, Mon, Sat,
   * Sun, Thu, then Tue and Wed after timerTimeTv, so passing them in weekday order would compile
   * yet bind each field to the wrong button.
   */
  private ItemTimerBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton timerFriTb,
      @NonNull ToggleButton timerMonTb, @NonNull ToggleButton timerSatTb,
      @NonNull ToggleButton timerSunTb, @NonNull ToggleButton timerThuTb,
      @NonNull MaterialTextView timerTimeTv, @NonNull ToggleButton timerTueTb,
      @NonNull ToggleButton timerWedTb) {
    this.rootView = rootView;
    this.timerFriTb = timerFriTb;
    this.timerMonTb = timerMonTb;
    this.timerSatTb = timerSatTb;
    this.timerSunTb = timerSunTb;
    this.timerThuTb = timerThuTb;
    this.timerTimeTv = timerTimeTv;
    this.timerTueTb = timerTueTb;
    this.timerWedTb = timerWedTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so the
    // container the view later joins supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here; the view joins the parent only through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.timerFriTb;
      // The type is inferred from the variable, so a view under this id that is not a ToggleButton
      // throws ClassCastException here rather than being reported missing.
      ToggleButton timerFriTb = ViewBindings.findChildViewById(rootView, id);
      if (timerFriTb == null) {
        break missingId;
      }

      id = R.id.timerMonTb;
      ToggleButton timerMonTb = ViewBindings.findChildViewById(rootView, id);
      if (timerMonTb == null) {
        break missingId;
      }

      id = R.id.timerSatTb;
      ToggleButton timerSatTb = ViewBindings.findChildViewById(rootView, id);
      if (timerSatTb == null) {
        break missingId;
      }

      id = R.id.timerSunTb;
      ToggleButton timerSunTb = ViewBindings.findChildViewById(rootView, id);
      if (timerSunTb == null) {
        break missingId;
      }

      id = R.id.timerThuTb;
      ToggleButton timerThuTb = ViewBindings.findChildViewById(rootView, id);
      if (timerThuTb == null) {
        break missingId;
      }

      id = R.id.timerTimeTv;
      // The text view sits between Thu and Tue because the lookups follow the alphabetical field
      // order.
      MaterialTextView timerTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTimeTv == null) {
        break missingId;
      }

      id = R.id.timerTueTb;
      ToggleButton timerTueTb = ViewBindings.findChildViewById(rootView, id);
      if (timerTueTb == null) {
        break missingId;
      }

      id = R.id.timerWedTb;
      ToggleButton timerWedTb = ViewBindings.findChildViewById(rootView, id);
      if (timerWedTb == null) {
        break missingId;
      }

      return new ItemTimerBinding((LinearLayout) rootView, timerFriTb, timerMonTb, timerSatTb,
          timerSunTb, timerThuTb, timerTimeTv, timerTueTb, timerWedTb);
    }
    // Example: with timerMonTb and timerTueTb both missing, the Mon lookup breaks first, so id
    // holds R.id.timerMonTb and that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
