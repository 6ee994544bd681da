/*
 * Gives fragments the host activity as context and a lookup for the title-bar back button.
 * onAttach calls getContext, so context is filled as soon as the fragment attaches. getTitleLeftIB
 * reads view, so a subclass must assign view in onCreateView before calling it.
 */
package com.torravia.zanzan.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.torravia.zanzan.R;

/**
 * 所有Fragment的父类，子类在onCreateView中给view赋值
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getContext();
    }

    /**
     * 取得所在的Activity作为context
     */
    @Override
    public Context getContext() {
        context = getActivity();
        return context;
    }

    /**
     * 标题栏左边的按钮
     */
    public ImageButton getTitleLeftIB() {
        return (ImageButton) view.findViewById(R.id.common_title_back_ib);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
