/*
 * Stand-in for FlutterBoost's FlutterFragment (com.idlefish.flutterboost, the host of the Flutter
 * engine; served by no registry reachable here and an engine host that is not rebuilt): a plain
 * fragment that keeps the page url and params it was built with and shows the page name in place
 * of the Flutter page. Only the builder members the app calls are here.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    public static final String ARG_URL = "url";
    public static final String ARG_PARAMS = "params";

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    public static class NewEngineFragmentBuilder {
        private String url = "";
        private final HashMap<String, Object> params = new HashMap<>();

        public NewEngineFragmentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(@NonNull Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_PARAMS, new HashMap<>(params));
            fragment.setArguments(args);
            return fragment;
        }
    }

    /** The page url this fragment was built for ("" when none). */
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(ARG_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getUrl());
        return view;
    }
}
