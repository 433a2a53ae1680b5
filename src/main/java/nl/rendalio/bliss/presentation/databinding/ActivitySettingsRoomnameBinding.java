/*
 * Binds the six child views of the activity_settings_roomname layout, along with its
 * ConstraintLayout root, to final fields. The inflate overloads inflate the layout and pass the
 * root to bind. bind checks each required id in order beneath it and either returns a complete
 * instance or throws on the first id it cannot find.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

/**
 * Fields are public and final; holding an instance means every one was found under the root.
 */
public final class ActivitySettingsRoomnameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named progressBar, so its id is R.id.progressBar and its lookup in bind uses that id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView roomNameCv;

  @NonNull
  public final TextInputEditText roomNameEt;

  @NonNull
  public final MaterialTextView roomNameHintTv;

  @NonNull
  public final MaterialToolbar roomNameTb;

  @NonNull
  public final TextInputLayout roomNameTil;

  /**
   * Only bind calls this, with six non-null views from its lookups and the cast root.
   */
  private ActivitySettingsRoomnameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull MaterialCardView roomNameCv,
      @NonNull TextInputEditText roomNameEt, @NonNull MaterialTextView roomNameHintTv,
      @NonNull MaterialToolbar roomNameTb, @NonNull TextInputLayout roomNameTil) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.roomNameCv = roomNameCv;
    this.roomNameEt = roomNameEt;
    this.roomNameHintTv = roomNameHintTv;
    this.roomNameTb = roomNameTb;
    this.roomNameTil = roomNameTil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRoomnameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attach, and the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRoomnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the addView call below does
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_roomname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure surfaces with the root already in parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all six ids beneath it; any id lookup
   * failure ends in the throw after the block.
   */
  @NonNull
  public static ActivitySettingsRoomnameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so a break carries the failing id out. If roomNameHintTv
      // alone were missing, three lookups succeed and id ends as R.id.roomNameHintTv.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.roomNameCv;
      MaterialCardView roomNameCv = ViewBindings.findChildViewById(rootView, id);
      if (roomNameCv == null) {
        break missingId;
      }

      id = R.id.roomNameEt;
      TextInputEditText roomNameEt = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEt == null) {
        break missingId;
      }

      id = R.id.roomNameHintTv;
      MaterialTextView roomNameHintTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNameHintTv == null) {
        break missingId;
      }

      id = R.id.roomNameTb;
      MaterialToolbar roomNameTb = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTb == null) {
        break missingId;
      }

      id = R.id.roomNameTil;
      TextInputLayout roomNameTil = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTil == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check; a root of another type throws
      // ClassCastException here.
      return new ActivitySettingsRoomnameBinding((ConstraintLayout) rootView, progressBar,
          roomNameCv, roomNameEt, roomNameHintTv, roomNameTb, roomNameTil);
    }
    // getResourceName gives the full resource name of the missing id for the message; an id the
    // resources do not know makes it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
