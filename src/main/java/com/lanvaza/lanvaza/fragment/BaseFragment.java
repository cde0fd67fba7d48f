/*
 * Base for the app's fragments that logs each subclass's fully qualified class name through
 * LogUtils when it is created.
 */
package com.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.lidroid.xutils.util.LogUtils;

public class BaseFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(getClass().getName());
    }
}
