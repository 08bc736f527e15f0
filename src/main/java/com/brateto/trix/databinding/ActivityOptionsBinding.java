/*
 * Binds the options screen layout to typed fields, so callers can reach its radio groups, check
 * boxes, images, texts and start button without looking up each view. A caller gets an instance
 * from inflate, which builds the view tree from R.layout.activity_options and hands it to bind, or
 * from bind on a tree it already has. bind looks up each required id in a fixed order and throws
 * on the first one that is absent, so a returned object has every field set. The object holds only
 * its views and keeps no other state.
 */
package com.brateto.trix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brateto.trix.R;

/**
 * Holds one inflated options layout. Each instance is tied to the single view tree it was bound
 * from, so a new tree needs a new binding.
 */
public final class ActivityOptionsBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. bind casts it to LinearLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final CheckBox checkBoxDuplication;

  @NonNull
  public final CheckBox checkBoxPartner;

  @NonNull
  public final RadioButton classicRB;

  @NonNull
  public final RadioButton complexRB;

  @NonNull
  public final RadioButton fastRB;

  @NonNull
  public final RadioGroup gameType;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RadioButton kingdomsRB;

  @NonNull
  public final LinearLayout linearlayoutSettings;

  @NonNull
  public final RadioButton modernRB;

  @NonNull
  public final CheckBox muteCheckBox;

  /**
   * Same object as rootView, not a child. bind fills it by casting the root instead of looking up
   * an id, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RadioButton slowRB;

  @NonNull
  public final RadioGroup speed;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RadioGroup theme;

  /**
   * Private, so instances come only from bind, which checks every view before calling it. The
   * constructor stores the arguments as given.
   */
  private ActivityOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull LinearLayout adLinearLayout, @NonNull CheckBox checkBoxDuplication,
      @NonNull CheckBox checkBoxPartner, @NonNull RadioButton classicRB,
      @NonNull RadioButton complexRB, @NonNull RadioButton fastRB, @NonNull RadioGroup gameType,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull RadioButton kingdomsRB,
      @NonNull LinearLayout linearlayoutSettings, @NonNull RadioButton modernRB,
      @NonNull CheckBox muteCheckBox, @NonNull LinearLayout relativeLayout,
      @NonNull RadioButton slowRB, @NonNull RadioGroup speed, @NonNull Button startButton,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull RadioGroup theme) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.adLinearLayout = adLinearLayout;
    this.checkBoxDuplication = checkBoxDuplication;
    this.checkBoxPartner = checkBoxPartner;
    this.classicRB = classicRB;
    this.complexRB = complexRB;
    this.fastRB = fastRB;
    this.gameType = gameType;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.kingdomsRB = kingdomsRB;
    this.linearlayoutSettings = linearlayoutSettings;
    this.modernRB = modernRB;
    this.muteCheckBox = muteCheckBox;
    this.relativeLayout = relativeLayout;
    this.slowRB = slowRB;
    this.speed = speed;
    this.startButton = startButton;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.theme = theme;
  }

  /**
   * Returns the root from the tree passed to bind. After the one-argument inflate it has no parent
   * yet, so the caller must attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. Without a parent, the inflater has
   * nothing to build the root's layout params from.
   */
  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent passed with attachToParent false only supplies layout params. With attachToParent
   * true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater returns the parent
    // instead of the new root, and bind would then search the wrong tree. Attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required id under rootView in the listed order and either returns a fully filled
   * binding or throws. A rootView that is not a LinearLayout fails with ClassCastException at the
   * cast.
   */
  @NonNull
  public static ActivityOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break out of this block is the only way to reach the throw below. The block cannot fall
    // through, because it ends in a return.
    missingId: {
      id = R.id.TextView01;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.adLinearLayout;
      LinearLayout adLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLinearLayout == null) {
        break missingId;
      }

      id = R.id.checkBoxDuplication;
      CheckBox checkBoxDuplication = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDuplication == null) {
        break missingId;
      }

      id = R.id.checkBoxPartner;
      CheckBox checkBoxPartner = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPartner == null) {
        break missingId;
      }

      id = R.id.classicRB;
      RadioButton classicRB = ViewBindings.findChildViewById(rootView, id);
      if (classicRB == null) {
        break missingId;
      }

      id = R.id.complexRB;
      RadioButton complexRB = ViewBindings.findChildViewById(rootView, id);
      if (complexRB == null) {
        break missingId;
      }

      id = R.id.fastRB;
      RadioButton fastRB = ViewBindings.findChildViewById(rootView, id);
      if (fastRB == null) {
        break missingId;
      }

      id = R.id.game_type;
      RadioGroup gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.kingdomsRB;
      RadioButton kingdomsRB = ViewBindings.findChildViewById(rootView, id);
      if (kingdomsRB == null) {
        break missingId;
      }

      id = R.id.linearlayout_settings;
      LinearLayout linearlayoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSettings == null) {
        break missingId;
      }

      id = R.id.modernRB;
      RadioButton modernRB = ViewBindings.findChildViewById(rootView, id);
      if (modernRB == null) {
        break missingId;
      }

      id = R.id.muteCheckBox;
      CheckBox muteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (muteCheckBox == null) {
        break missingId;
      }

      // No lookup here: the root itself is this view, so it cannot be absent. id keeps the
      // previous id until the next assignment.
      LinearLayout relativeLayout = (LinearLayout) rootView;

      id = R.id.slowRB;
      RadioButton slowRB = ViewBindings.findChildViewById(rootView, id);
      if (slowRB == null) {
        break missingId;
      }

      id = R.id.speed;
      RadioGroup speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.theme;
      RadioGroup theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. rootView and relativeLayout are passed as the
      // same object.
      return new ActivityOptionsBinding((LinearLayout) rootView, TextView01, adLinearLayout,
          checkBoxDuplication, checkBoxPartner, classicRB, complexRB, fastRB, gameType, imageView,
          imageView2, imageView3, imageView4, kingdomsRB, linearlayoutSettings, modernRB,
          muteCheckBox, relativeLayout, slowRB, speed, startButton, textView1, textView2, textView3,
          textView4, textView5, theme);
    }
    // id still holds the id whose lookup failed. For example, if fastRB is absent but all earlier
    // ids exist, id is R.id.fastRB. getResourceName then yields a full name such as
    // com.brateto.trix:id/fastRB, giving the message Missing required view with ID:
    // com.brateto.trix:id/fastRB.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named. After that view is added, a second
    // missing view, if any, shows up on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
