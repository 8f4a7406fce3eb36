/*
 * Implements the reset-password binding. It maps the inflated view tree into nine slots, hands the
 * included bindings and id'd views to the parent constructor, and keeps the four children in step.
 * Invalidation, pending checks, lifecycle owner and execution are all forwarded to topLayout,
 * userTypeLayout, userResetFirst and userResetSecond. A whole-object change in any child sets that
 * child's bit in mDirtyFlags, and executeBindings clears the flags and runs each child's bindings
 * in turn.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;

public class ActivityUserResetPasswordBindingImpl extends ActivityUserResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the inner LinearLayout, 2 to 5 the included layouts, and 6
        // to 8 the id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root (slot 0) contains layout_top, which lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_top"},
            new int[] {2},
            new int[] {R.layout.layout_top});
        // The inner layout (slot 1) includes layout_reset_password_edit twice, so list order alone
        // decides that slot 4 becomes userResetFirst and slot 5 userResetSecond.
        sIncludes.setIncludes(1, 
            new String[] {"reset_password_top_view", "layout_reset_password_edit", "layout_reset_password_edit"},
            new int[] {3, 4, 5},
            new int[] {R.layout.reset_password_top_view,
                R.layout.layout_reset_password_edit,
                R.layout.layout_reset_password_edit});
        // These views carry ids but no binding expressions, so they only need slots (6, 7, 8) to
        // be found.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_one_tv, 6);
        sViewsWithIds.put(R.id.title_two_tv, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserResetPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 9-element array using the include and
        // id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUserResetPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, numbered 0 to 3 in the same order onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.quasarel.simple.core.databinding.LayoutTopBinding) bindings[2]
            , (com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding) bindings[4]
            , (com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding) bindings[5]
            , (com.quasarel.simple.core.databinding.ResetPasswordTopViewBinding) bindings[3]
            );
        // Clears the tags the layout uses to mark bound views during mapping, leaving those tags
        // free for other use.
        this.layoutRoot.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the entry not tied to any child, standing for a full
                // invalidation; each child is then invalidated in turn.
                mDirtyFlags = 0x10L;
        }
        topLayout.invalidateAll();
        userTypeLayout.invalidateAll();
        userResetFirst.invalidateAll();
        userResetSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; after that, any one child with pending work is enough
            // to return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (userTypeLayout.hasPendingBindings()) {
            return true;
        }
        if (userResetFirst.hasPendingBindings()) {
            return true;
        }
        if (userResetSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any variableId is ignored and the result is true
        // either way.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets observable data inside the included layouts follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        topLayout.setLifecycleOwner(lifecycleOwner);
        userTypeLayout.setLifecycleOwner(lifecycleOwner);
        userResetFirst.setLifecycleOwner(lifecycleOwner);
        userResetSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the flag mapping: 0 userResetSecond, 1 topLayout, 2 userTypeLayout, 3
        // userResetFirst; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserResetSecond((com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding) object, fieldId);
            case 1 :
                return onChangeTopLayout((com.quasarel.simple.core.databinding.LayoutTopBinding) object, fieldId);
            case 2 :
                return onChangeUserTypeLayout((com.quasarel.simple.core.databinding.ResetPasswordTopViewBinding) object, fieldId);
            case 3 :
                return onChangeUserResetFirst((com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserResetSecond(com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding UserResetSecond, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single field returns
        // false and triggers no rebind. The three handlers below use bits 0x2, 0x4 and 0x8 the
        // same way.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopLayout(com.quasarel.simple.core.databinding.LayoutTopBinding TopLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserTypeLayout(com.quasarel.simple.core.databinding.ResetPasswordTopViewBinding UserTypeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserResetFirst(com.quasarel.simple.core.databinding.LayoutResetPasswordEditBinding UserResetFirst, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before the children run, so a change that arrives
            // during execution sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in this fixed order.
        executeBindingsOn(topLayout);
        executeBindingsOn(userTypeLayout);
        executeBindingsOn(userResetFirst);
        executeBindingsOn(userResetSecond);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userResetSecond
        flag 1 (0x2L): topLayout
        flag 2 (0x4L): userTypeLayout
        flag 3 (0x8L): userResetFirst
        flag 4 (0x10L): null
    flag mapping end*/
}
