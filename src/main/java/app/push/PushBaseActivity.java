package app.push;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's screens (BaseActivity extends it): a FragmentActivity, so that screens can
 * show dialog fragments and hold fragments through getSupportFragmentManager().
 */
public abstract class PushBaseActivity extends FragmentActivity {
    /** The request code of the last result-returning screen a screen started. */
    public static int requestCode;
}
