package io.quaretro.csiro.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host the section fragments. Its layout holds a header container
 * (base_header_container), hidden while a fragment shows its own toolbar, and the container the
 * fragments are placed in (base_container). The views are bound by BaseActivity_ViewBinding, which
 * the subclass's binding runs first.
 */
public class BaseActivity extends AppCompatActivity {

    RelativeLayout baseHeaderContainer;
    FrameLayout baseContainer;

    public void showBaseHeaderContainer() {
        if (baseHeaderContainer != null) {
            baseHeaderContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideBaseHeaderContainer() {
        if (baseHeaderContainer != null) {
            baseHeaderContainer.setVisibility(View.GONE);
        }
    }
}
