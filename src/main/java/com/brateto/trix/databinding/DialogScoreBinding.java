/*
 * Binds R.layout.dialog_score, a table layout with one named row, a text view and four player text
 * views, to typed fields. inflate creates the view tree and hands it to bind. bind takes the root
 * as linearLayout2 by casting, then looks up the table, the row and the five text views in order,
 * throwing on the first id it cannot find. Only a fully found set of views produces an instance.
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

public final class DialogScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object as rootView, because bind fills it by a cast
   * rather than an id lookup.
   */
  @NonNull
  public final LinearLayout linearLayout2;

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

  @NonNull
  public final TextView textViewPlayer3;

  @NonNull
  public final TextView textViewPlayer4;

  private DialogScoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout2,
      @NonNull TableLayout tableLayoutScore, @NonNull TableRow tableRow1,
      @NonNull TextView textView1, @NonNull TextView textViewPlayer1,
      @NonNull TextView textViewPlayer2, @NonNull TextView textViewPlayer3,
      @NonNull TextView textViewPlayer4) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.tableLayoutScore = tableLayoutScore;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
    this.textViewPlayer1 = textViewPlayer1;
    this.textViewPlayer2 = textViewPlayer2;
    this.textViewPlayer3 = textViewPlayer3;
    this.textViewPlayer4 = textViewPlayer4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater itself never attaches, so the
    // view handed to bind is always the new root.
    View root = inflater.inflate(R.layout.dialog_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check. id is still unassigned here, which is
      // fine because no break can happen before the next assignment.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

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

      // If textViewPlayer3 is the first absent view, id equals R.id.textViewPlayer3 at the break
      // and the message names it. textViewPlayer4 is not checked at all.
      id = R.id.textViewPlayer3;
      TextView textViewPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayer3 == null) {
        break missingId;
      }

      id = R.id.textViewPlayer4;
      TextView textViewPlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayer4 == null) {
        break missingId;
      }

      // linearLayout2 and rootView are passed as the same object.
      return new DialogScoreBinding((LinearLayout) rootView, linearLayout2, tableLayoutScore,
          tableRow1, textView1, textViewPlayer1, textViewPlayer2, textViewPlayer3, textViewPlayer4);
    }
    // The message is built from the failing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
