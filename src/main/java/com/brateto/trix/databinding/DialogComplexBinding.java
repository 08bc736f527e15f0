/*
 * Binds the two-button layout R.layout.dialog_complex to the typed fields buttonComplex and
 * buttonTrix. inflate builds the tree without letting the inflater attach it, then calls bind.
 * bind looks up both buttons in order and throws NullPointerException naming the first one absent.
 * The root must be a LinearLayout or the cast in bind fails.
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

public final class DialogComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonComplex;

  @NonNull
  public final Button buttonTrix;

  private DialogComplexBinding(@NonNull LinearLayout rootView, @NonNull Button buttonComplex,
      @NonNull Button buttonTrix) {
    this.rootView = rootView;
    this.buttonComplex = buttonComplex;
    this.buttonTrix = buttonTrix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is named when both buttons are absent: buttonComplex, since it
    // is checked first.
    missingId: {
      id = R.id.buttonComplex;
      Button buttonComplex = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplex == null) {
        break missingId;
      }

      id = R.id.buttonTrix;
      Button buttonTrix = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrix == null) {
        break missingId;
      }

      return new DialogComplexBinding((LinearLayout) rootView, buttonComplex, buttonTrix);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
