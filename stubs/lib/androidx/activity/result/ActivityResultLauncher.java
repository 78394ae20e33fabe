// Stand-in for androidx.activity.result ActivityResultLauncher (real name).
package androidx.activity.result;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
