// Stand-in for androidx core's TextViewCompat auto-size call (renamed): hands on to the platform from API 27.
package app.widget;

import android.os.Build;
import android.widget.TextView;

public final class AutoSizeHelper {
    private AutoSizeHelper() {
    }

    public static void setUniformAutoSize(TextView view, int minSize, int maxSize, int step, int unit) {
        if (Build.VERSION.SDK_INT >= 27) {
            view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
        } else if (view instanceof AutoSizeTextView) {
            ((AutoSizeTextView) view).setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
        }
    }
}
