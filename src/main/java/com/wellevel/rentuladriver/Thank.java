/*
 * Shows the thank_you layout, and its go_to_back button opens Splash without finishing this
 * screen, so pressing back from Splash returns here.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Thank extends AppCompatActivity implements  View.OnClickListener {

    Button goToButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you);
        goToButton = (Button) findViewById(R.id.go_to_back);
        goToButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The activity itself is the listener, so comparing ids makes only go_to_back react.
        if (goToButton.getId() == view.getId()) {
            Intent intent = new Intent(this, Splash.class);
            startActivity(intent);
        }
    }
}
