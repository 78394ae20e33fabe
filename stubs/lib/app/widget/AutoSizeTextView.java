// Stand-in for androidx core's AutoSizeableTextView (renamed): a text view that sizes its text to fit before API 27.
package app.widget;

public interface AutoSizeTextView {
    void setAutoSizeTextTypeUniformWithConfiguration(int minSize, int maxSize, int step, int unit);
}
