/*
 * Concrete binding for activity_mensagemdodia. The static sViewsWithIds table maps each view id to
 * a slot in a 13-entry array, which mapBindings fills by walking the root view, with slot 0
 * holding the root ConstraintLayout. The private constructor then casts each slot to its view type
 * and passes it up to the parent constructor. No variables are bound, so the binding cycle only
 * moves one dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package com.telmevex.telmevex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmevex.telmevex.R;

public class ActivityMensagemdodiaBindingImpl extends ActivityMensagemdodiaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 12 and slot 0 is left for the root view, which is why mapBindings is
        // given an array size of 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.ad_view_container, 2);
        sViewsWithIds.put(R.id.linear_notificacao, 3);
        sViewsWithIds.put(R.id.switch_notificacao, 4);
        sViewsWithIds.put(R.id.textView4, 5);
        sViewsWithIds.put(R.id.spinner_hour_notification, 6);
        sViewsWithIds.put(R.id.webview, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.ad_view_container2, 9);
        sViewsWithIds.put(R.id.startAppMrec, 10);
        sViewsWithIds.put(R.id.AppLovinBanner300x250_top, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMensagemdodiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMensagemdodiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the table above: slot 11, the AppLovinBanner300x250_top id,
        // becomes the first argument as a MaxAdView.
        super(bindingComponent, root, 0
            , (com.applovin.mediation.ads.MaxAdView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.gms.ads.AdView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Spinner) bindings[6]
            , (com.startapp.sdk.ads.banner.Mrec) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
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
        // Stores nothing and returns true for any variable id.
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
            // Clearing the flag is the whole binding step, since no expressions are bound; after
            // it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
