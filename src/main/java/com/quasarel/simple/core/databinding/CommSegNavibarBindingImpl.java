/*
 * Implements the navigation bar binding as plain view lookup. The constructor maps eleven slots
 * (the root plus ten id'd views) and passes the ten id'd views to the parent. With no variables,
 * observed fields or includes, the dirty flag only records that a pass is pending, and
 * executeBindings just clears it.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasarel.simple.core.R;

public class CommSegNavibarBindingImpl extends CommSegNavibarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots 1 to 10 hold the id'd views; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.segnavi_back, 1);
        sViewsWithIds.put(R.id.navi_seg_left, 2);
        sViewsWithIds.put(R.id.navi_seg_left_title, 3);
        sViewsWithIds.put(R.id.navi_seg_left_line, 4);
        sViewsWithIds.put(R.id.navi_seg_right, 5);
        sViewsWithIds.put(R.id.navi_seg_right_title, 6);
        sViewsWithIds.put(R.id.navi_seg_right_line, 7);
        sViewsWithIds.put(R.id.segnavi_right_leftpadding, 8);
        sViewsWithIds.put(R.id.segnavi_right, 9);
        sViewsWithIds.put(R.id.segnavi_right_rightpadding, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommSegNavibarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 equals the root slot plus the ten id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CommSegNavibarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            );
        // The root has no id, so it is reachable only through this field; its mapping tag is
        // cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, marking a full invalidation.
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
        // Any variableId is accepted and ignored, because the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a binding pass does; hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
