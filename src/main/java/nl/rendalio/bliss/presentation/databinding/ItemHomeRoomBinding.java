/*
 * Binds the item_home_room card layout to ten typed child references: image views,
 * MaterialButtons, two MaterialTextViews and an ImageButton. inflate builds the tree from the
 * layout and hands it to bind. bind checks the ten child ids in field order and stores the views
 * with the card root in a new instance. All ten are required, and the first id that is absent ends
 * binding with a NullPointerException naming it.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemHomeRoomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView roomNSAddIv;

  /**
   * Despite its Tv suffix, this field is typed and looked up as a MaterialButton, so the view with
   * this id must be one.
   */
  @NonNull
  public final MaterialButton roomNSAddTv;

  @NonNull
  public final MaterialTextView roomNSCountTv;

  @NonNull
  public final MaterialButton roomNSDownBtn;

  @NonNull
  public final MaterialButton roomNSManualBtn;

  @NonNull
  public final MaterialTextView roomNSTitleTv;

  @NonNull
  public final MaterialButton roomNSUpBtn;

  @NonNull
  public final ImageButton roomNotSynchronizedBtn;

  @NonNull
  public final ImageView roomWSDownIv;

  @NonNull
  public final ImageView roomWSUpIv;

  private ItemHomeRoomBinding(@NonNull MaterialCardView rootView, @NonNull ImageView roomNSAddIv,
      @NonNull MaterialButton roomNSAddTv, @NonNull MaterialTextView roomNSCountTv,
      @NonNull MaterialButton roomNSDownBtn, @NonNull MaterialButton roomNSManualBtn,
      @NonNull MaterialTextView roomNSTitleTv, @NonNull MaterialButton roomNSUpBtn,
      @NonNull ImageButton roomNotSynchronizedBtn, @NonNull ImageView roomWSDownIv,
      @NonNull ImageView roomWSUpIv) {
    this.rootView = rootView;
    this.roomNSAddIv = roomNSAddIv;
    this.roomNSAddTv = roomNSAddTv;
    this.roomNSCountTv = roomNSCountTv;
    this.roomNSDownBtn = roomNSDownBtn;
    this.roomNSManualBtn = roomNSManualBtn;
    this.roomNSTitleTv = roomNSTitleTv;
    this.roomNSUpBtn = roomNSUpBtn;
    this.roomNotSynchronizedBtn = roomNotSynchronizedBtn;
    this.roomWSDownIv = roomWSDownIv;
    this.roomWSUpIv = roomWSUpIv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the card receives no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build matching layout params. attachToRoot false
    // keeps the return value as the card itself, which bind then casts to MaterialCardView.
    View root = inflater.inflate(R.layout.item_home_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRoomBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups follow in field order, and each reassigns id first. A single view that is not
    // found skips every later lookup and jumps to the throw.
    missingId: {
      id = R.id.roomNSAddIv;
      // findChildViewById's generic result is cast to the declared type at this assignment, so a
      // view with this id but of another class raises a ClassCastException here instead of the
      // missing-view error.
      ImageView roomNSAddIv = ViewBindings.findChildViewById(rootView, id);
      if (roomNSAddIv == null) {
        break missingId;
      }

      id = R.id.roomNSAddTv;
      MaterialButton roomNSAddTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNSAddTv == null) {
        break missingId;
      }

      id = R.id.roomNSCountTv;
      MaterialTextView roomNSCountTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNSCountTv == null) {
        break missingId;
      }

      id = R.id.roomNSDownBtn;
      MaterialButton roomNSDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomNSDownBtn == null) {
        break missingId;
      }

      id = R.id.roomNSManualBtn;
      MaterialButton roomNSManualBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomNSManualBtn == null) {
        break missingId;
      }

      id = R.id.roomNSTitleTv;
      MaterialTextView roomNSTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNSTitleTv == null) {
        break missingId;
      }

      id = R.id.roomNSUpBtn;
      MaterialButton roomNSUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomNSUpBtn == null) {
        break missingId;
      }

      id = R.id.roomNotSynchronizedBtn;
      ImageButton roomNotSynchronizedBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomNotSynchronizedBtn == null) {
        break missingId;
      }

      id = R.id.roomWSDownIv;
      ImageView roomWSDownIv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSDownIv == null) {
        break missingId;
      }

      id = R.id.roomWSUpIv;
      ImageView roomWSUpIv = ViewBindings.findChildViewById(rootView, id);
      if (roomWSUpIv == null) {
        break missingId;
      }

      return new ItemHomeRoomBinding((MaterialCardView) rootView, roomNSAddIv, roomNSAddTv,
          roomNSCountTv, roomNSDownBtn, roomNSManualBtn, roomNSTitleTv, roomNSUpBtn,
          roomNotSynchronizedBtn, roomWSDownIv, roomWSUpIv);
    }
    // Example: if roomNSTitleTv is absent, the five earlier views are found, id is
    // R.id.roomNSTitleTv, and the message is "Missing required view with ID: " followed by
    // <package>:id/roomNSTitleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
