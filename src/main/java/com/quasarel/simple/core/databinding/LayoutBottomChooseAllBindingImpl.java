/*
 * Concrete binding for the choose-all bottom bar: it finds the root by its binding tag and five
 * child views by id, passes all six to the base class, and binds nothing further. Its dirty flags
 * record only whether invalidateAll has run since the last executeBindings.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public class LayoutBottomChooseAllBindingImpl extends LayoutBottomChooseAllBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Children found by id take slots 1 to 5, and the tagged root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_select_all_iv, 1);
        sViewsWithIds.put(R.id.text_view_select_all_tv, 2);
        sViewsWithIds.put(R.id.text_view_selected_count, 3);
        sViewsWithIds.put(R.id.text_view_first_bt, 4);
        sViewsWithIds.put(R.id.text_view_second_bt, 5);
    }

    public LayoutBottomChooseAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutBottomChooseAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no LiveData or observable is ever registered.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root's tag was needed only by mapBindings and is cleared here.
        this.layoutSettingBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, which executeBindings clears.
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
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables here. Every id reports true, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
