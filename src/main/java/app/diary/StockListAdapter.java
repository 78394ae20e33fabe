/*
 * Binds portfolio items to list rows. Each new row is inflated once, and its views are cached in a
 * RowViewHolder stored as the row's tag. Each bind fills the price, change, rate and volume cells,
 * with dashes for blanks. It colours the rate by sign and picks text sizes from resource integers
 * by string length. It also decides whether the price cell is a plain label or a clickable cell
 * tagged with the symbol. The click listener and the futures and index flags come from the
 * application only when the inflater's context is the portfolio screen.
 */
package app.diary;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.model.OilInfo;

import app.base.ProtocolUtils;
import app.bookmark2.BookmarkManager;
import app.monitor.portfolio.PortfolioClickListener2;
import app.text2.IndexCodes;
import app.text2.PortfolioItem;
import logging.Logger2;

import java.util.List;
import java.util.Vector;

public final class StockListAdapter extends BaseAdapter {

    /**
     * Stored as passed, so getCount and getView see later changes the caller makes to the same
     * vector.
     */
    public final List items;

    public final LayoutInflater inflater;

    /**
     * Set only when built from the portfolio screen. While it is null, every price cell is plain
     * unless BookmarkManager has no instance or the item type is 11.
     */
    public View.OnClickListener clickListener = null;

    /**
     * Both are true by default. On the portfolio screen they take the application's settings and
     * decide whether hidden futures or index rows get a clickable price.
     */
    public boolean showFutures = true;
    public boolean showIndex = true;
    /**
     * Fixed and non-zero, so each newly inflated row gets this width, in pixels, on its last-price
     * view.
     */
    public final int defaultWidth = 80;
    public final Resources resources;

