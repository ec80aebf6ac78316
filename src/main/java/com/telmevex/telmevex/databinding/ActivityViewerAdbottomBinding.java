/*
 * Binding base for the activity_viewer_adbottom layout. It has two ad areas named top and bottom,
 * each with a FrameLayout container, an AppLovin MAX banner and a StartApp MREC, plus a WebView, a
 * NestedScrollView and a ProgressBar. Each view is a final field that the constructor sets once.
 * The static inflate and bind methods pass the layout id to ViewDataBinding, which builds the
 * implementation subclass, and the overloads without a component use DataBindingUtil's default
 * one.
 */
package com.telmevex.telmevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applovin.mediation.ads.MaxAdView;
import com.telmevex.telmevex.R;
import com.startapp.sdk.ads.banner.Mrec;

public abstract class ActivityViewerAdbottomBinding extends ViewDataBinding {
  /**
   * The Bot and Top fields come from the AppLovinBanner300x250_bot and AppLovinBanner300x250_top
   * ids.
   */
  @NonNull
  public final MaxAdView AppLovinBanner300x250Bot;

  @NonNull
  public final MaxAdView AppLovinBanner300x250Top;

  @NonNull
  public final FrameLayout adViewContainerBottom;

  @NonNull
  public final FrameLayout adViewContainerTop;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Mrec startAppMrecBottom;

  @NonNull
  public final Mrec startAppMrecTop;

  @NonNull
  public final WebView webview;

  /**
   * Arguments must arrive in this order; the two MaxAdView and the two Mrec parameters share a
   * type, so swapping them would still compile.
   */
  protected ActivityViewerAdbottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaxAdView AppLovinBanner300x250Bot, MaxAdView AppLovinBanner300x250Top,
      FrameLayout adViewContainerBottom, FrameLayout adViewContainerTop,
      NestedScrollView nestedScrollView, ProgressBar progress, Mrec startAppMrecBottom,
      Mrec startAppMrecTop, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppLovinBanner300x250Bot = AppLovinBanner300x250Bot;
    this.AppLovinBanner300x250Top = AppLovinBanner300x250Top;
    this.adViewContainerBottom = adViewContainerBottom;
    this.adViewContainerTop = adViewContainerTop;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.startAppMrecBottom = startAppMrecBottom;
    this.startAppMrecTop = startAppMrecTop;
    this.webview = webview;
  }

  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_viewer_adbottom under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityViewerAdbottomBinding>inflateInternal(inflater, R.layout.activity_viewer_adbottom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<ActivityViewerAdbottomBinding>inflateInternal(inflater, R.layout.activity_viewer_adbottom, null, false, component);
  }

  public static ActivityViewerAdbottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewerAdbottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast narrows ViewDataBinding's result to
    // this type.
    return (ActivityViewerAdbottomBinding)bind(component, view, R.layout.activity_viewer_adbottom);
  }
}
