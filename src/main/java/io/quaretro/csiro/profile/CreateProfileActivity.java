package io.quaretro.csiro.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.quaretro.csiro.newprofile.NewProfile;

/**
 * Profile creation after sign-in (from SignInOtp and the launchers when the login page flag is
 * set). The profile is filled in NewProfile, as the other sign-in screens do it; the "fromHome"
 * extra makes NewProfile go on to the main screen when left.
 */
public class CreateProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent profile = new Intent(this, NewProfile.class);
        String fromHome = getIntent().getStringExtra("fromHome");
        profile.putExtra("fromHome", fromHome != null ? fromHome : "home");
        startActivity(profile);
        finish();
    }
}
