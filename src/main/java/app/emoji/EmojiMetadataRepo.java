package app.emoji;

import android.graphics.Typeface;

import app.stock.StockViewClickListener;
import app.stock.StreamingStockFragment;
import app.trade.StockDetailCallback;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;

/**
 * A small holder that several tasks share; each use fills the fields that it reads:
 * the emoji font's typeface and metadata; the event store's re-schedule job (executor is the
 * guard, first the store, second the scheduler, third and name unused); a thread's flag; and the
 * quote request of an order click, whose answer places the order.
 */
public final class EmojiMetadataRepo implements StockDetailCallback {
    public Object executor;
    public Object first;
    public Object second;
    public Object third;
    public String name;
    public Object threadFlag;
    public Typeface typeface;
    public Object metadataList;
    public StockViewClickListener listener;
    public StockDetailQuoter quoter;
    public String side;
    public String price;

    public EmojiMetadataRepo() {
    }

    public EmojiMetadataRepo(Typeface typeface, Object metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }

    public EmojiMetadataRepo(StockViewClickListener listener, StockDetailQuoter quoter, String side, String price) {
        this.listener = listener;
        this.quoter = quoter;
        this.side = side;
        this.price = price;
    }

    /** The fresh quote of an order click: with it, the order is placed at the chosen side and price. */
    @Override
    public void onQuoteResult(boolean isSuccess, StockDetailResult result) {
        StreamingStockFragment fragment = (StreamingStockFragment) listener.target;
        fragment.pendingUpdate = false;
        if (isSuccess && result != null && result.quote != null) {
            fragment.placeOrder(side, price, result.quote);
        }
    }
}
