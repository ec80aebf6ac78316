/*
 * Shows the activity_another layout when created and does nothing else.
 */
package com.telmevex.telmevex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class another extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another);
    }
}
