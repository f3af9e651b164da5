/*
 * Stand-in for the support library's activity base class that the activities extend under this
 * short name; it hands everything on to the framework's android.app.Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