    public StockListAdapter(final LayoutInflater inflater, final Vector items, final PortfolioClickListener2 clickListener) {

        new Handler();
        // Outside the portfolio screen, the listener and both show flags keep their defaults.
        if (inflater.getContext() instanceof PortfolioActivity) {
            Logger2.debug("g", "the context is PortfolioActivity!");
            final ITDLApplication app = (ITDLApplication) inflater.getContext().getApplicationContext();
            this.showFutures = app.isShowFutures();
            this.showIndex = app.isShowIndex();
            this.clickListener = clickListener;
        }

        this.inflater = inflater;

        this.items = items;

        this.resources = inflater.getContext().getResources();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {

        final List items = this.items;
        // A position at or past the end gives null rather than throwing.
        return position < items.size() ? (PortfolioItem) items.get(position) : null;
    }

    @Override
    public final long getItemId(final int position) {

        final List items = this.items;
        // Same bound as getItem, with -1 past the end; otherwise the item's own id.
        return position < items.size() ? ((PortfolioItem) items.get(position)).id : -1;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        final List items = this.items;
        final LayoutInflater inflater = this.inflater;

        View view = convertView;
        try {
            final RowViewHolder holder;
            // A recycled row already carries its holder as its tag, so only new rows are inflated
            // and searched.
            if (view != null) {
                holder = (RowViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.portfolio_row, null);

                holder = new RowViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.stock_code);
                holder.lastPriceView = (TextView) view.findViewById(R.id.last_price);

                holder.changeView = (TextView) view.findViewById(R.id.change);
                holder.rateView = (TextView) view.findViewById(R.id.rate);
                holder.volumeView = (TextView) view.findViewById(R.id.volume);
                holder.flagIcon = (ImageView) view.findViewById(R.id.flag_icon);

                holder.hasFlag = ((PortfolioItem) items.get(position)).hasFlag;
                holder.alertButton = (ImageButton) view.findViewById(R.id.alert_button);
                holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
                holder.favButton = (ImageButton) view.findViewById(R.id.bookmark_icon);
                if (this.defaultWidth != 0) {
                    holder.lastPriceView.setWidth(this.defaultWidth);
                }
                // The holder is attached as the tag so later calls that pass this view as
                // convertView reuse it.
                view.setTag(holder);
                Logger2.debug("g", "generated a new value for " + ((PortfolioItem) items.get(position)).code);
            }

            final PortfolioItem item = (PortfolioItem) items.get(position);
            final String symbol = item.code;

            final View.OnClickListener listener = this.clickListener;
            // items of type 11 always get a clickable price
            if ((listener == null
                    || ((this.showFutures
                    || !IndexCodes.isHkIndex(symbol)
                    || !"FUTURES".equals(item.market))
                    && (this.showIndex
                    || !IndexCodes.isSseMain(symbol))))
                    && BookmarkManager.getInstance() != null
                    && 11 != item.type) {
                // Plain price: no background, tag or click. It is chosen when there is no listener
                // or the row is not a hidden case. The hidden cases are a futures-market HK index
                // while showFutures is off, and an SSE main index while showIndex is off. For
                // example, with showIndex false, a listener set and an SSE main symbol, the row
                // takes the clickable branch instead.
                holder.lastPriceView.setTextColor(Color.WHITE);
                holder.lastPriceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.lastPriceView.setBackgroundResource(0);
                holder.lastPriceView.setTag(null);
                holder.lastPriceView.setOnClickListener(null);
                holder.lastPriceView.setClickable(false);
            } else {
                holder.lastPriceView.setTextColor(Color.WHITE);
                holder.lastPriceView.setGravity(Gravity.CENTER);
                holder.lastPriceView.setBackgroundResource(R.drawable.portfolio_price_bg);
                // The symbol is stored as the view's tag, and the shared listener is attached to
                // it.
                holder.lastPriceView.setTag(symbol);
                holder.lastPriceView.setClickable(true);
                holder.lastPriceView.setOnClickListener(listener);
            }
            // Refreshed on every bind because a recycled holder still holds the previous row's
            // values.
            holder.hasFlag = item.hasFlag;
            holder.hideAction = item.hideAction;

            // Item fields map to columns by position: name fills the price cell, price the change
            // cell, change the rate cell and detail the volume cell.
            final String lastPrice = item.name;
            final String change = item.price;
            final String rate = item.change;
            final String volume = item.detail;

            // Rate and volume turn red when the rate holds a minus that is not its last character,
            // such as "-1.25%". Otherwise they are green, so a "--" placeholder stays green. A
            // null rate skips this, keeping whatever colour a recycled row had.
            if (rate != null) {
                int color = -0xff0600;
                if (rate.contains("-") && !rate.endsWith("-")) {

                    color = -0x10000;
                }

                holder.rateView.setTextColor(color);
                holder.volumeView.setTextColor(color);
            }

            // Blank or whitespace-only values become dashes. The rate falls back to "--" only when
            // the volume differs from the amount caption string; if they match, the rate is shown
            // as is, even when blank.
            final String lastPriceValue = lastPrice == null || lastPrice.trim().length() <= 0 ? "---" : lastPrice;
            final String changeValue = change == null || change.trim().length() <= 0 ? "--" : change;
            final String rateValue = (rate == null || rate.trim().length() <= 0) && !inflater.getContext().getString(R.string.symphony_caption_amount).equals(volume) ? "--" : rate;
            final String volumeValue = volume == null || volume.trim().length() <= 0 ? "--" : volume;

            holder.nameView.setText(symbol);
            holder.lastPriceView.setText(Html.fromHtml(lastPriceValue));
            holder.changeView.setText(changeValue);
            holder.rateView.setText(rateValue);
            holder.volumeView.setText(volumeValue);
            final Resources res = this.resources;
            // Oil, CME group futures and USD index rows get a hyperlink-blue volume, overriding
            // the sign colour set above.
            if (symbol.equals(OilInfo.SUBSCRIBE_ITEMS_CODE[0])
                    || symbol.equals("LCOIL")
                    || "CMEGROUPFUTURE".equals(item.market)
                    || "USDINDEX".equals(item.market)) {

                holder.volumeView.setTextColor(res.getColor(R.color.app_hyperlink_blue));
            }

            // A volume longer than seven characters, such as "12,345.6M" (9), is wrapped in small
            // tags.
            if (volumeValue.length() > 7) {
                holder.volumeView.setText(Html.fromHtml("<small>" + volumeValue + "</small>"));
            }

            int stockCodeTextSize;
            int lastPriceTaxtSize;
            // Symbols over five characters use the small code size. The price size steps by
            // length: over six characters for an index or custom code, such as "28,123.45" (9),
            // takes the large size. Otherwise over five takes the big size, and anything shorter
            // takes the normal size.
            if (symbol.length() > 5)
                stockCodeTextSize = res.getInteger(R.integer.app_portfolio_stock_code_small_text_size);
            else
                stockCodeTextSize = res.getInteger(R.integer.app_portfolio_stock_code_normal_text_size);

            if (lastPriceValue.length() > 6 && IndexCodes.isIndexOrCustom(symbol))
                lastPriceTaxtSize = res.getInteger(R.integer.app_portfolio_last_price_lagre_text_size);
            else if (lastPriceValue.length() > 5)
                lastPriceTaxtSize = res.getInteger(R.integer.app_portfolio_last_price_big_text_size);
            else
                lastPriceTaxtSize = res.getInteger(R.integer.app_portfolio_last_price_text_size);

            // The resource values are plain integers applied as dp.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, stockCodeTextSize);
            holder.lastPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lastPriceTaxtSize);

            // A flagged row shows its flag icon and alert button and hides the bookmark. An
            // unflagged row hides the alert and arrow, and shows the bookmark unless hideAction is
            // set.
            if (holder.flagIcon != null)
                holder.flagIcon.setVisibility(holder.hasFlag ? View.VISIBLE : View.GONE);
            if (holder.hasFlag) {
                if (holder.alertButton != null)
                    holder.alertButton.setVisibility(View.VISIBLE);
                if (holder.favButton != null)
                    holder.favButton.setVisibility(View.GONE);
            } else {
                if (holder.alertButton != null)
                    holder.alertButton.setVisibility(View.GONE);
                if (holder.favButton != null)
                    if (holder.hideAction)
                        holder.favButton.setVisibility(View.GONE);
                    else
                        holder.favButton.setVisibility(View.VISIBLE);
                if (holder.arrowIcon != null)
                    holder.arrowIcon.setVisibility(View.GONE);
            }

            inflater.getContext();
            // Each bind attaches a fresh listener carrying this row's position and action code 2,
            // so a recycled button does not keep an earlier position.
            holder.favButton.setOnClickListener(new DiaryItemClickAction(this, position, 2));
        } catch (final Exception e) {

            // Any failure while binding is logged with its message, or with a built text when the
            // message is null. The view is then returned as far as it was filled.
            Logger2.error("g", e.getMessage() == null ? ProtocolUtils.appendExceptionText(e, new StringBuilder("unkown exception happened! ")) : e.getMessage());
            e.printStackTrace();
        }
        return view;

    }


}
