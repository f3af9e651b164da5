/*
 * Stand-in for the support library's AppCompatActivity, which the activities extend; it hands
 * everything on to the framework's android.app.Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
