package com.jalrovex.pregcalc;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; PatientActivity extends it.
 */
public class BaseActivity extends AppCompatActivity {
}
