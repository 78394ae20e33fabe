/*
 * Callback that receives each ResultEvent delivered to it.
 */
package app.error;

public interface UpdateListener {
    void onReceive(ResultEvent resultEvent);
}
