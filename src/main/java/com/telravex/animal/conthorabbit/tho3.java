/*
 * Screen with two tappable views: the button opens InAppActivity and the text opens the tho2
 * screen, each started as a new activity from this one.
 */
package com.telravex.animal.conthorabbit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class tho3 extends AppCompatActivity {

    Button buyButton;
    TextView linkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tho3);
        // These lookups must follow setContentView, since findViewById returns null before the
        // layout is inflated.
        buyButton = findViewById(R.id.iiiiiia);
        linkText = findViewById(R.id.ssaaa);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither tap calls finish(), so this activity remains beneath the one it starts.
                Intent intent = new Intent(tho3.this, InAppActivity.class);
                startActivity(intent);
            }
        });
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tho3.this, tho2.class);
                startActivity(intent);
            }
        });
    }
}
