/*
 * Binding base for the activity_mensagemdodia layout, built on the AndroidX DataBinding library.
 * It holds one final field for each view with an id, and the implementation subclass sets them
 * once through the constructor. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which creates that subclass and returns it as this type. The non-deprecated
 * overloads pass DataBindingUtil's default component to the deprecated ones.
 */
package com.telmevex.telmevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.telmevex.telmevex.R;
import com.startapp.sdk.ads.banner.Mrec;

public abstract class ActivityMensagemdodiaBinding extends ViewDataBinding {
  /**
   * AppLovin MAX banner view from the layout's AppLovinBanner300x250_top id.
   */
  @NonNull
  public final MaxAdView AppLovinBanner300x250Top;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Despite its container name, this field is a Google Mobile Ads AdView itself.
   */
  @NonNull
  public final AdView adViewContainer2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout linearNotificacao;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Spinner spinnerHourNotification;

  /**
   * StartApp MREC view bound to the startAppMrec id.
   */
  @NonNull
  public final Mrec startAppMrec;

  @NonNull
  public final SwitchCompat switchNotificacao;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final WebView webview;

  /**
   * Stores each view in its field; callers must pass the views in this argument order, and
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityMensagemdodiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxAdView AppLovinBanner300x250Top, FrameLayout adViewContainer, AdView adViewContainer2,
      Guideline guideline, LinearLayout linearNotificacao, NestedScrollView nestedScrollView,
      ProgressBar progress, Spinner spinnerHourNotification, Mrec startAppMrec,
      SwitchCompat switchNotificacao, TextView textView4, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppLovinBanner300x250Top = AppLovinBanner300x250Top;
    this.adViewContainer = adViewContainer;
    this.adViewContainer2 = adViewContainer2;
    this.guideline = guideline;
    this.linearNotificacao = linearNotificacao;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.spinnerHourNotification = spinnerHourNotification;
    this.startAppMrec = startAppMrec;
    this.switchNotificacao = switchNotificacao;
    this.textView4 = textView4;
    this.webview = webview;
  }

  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need no DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_mensagemdodia into root, attaching it only when attachToRoot is true, and
    // returns the binding for the new views.
    return ViewDataBinding.<ActivityMensagemdodiaBinding>inflateInternal(inflater, R.layout.activity_mensagemdodia, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMensagemdodiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new view tree has no parent; the caller must attach the root
    // view if it is to be shown.
    return ViewDataBinding.<ActivityMensagemdodiaBinding>inflateInternal(inflater, R.layout.activity_mensagemdodia, null, false, component);
  }

  public static ActivityMensagemdodiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMensagemdodiaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast is needed because
    // ViewDataBinding.bind returns the base type.
    return (ActivityMensagemdodiaBinding)bind(component, view, R.layout.activity_mensagemdodia);
  }
}
