package com.zentaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentaza.R;

/**
 * Only inflates fragment_gallery; it holds no state or loading logic.
 */
public class GalleryFragment extends Fragment {
    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public GalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);

        return rootView;
    }
}
