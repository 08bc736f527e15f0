/*
 * Binds R.layout.dialog_kingdoms to five typed Button fields: ButtonDiamond, ButtonKing,
 * ButtonLotosh, ButtonQueens and buttonTrix. Callers get an instance from inflate, which builds
 * the tree and passes it to bind, or from bind on a tree they already have. bind checks the five
 * ids in that order and stops at the first missing one, so a returned binding never has a null
 * field. The root itself is cast to LinearLayout, not looked up.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brateto.trix.R;

public final class DialogKingdomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ButtonDiamond;

  @NonNull
  public final Button ButtonKing;

  @NonNull
  public final Button ButtonLotosh;

  @NonNull
  public final Button ButtonQueens;

  @NonNull
  public final Button buttonTrix;

  private DialogKingdomsBinding(@NonNull LinearLayout rootView, @NonNull Button ButtonDiamond,
      @NonNull Button ButtonKing, @NonNull Button ButtonLotosh, @NonNull Button ButtonQueens,
      @NonNull Button buttonTrix) {
    this.rootView = rootView;
    this.ButtonDiamond = ButtonDiamond;
    this.ButtonKing = ButtonKing;
    this.ButtonLotosh = ButtonLotosh;
    this.ButtonQueens = ButtonQueens;
    this.buttonTrix = buttonTrix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKingdomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKingdomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Passing true here would make inflate
    // return the parent, and bind would then look for the buttons in the wrong tree.
    View root = inflater.inflate(R.layout.dialog_kingdoms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKingdomsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If ButtonKing and buttonTrix are both absent, the break happens at ButtonKing, so only it is
    // named in the exception.
    missingId: {
      id = R.id.ButtonDiamond;
      Button ButtonDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDiamond == null) {
        break missingId;
      }

      id = R.id.ButtonKing;
      Button ButtonKing = ViewBindings.findChildViewById(rootView, id);
      if (ButtonKing == null) {
        break missingId;
      }

      id = R.id.ButtonLotosh;
      Button ButtonLotosh = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLotosh == null) {
        break missingId;
      }

      id = R.id.ButtonQueens;
      Button ButtonQueens = ViewBindings.findChildViewById(rootView, id);
      if (ButtonQueens == null) {
        break missingId;
      }

      id = R.id.buttonTrix;
      Button buttonTrix = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrix == null) {
        break missingId;
      }

      return new DialogKingdomsBinding((LinearLayout) rootView, ButtonDiamond, ButtonKing,
          ButtonLotosh, ButtonQueens, buttonTrix);
    }
    // Runs only after a break, with id set to the lookup that returned null. getResourceName gives
    // the package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
