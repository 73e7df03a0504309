/*
 * Wires the six bottom-bar views to one click handler that swaps a fresh fragment into
 * main_container, and shows the profile fragment when the activity is first created. The views are
 * kept in static fields, so they refer to the views of the most recently created MainActivity.
 */
package com.zentaza.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zentaza.R;
import com.zentaza.fragments.GalleryFragment;
import com.zentaza.fragments.HomeFragment;
import com.zentaza.fragments.PanelFragment;
import com.zentaza.fragments.RegisterFragment;
import com.zentaza.fragments.SearchFragment;
import com.zentaza.fragments.SettingsFragment;

/**
 * Holds the six tabs of the bottom bar. A tap on a tab shows its fragment in the container; the
 * profile tab comes first. The bar's views are static so that each fragment colours its own tab.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static TextView bottom_profile, bottom_panel, bottom_galery, bottom_search, bottom_register, bottom_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottom_profile = findViewById(R.id.bottom_profile);
        bottom_panel = findViewById(R.id.bottom_panel);
        bottom_galery = findViewById(R.id.bottom_galery);
        bottom_search = findViewById(R.id.bottom_search);
        bottom_register = findViewById(R.id.bottom_register);
        bottom_settings = findViewById(R.id.bottom_settings);

        bottom_profile.setOnClickListener(this);
        bottom_panel.setOnClickListener(this);
        bottom_galery.setOnClickListener(this);
        bottom_search.setOnClickListener(this);
        bottom_register.setOnClickListener(this);
        bottom_settings.setOnClickListener(this);

        // On recreation the FragmentManager restores the fragment that was showing, so adding one
        // is needed only on the first creation.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and changes nothing.
        switch (view.getId()) {
            case R.id.bottom_profile:
                showFragment(new HomeFragment());
                break;
            case R.id.bottom_panel:
                showFragment(new PanelFragment());
                break;
            case R.id.bottom_galery:
                showFragment(new GalleryFragment());
                break;
            case R.id.bottom_search:
                showFragment(new SearchFragment());
                break;
            case R.id.bottom_register:
                showFragment(new RegisterFragment());
                break;
            case R.id.bottom_settings:
                showFragment(new SettingsFragment());
                break;
        }
    }

    /**
     * replace removes whatever the container held, and nothing is put on the back stack, so Back
     * leaves the activity rather than stepping back through tabs; a tap on the tab already shown
     * still builds a new instance.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
