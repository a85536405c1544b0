package io.quaretro.csiro.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.quaretro.csiro.newprofile.NewProfile;

/**
 * The user's profile, started for result by the launchers (displayProfileActivity). The profile
 * is shown and edited in NewProfile; when the user leaves it, RESULT_OK tells the launcher to go
 * on syncing the event.
 */
public class ProfileActivity extends AppCompatActivity {

    private static final int PROFILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, NewProfile.class), PROFILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PROFILE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
