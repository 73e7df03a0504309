package com.zentaza.HelperClasses;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's form screens.
 */
public class BaseActivity extends AppCompatActivity {
}
