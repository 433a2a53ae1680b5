/*
 * Binds the room control card and its down, stop and up image buttons, exposing them as final
 * fields. Creation goes through inflate, which can add the card to a parent, and then bind. bind
 * looks up each button by ID and rejects the layout if any one is absent.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.rendalio.bliss.presentation.R;

public final class RoomControlCommandsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton roomDownBtn;

  @NonNull
  public final ImageButton roomStopBtn;

  @NonNull
  public final ImageButton roomUpBtn;

  private RoomControlCommandsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton roomDownBtn, @NonNull ImageButton roomStopBtn,
      @NonNull ImageButton roomUpBtn) {
    this.rootView = rootView;
    this.roomDownBtn = roomDownBtn;
    this.roomStopBtn = roomStopBtn;
    this.roomUpBtn = roomUpBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomControlCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card is inflated with no container to resolve its layout params
    // against, and attachToParent false keeps it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomControlCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_control_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomControlCommandsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.roomDownBtn;
      ImageButton roomDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomDownBtn == null) {
        break missingId;
      }

      id = R.id.roomStopBtn;
      ImageButton roomStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomStopBtn == null) {
        break missingId;
      }

      id = R.id.roomUpBtn;
      ImageButton roomUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomUpBtn == null) {
        break missingId;
      }

      return new RoomControlCommandsBinding((MaterialCardView) rootView, roomDownBtn, roomStopBtn,
          roomUpBtn);
    }
    // Example: if roomStopBtn is absent, id is R.id.roomStopBtn when the break fires. The message
    // then names that resource, and roomUpBtn is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
