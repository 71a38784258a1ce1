/*
 * Inflates the stream loading layout, ignoring the container. FavoriteFragment adds one instance
 * under a tag while favorites load.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.tv.R;

public class LoadingProgressFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return View.inflate(getActivity(), R.layout.fragment_stream_loading, null);
    }
}
