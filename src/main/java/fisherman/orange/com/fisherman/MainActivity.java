/*
 * Only inflates the activity_main layout; it keeps no state and handles no input of its own.
 */
package fisherman.orange.com.fisherman;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The screen that MapsActivity's next_screen button opens.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
