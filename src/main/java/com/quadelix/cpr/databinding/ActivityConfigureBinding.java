/*
 * Gives typed access to the views of the R.layout.activity_configure layout and holds one bindable
 * Boolean, selectionsMade. The views include a name EditText, colour and number RadioGroups with
 * their ToggleableRadioButton choices, and several Buttons. inflate creates the view tree with its
 * binding, and bind wraps an existing tree; the overloads without a component use
 * DataBindingUtil's default. Every view field is final and set once in the constructor, and
 * applying selectionsMade to the views is left to a concrete subclass.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quadelix.cpr.QuadelixToolbar;
import com.quadelix.cpr.R;
import com.quadelix.cpr.ToggleableRadioButton;

public abstract class ActivityConfigureBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout configureManikinNameContainer;

  @NonNull
  public final TextView configureManikinNameDescription;

  @NonNull
  public final EditText configureManikinNameEntry;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Typed as plain View, as are secondaryButtonMiddle and stickerPlacementCenter, so only View
   * methods are available on these without a cast.
   */
  @NonNull
  public final View infoIconVerticalCenter;

  /**
   * The Buttons manikinSound, reset and selectContinue are only exposed here and get no click
   * handling in this class. Listeners must be attached by the code that holds the binding.
   */
  @NonNull
  public final Button manikinSound;

  @NonNull
  public final ImageView placement;

  @NonNull
  public final ConstraintLayout placementBackground;

  @NonNull
  public final Button reset;

  @NonNull
  public final View secondaryButtonMiddle;

  @NonNull
  public final ConstraintLayout secondaryButtonsContainer;

  @NonNull
  public final Button selectContinue;

  /**
   * Colour choices are exposed both as this RadioGroup and as six separate ToggleableRadioButton
   * fields, Black through Yellow. Which buttons sit inside the group is decided by the layout, not
   * by this class.
   */
  @NonNull
  public final RadioGroup selectionColor;

  @NonNull
  public final ToggleableRadioButton selectionColorBlack;

  @NonNull
  public final ToggleableRadioButton selectionColorBlue;

  @NonNull
  public final TextView selectionColorDescription;

  @NonNull
  public final ToggleableRadioButton selectionColorGreen;

  @NonNull
  public final ToggleableRadioButton selectionColorOrange;

  @NonNull
  public final ToggleableRadioButton selectionColorRed;

  @NonNull
  public final ToggleableRadioButton selectionColorYellow;

  /**
   * Number choices use two RadioGroups, selectionNumberBottom and selectionNumberTop, plus nine
   * ToggleableRadioButton fields, One through Nine. How the buttons are split between the groups
   * comes from the layout.
   */
  @NonNull
  public final RadioGroup selectionNumberBottom;

  @NonNull
  public final TextView selectionNumberDescription;

  @NonNull
  public final ToggleableRadioButton selectionNumberEight;

  @NonNull
  public final ToggleableRadioButton selectionNumberFive;

  @NonNull
  public final ToggleableRadioButton selectionNumberFour;

  @NonNull
  public final ToggleableRadioButton selectionNumberNine;

  @NonNull
  public final ToggleableRadioButton selectionNumberOne;

  @NonNull
  public final ToggleableRadioButton selectionNumberSeven;

  @NonNull
  public final ToggleableRadioButton selectionNumberSix;

  @NonNull
  public final ToggleableRadioButton selectionNumberThree;

  @NonNull
  public final RadioGroup selectionNumberTop;

  @NonNull
  public final ToggleableRadioButton selectionNumberTwo;

  @NonNull
  public final View stickerPlacementCenter;

  @NonNull
  public final TextView stickerPlacementText;

  @NonNull
  public final QuadelixToolbar toolbar;

  /**
   * Stays null until setSelectionsMade is called, so readers of getSelectionsMade must handle null
   * as well as true and false.
   */
  @Bindable
  protected Boolean mSelectionsMade;

  /**
   * Parameters are in alphabetical order of field name, from appBar to toolbar, and each is stored
   * in the field of the same name. A caller passing views by position must follow that order,
   * because two views of the same type swapped by mistake would still compile but land in the
   * wrong fields.
   */
  protected ActivityConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout configureManikinNameContainer,
      TextView configureManikinNameDescription, EditText configureManikinNameEntry,
      ConstraintLayout info, ImageView infoIcon, View infoIconVerticalCenter, Button manikinSound,
      ImageView placement, ConstraintLayout placementBackground, Button reset,
      View secondaryButtonMiddle, ConstraintLayout secondaryButtonsContainer, Button selectContinue,
      RadioGroup selectionColor, ToggleableRadioButton selectionColorBlack,
      ToggleableRadioButton selectionColorBlue, TextView selectionColorDescription,
      ToggleableRadioButton selectionColorGreen, ToggleableRadioButton selectionColorOrange,
      ToggleableRadioButton selectionColorRed, ToggleableRadioButton selectionColorYellow,
      RadioGroup selectionNumberBottom, TextView selectionNumberDescription,
      ToggleableRadioButton selectionNumberEight, ToggleableRadioButton selectionNumberFive,
      ToggleableRadioButton selectionNumberFour, ToggleableRadioButton selectionNumberNine,
      ToggleableRadioButton selectionNumberOne, ToggleableRadioButton selectionNumberSeven,
      ToggleableRadioButton selectionNumberSix, ToggleableRadioButton selectionNumberThree,
      RadioGroup selectionNumberTop, ToggleableRadioButton selectionNumberTwo,
      View stickerPlacementCenter, TextView stickerPlacementText, QuadelixToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.configureManikinNameContainer = configureManikinNameContainer;
    this.configureManikinNameDescription = configureManikinNameDescription;
    this.configureManikinNameEntry = configureManikinNameEntry;
    this.info = info;
    this.infoIcon = infoIcon;
    this.infoIconVerticalCenter = infoIconVerticalCenter;
    this.manikinSound = manikinSound;
    this.placement = placement;
    this.placementBackground = placementBackground;
    this.reset = reset;
    this.secondaryButtonMiddle = secondaryButtonMiddle;
    this.secondaryButtonsContainer = secondaryButtonsContainer;
    this.selectContinue = selectContinue;
    this.selectionColor = selectionColor;
    this.selectionColorBlack = selectionColorBlack;
    this.selectionColorBlue = selectionColorBlue;
    this.selectionColorDescription = selectionColorDescription;
    this.selectionColorGreen = selectionColorGreen;
    this.selectionColorOrange = selectionColorOrange;
    this.selectionColorRed = selectionColorRed;
    this.selectionColorYellow = selectionColorYellow;
    this.selectionNumberBottom = selectionNumberBottom;
    this.selectionNumberDescription = selectionNumberDescription;
    this.selectionNumberEight = selectionNumberEight;
    this.selectionNumberFive = selectionNumberFive;
    this.selectionNumberFour = selectionNumberFour;
    this.selectionNumberNine = selectionNumberNine;
    this.selectionNumberOne = selectionNumberOne;
    this.selectionNumberSeven = selectionNumberSeven;
    this.selectionNumberSix = selectionNumberSix;
    this.selectionNumberThree = selectionNumberThree;
    this.selectionNumberTop = selectionNumberTop;
    this.selectionNumberTwo = selectionNumberTwo;
    this.stickerPlacementCenter = stickerPlacementCenter;
    this.stickerPlacementText = stickerPlacementText;
    this.toolbar = toolbar;
  }

  /**
   * Takes a Boolean rather than a boolean, so null is accepted alongside true and false. The
   * concrete subclass decides how the value reaches the views.
   */
  public abstract void setSelectionsMade(@Nullable Boolean selectionsMade);

  @Nullable
  public Boolean getSelectionsMade() {
    return mSelectionsMade;
  }

  @NonNull
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view tree is not
    // added to it.
    return ViewDataBinding.<ActivityConfigureBinding>inflateInternal(inflater, R.layout.activity_configure, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view has no parent layout parameters until it is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigureBinding>inflateInternal(inflater, R.layout.activity_configure, null, false, component);
  }

  public static ActivityConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.activity_configure is an
    // ActivityConfigureBinding, so view must be the root of that layout.
    return (ActivityConfigureBinding)bind(component, view, R.layout.activity_configure);
  }
}
