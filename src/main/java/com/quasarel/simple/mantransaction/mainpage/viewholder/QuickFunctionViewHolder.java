/*
 * Binds the quick-function row by handing the shared MainFragmentModel to its generated data
 * binding, whose layout expressions then read their values from that model.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasarel.simple.core.databinding.ItemMainQucikFunctionBinding;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

public class QuickFunctionViewHolder extends RecyclerView.ViewHolder {

    private final ItemMainQucikFunctionBinding viewDataBinding;
    private final MainFragmentModel viewModel;

    public QuickFunctionViewHolder(View view, ItemMainQucikFunctionBinding viewDataBinding, MainFragmentModel viewModel) {
        super(view);
        this.viewModel = viewModel;
        this.viewDataBinding = viewDataBinding;
    }

    public void bind() {
        viewDataBinding.setViewModel(viewModel);
    }
}
