/*
 * Concrete binding for activity_viewer_adbottom. sViewsWithIds maps nine view ids to slots 1 to 9
 * of the array that mapBindings fills from the root, and slot 0 holds the root ConstraintLayout.
 * The private constructor casts each slot and passes it up in the parent's parameter order. No
 * variables are bound, so the binding cycle only sets, requests and clears one dirty flag.
 */
package com.telmevex.telmevex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmevex.telmevex.R;

public class ActivityViewerAdbottomBindingImpl extends ActivityViewerAdbottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine ids plus the root in slot 0 give the array size of 10 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.ad_view_container_top, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.AppLovinBanner300x250_top, 4);
        sViewsWithIds.put(R.id.startAppMrec_top, 5);
        sViewsWithIds.put(R.id.ad_view_container_bottom, 6);
        sViewsWithIds.put(R.id.AppLovinBanner300x250_bot, 7);
        sViewsWithIds.put(R.id.startAppMrec_bottom, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityViewerAdbottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityViewerAdbottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the table: slot 7 (AppLovinBanner300x250_bot) is the first argument and
        // slot 4 (AppLovinBanner300x250_top) the second, matching the parent constructor's order.
        super(bindingComponent, root, 0
            , (com.applovin.mediation.ads.MaxAdView) bindings[7]
            , (com.applovin.mediation.ads.MaxAdView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (com.startapp.sdk.ads.banner.Mrec) bindings[8]
            , (com.startapp.sdk.ads.banner.Mrec) bindings[5]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's view tag, then setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the call stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all executeBindings does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
