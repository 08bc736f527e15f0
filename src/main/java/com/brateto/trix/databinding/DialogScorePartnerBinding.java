/*
 * Binds R.layout.dialog_score_partner, a table layout with one named row, a text view and two
 * player text views, to typed fields. inflate creates the tree and calls bind. bind looks up the
 * five views in order below the root and throws on the first id it cannot find. Unlike the
 * four-player score binding, the root is not exposed as a public field and is reachable only
 * through getRoot.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brateto.trix.R;

public final class DialogScorePartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout tableLayoutScore;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewPlayer1;

  @NonNull
  public final TextView textViewPlayer2;

  private DialogScorePartnerBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout tableLayoutScore, @NonNull TableRow tableRow1,
      @NonNull TextView textView1, @NonNull TextView textViewPlayer1,
      @NonNull TextView textViewPlayer2) {
    this.rootView = rootView;
    this.tableLayoutScore = tableLayoutScore;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
    this.textViewPlayer1 = textViewPlayer1;
    this.textViewPlayer2 = textViewPlayer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScorePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScorePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_score_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScorePartnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so at any break id names the view just searched for. For
    // example, a missing textViewPlayer2 leaves id as R.id.textViewPlayer2 after the four earlier
    // views were found.
    missingId: {
      id = R.id.tableLayoutScore;
      TableLayout tableLayoutScore = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutScore == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewPlayer1;
      TextView textViewPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayer1 == null) {
        break missingId;
      }

      id = R.id.textViewPlayer2;
      TextView textViewPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayer2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all lookups, so a wrong root type is reported
      // only when every child id exists.
      return new DialogScorePartnerBinding((LinearLayout) rootView, tableLayoutScore, tableRow1,
          textView1, textViewPlayer1, textViewPlayer2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
