/*
 * Finds the root and the two password fields of layout_reset_password_edit and passes them to the
 * abstract binding in its parameter order. A dirty flag tells the data binding library whether a
 * rebind is pending. executeBindings binds no values and only resets that flag, and no observable
 * fields are registered.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasarel.simple.core.R;

public class LayoutResetPasswordEditBindingImpl extends LayoutResetPasswordEditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // password_init_tv takes slot 1 and password_confirm_tv slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.password_init_tv, 1);
        sViewsWithIds.put(R.id.password_confirm_tv, 2);
    }
    /**
     * Every bit set at first; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public LayoutResetPasswordEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutResetPasswordEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots and parameters differ in order. passwordConfirmTv comes second in the parameter
        // list but lives in bindings[2], while passwordInitTv comes third but lives in
        // bindings[1], so the indices cross here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.quasarel.simple.view.ClearEditText) bindings[2]
            , (com.quasarel.simple.view.ClearEditText) bindings[1]
            );
        // Clears the root's layout tag; setRootTag then stores this binding on the root for later
        // lookup.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // For example, 0x1 after construction gives true, and 0 after executeBindings gives false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
}
