/*
 * Caches the buy, volume and sell views of a trade row with its trade time.
 */
package app.diary;

import android.widget.TextView;

public final class TradeHolder {

    public TextView buyView;

    public TextView volumeView;

    public TextView sellView;

    public long tradeTime;
}
