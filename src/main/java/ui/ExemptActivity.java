package ui;

import android.app.Activity;

/**
 * An activity that the hot-start splash skips.
 */
public class ExemptActivity extends Activity {
}
