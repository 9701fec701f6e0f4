/*
 * An empty activity that adds nothing to AppCompatActivity and sets no layout of its own.
 */
package com.telravex.animal.conthorabbit;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
