package app.util2;

/** What a ProgressDialog2 does when it closes: switch to the next screen. */
public interface DialogCallback {
    void switchActivity();
}
