/*
 * Base for fragments that inflate a data-binding layout and keep their state in a view model
 * scoped to the host activity. The final onCreateView fetches the model by reflecting on the
 * subclass's type arguments, inflates getLayout, runs bind and observe, then starts the model.
 * Resume and pause are forwarded to the model once it exists.
 */
package com.quasarel.simple.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;

import java.lang.reflect.ParameterizedType;

public abstract class BaseDataBindingFragment<T extends ViewDataBinding, B extends BaseViewModel>
        extends BaseFragment {
    public T binding;
    public B viewModel;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to the activity means fragments of the same activity that request the same B
        // class get a single shared instance.
        viewModel = ViewModelProviders.of(getActivity()).get(getBClass());
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        binding.setLifecycleOwner(getActivity());
        // bind and observe run before viewModel.onCreate, so bindings and observers are already in
        // place when the model starts producing data.
        bind();
        observe();
        viewModel.onCreate();
        return binding.getRoot();
    }


    public abstract void bind();


    public abstract int getLayout();


    public Class<B> getBClass() {
        // Reads the second type argument of the direct superclass, so the concrete fragment must
        // extend this class directly with concrete type arguments.
        return (Class<B>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    protected void observe() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model is only assigned in onCreateView, so lifecycle callbacks arriving without a
        // view are skipped.
        if (viewModel!=null){
            viewModel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel!=null){
            viewModel.onPause();
        }
    }


}
