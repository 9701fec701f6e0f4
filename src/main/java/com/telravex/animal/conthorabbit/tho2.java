/*
 * Shows a static screen: inflates its layout on creation and defines no other behaviour.
 */
package com.telravex.animal.conthorabbit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class tho2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tho2);
    }

}
