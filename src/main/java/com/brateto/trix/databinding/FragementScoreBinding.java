/*
 * Binds R.layout.fragement_score to typed fields for a close button, two nested linear layouts and
 * a text view. inflate builds the tree and calls bind. bind finds each required child by id in a
 * fixed order and throws NullPointerException naming the first one absent. A returned instance
 * therefore has all four fields non-null, and its root is the layout's top LinearLayout.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brateto.trix.R;

public final class FragementScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout linearlayoutAd;

  @NonNull
  public final LinearLayout linearlayoutMain;

  @NonNull
  public final TextView textView6;

  private FragementScoreBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
      @NonNull LinearLayout linearlayoutAd, @NonNull LinearLayout linearlayoutMain,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.linearlayoutAd = linearlayoutAd;
    this.linearlayoutMain = linearlayoutMain;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the new root and not the parent. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragement_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementScoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is button_close, linearlayout_ad, linearlayout_main, textView6. The first of these
    // that is absent is the one the exception names.
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.linearlayout_ad;
      LinearLayout linearlayoutAd = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAd == null) {
        break missingId;
      }

      id = R.id.linearlayout_main;
      LinearLayout linearlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMain == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new FragementScoreBinding((LinearLayout) rootView, buttonClose, linearlayoutAd,
          linearlayoutMain, textView6);
    }
    // For example, a layout that lacks linearlayout_main but has the two earlier ids leaves id as
    // R.id.linearlayout_main. The message then ends with its full name,
    // com.brateto.trix:id/linearlayout_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
