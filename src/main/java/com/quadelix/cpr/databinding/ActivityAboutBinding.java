/*
 * Gives typed access to the views of the R.layout.activity_about layout and holds one bindable
 * String, versionStr. The inflate overloads build the view tree together with its binding, while
 * bind wraps a view tree that already exists. Overloads without a component argument pass
 * DataBindingUtil's default component. The view fields are final and set once by the constructor,
 * and writing versionStr into the views is left to the subclass ActivityAboutBindingImpl.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.QuadelixToolbar;
import com.quadelix.cpr.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView devContact;

  @NonNull
  public final ConstraintLayout helpContainer;

  @NonNull
  public final ConstraintLayout itemsContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView mainContact;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout openSourceLicensesContainer;

  @NonNull
  public final ConstraintLayout privacyPolicyContainer;

  @NonNull
  public final QuadelixToolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Stays null until setVersionStr runs; getVersionStr returns it exactly as stored.
   */
  @Bindable
  protected String mVersionStr;

  /**
   * The views arrive already found in the layout, so each field is fixed for the life of the
   * binding. ActivityAboutBindingImpl passes 0 as _localFieldCount because it tracks no observable
   * fields.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView devContact, ConstraintLayout helpContainer,
      ConstraintLayout itemsContainer, ImageView logo, TextView mainContact, TextView name,
      ConstraintLayout openSourceLicensesContainer, ConstraintLayout privacyPolicyContainer,
      QuadelixToolbar toolbar, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.devContact = devContact;
    this.helpContainer = helpContainer;
    this.itemsContainer = itemsContainer;
    this.logo = logo;
    this.mainContact = mainContact;
    this.name = name;
    this.openSourceLicensesContainer = openSourceLicensesContainer;
    this.privacyPolicyContainer = privacyPolicyContainer;
    this.toolbar = toolbar;
    this.version = version;
  }

  /**
   * ActivityAboutBindingImpl stores the value and schedules a rebind, which writes it into the
   * version TextView.
   */
  public abstract void setVersionStr(@Nullable String versionStr);

  @Nullable
  public String getVersionStr() {
    return mVersionStr;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view tree is not
    // added to it.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated root view has no parent layout parameters until it is
    // attached somewhere.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.activity_about is an ActivityAboutBinding,
    // so view must be the root of that layout.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
