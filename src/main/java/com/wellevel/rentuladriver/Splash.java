/*
 * Entry menu with three buttons, each of which opens one screen: sign-in through MainActivity,
 * Register, or the two-step sign-up that begins at RegistrationScreen.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Splash extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so that onClick can tell which button was pressed by comparing ids.
     */
    Button loginButton, registerButton, signupButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loginButton = (Button) findViewById(R.id.splash_login);
        registerButton = (Button) findViewById(R.id.splash_register);
        signupButton = (Button) findViewById(R.id.splash_signup);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Splash is not finished here, so it stays below whatever screen opens. The background
        // test expects Splash to be started again when the session ends elsewhere.
        if (loginButton.getId() == view.getId()) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (registerButton.getId() == view.getId()) {
            startActivity(new Intent(this, Register.class));
        } else if (signupButton.getId() == view.getId()) {
            startActivity(new Intent(this, RegistrationScreen.class));
        }
    }
}
