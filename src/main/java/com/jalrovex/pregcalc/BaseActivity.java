package com.jalrovex.pregcalc;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; MainActivity and PatientActivity extend it.
 */
public class BaseActivity extends AppCompatActivity {
}
