/*
 * Binds one list row per entry of a code-to-IndexEntity map, for the index tab chosen by the
 * owning IndexHelper. getView maps the row position into the code array for owner.currentTab and
 * looks that code up in the map. It then writes the day quote fields, and for codes that
 * IndexCodes.isHkIndex accepts it also fills a nested night-session row, the holiday texts and the
 * VCM panel. The adapter reads and writes state held by the owner: its per-tab name maps,
 * changedKeys, currentKey, selectedPosition and selectedView. Views are recycled through an
 * ItemViewHolder, so any visibility, listener or tag that one bind changes carries over to the
 * next row bound into that view.
 */
package app.bookmark2;

import android.view.Gravity;
import app.base.BaseTabActivity;
import app.base.SessionApplication;
import app.adapter.ChartLaunchTask;
import app.error.UiUpdateThread;
import app.text2.IndexCodes;
import app.text2.IndexEntity;
import stock.keypad.VcmCasPanel;
import app.vcm.AppExecutors;
import logging.Logger2;
import logging.ErrorLogger;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import java.util.HashMap;

public final class BookmarkAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Keyed by index code, valued by IndexEntity; its size alone sets the row count, while row
     * order comes from the code array of the current tab.
     */
    public final HashMap itemMap;
    public final android.view.View.OnClickListener clickListener;
    public boolean showPercentage;
    public boolean showRise;
    public final IndexHelper owner;

    public BookmarkAdapter(IndexHelper owner, BaseTabActivity context, HashMap itemMap, android.view.View.OnClickListener clickListener) {
        super();
        this.owner = owner;
        this.showRise = true;
        this.showPercentage = true;
        this.inflater = LayoutInflater.from(context);
        this.itemMap = itemMap;
        this.clickListener = clickListener;
        ITDLApplication app = (ITDLApplication) context.getApplicationContext();
        // The true defaults set above are replaced at once by the application's settings; nothing
        // in this class reads the settings again, though the fields are public.
        this.showRise = app.isShowRise();
        this.showPercentage = app.isShowPercentage();
    }

    /**
     * Uses the map size, but getView indexes the current tab's code array by position, so that
     * array must hold at least this many codes or codes[itemId] throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getCount() {
        return itemMap.size();
    }

    /**
     * Returns the boxed position, not an entity; the entity is found only inside getView through
     * the code array and itemMap.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;
        final IndexHelper owner = this.owner;

        // Resolve monitor/state objects
        VcmCasPanel monitor = owner.monitor;
        // Display names come from tab0Names when currentTab is 0 and from otherNames otherwise;
        // getView may write substituted names back into them.
        HashMap otherTabMap = owner.otherNames;
        HashMap tab0Map = owner.tab0Names;
        SessionApplication app = owner.app;
        BaseTabActivity context = owner.activity;

        // A new row is inflated without a parent and its child views are cached in a holder. A
        // recycled row reuses the holder stored in its tag and keeps whatever text, colors and
        // visibility its last bind left.
        if (convertView == null) {
            view = inflater.inflate(R.layout.index_tab_item, null);
            holder = new ItemViewHolder();
            holder.nameText = view.findViewById(R.id.quote_name);
            holder.lastText = view.findViewById(R.id.quote_last);
            holder.netText = view.findViewById(R.id.quote_net);
            holder.netPctText = view.findViewById(R.id.quote_net_percentage);
            holder.highText = view.findViewById(R.id.quote_high);
            holder.lowText = view.findViewById(R.id.quote_low);
            holder.openText = view.findViewById(R.id.quote_open);
            holder.prevText = view.findViewById(R.id.quote_pvt);
            holder.itemClickView = view.findViewById(R.id.view);
            holder.timeText = view.findViewById(R.id.index_time);
            holder.labelText = view.findViewById(R.id.label);
            holder.holidayText = view.findViewById(R.id.quote_holiday);
            holder.vcmLayout = view.findViewById(R.id.vcm);
            holder.vcmLayout.setVisibility(View.GONE);

            // The night row reuses the same view ids as the main row, so its children must be
            // looked up inside nightLayout to get the nested copies.
            holder.nightLayout = view.findViewById(R.id.night_trading_index);

            ((ImageView) view.findViewById(R.id.separator_for_refresh)).setVisibility(View.GONE);

            holder.nightDateText = holder.nightLayout.findViewById(R.id.quote_name);
            holder.nightLastText = holder.nightLayout.findViewById(R.id.quote_last);
            holder.nightNetText = holder.nightLayout.findViewById(R.id.quote_net);
            holder.nightNetPctText = holder.nightLayout.findViewById(R.id.quote_net_percentage);
            holder.nightHighText = holder.nightLayout.findViewById(R.id.quote_high);
            holder.nightLowText = holder.nightLayout.findViewById(R.id.quote_low);
            holder.nightOpenText = holder.nightLayout.findViewById(R.id.quote_open);
            holder.nightVolText = holder.nightLayout.findViewById(R.id.quote_pvt);
            holder.nightLabelText = holder.nightLayout.findViewById(R.id.label);
            holder.nightHolidayText = holder.nightLayout.findViewById(R.id.quote_holiday);

            // The night row's own click target is hidden and the row starts gone; only HK index
            // codes make it visible again in getView.
            holder.nightLayout.findViewById(R.id.view).setVisibility(View.INVISIBLE);
            holder.nightLayout.setVisibility(View.GONE);
            holder.nightLayout.findViewById(R.id.separator_for_refresh).setVisibility(View.GONE);

            // Clears the margins of the night date label when its layout params support margins;
            // any failure here is ignored and the row is still tagged and bound.
            try {
                if(holder.nightDateText.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams){
                    ((android.view.ViewGroup.MarginLayoutParams)holder.nightDateText.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } catch(Exception e) {}

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder)convertView.getTag();
        }

        // An empty or absent map returns the row without filling it, so a recycled row still shows
        // its previous data.
        if(itemMap == null || itemMap.size() <= 0) {
            return view;
        }
        int itemId = position;
        // The position indexes the code array of the current tab directly: row 0 shows codes[0],
        // row 1 codes[1], and so on.
        String[] codes = IndexCodes.getFieldsByType(owner.currentTab);
        String code = codes[itemId];
        IndexEntity entity = (IndexEntity)itemMap.get(code);
        // A code with no entity in the map also returns the row as it is.
        if(entity == null) {
            return view;
        }

        String mLast = null;
        String mNet = null;
        String mNetPercentage = null;
        String mHigh = null;
        String mLow = null;
        String mOpen = null;
        String mPVT = null;
        // HK index rows show the night row; the day fields are taken from the same entity fields
        // as in the other branch.
        if(IndexCodes.isHkIndex(code)) {
            mLast = entity.itemLast;
            mNet = entity.itemNet;
            mNetPercentage = entity.itemNetPercentage;
            mHigh = entity.itemHigh;
            mLow = entity.itemLow;
            mOpen = entity.itemOpen;
            mPVT = entity.itemPrev;

            holder.nightLayout.setVisibility(View.VISIBLE);
            String nightDate = entity.dnNightRecDateValue;

            String nightMM = null;
            String nightdd = null;
            String nightExactDate = null;

            // The night date is read by fixed offsets, month from characters 5 and 6 and day from
            // 8 and 9, as in a yyyy-MM-dd value. A null or shorter string throws, the exception is
            // ignored, and the part not yet read stays null.
            try {
                nightMM = nightDate.substring(5,7);
                nightdd = nightDate.substring(8,10);
            } catch(Exception e) {

            }

            // Missing or blank parts become --, so a failed parse yields --月--日, the same text
            // used when dnIsDaySession is null.
            nightExactDate = (nightMM != null)
                    ? (nightMM.trim().length() > 0 ? nightMM : "--")
                    : "--";
            nightExactDate += "月";
            nightExactDate += (nightdd != null)
                    ? (nightdd.trim().length() > 0 ? nightdd : "--")
                    : "--";
            nightExactDate += "日";

            // Y formats the night date into the night label, N shows the today-close text, and
            // null shows the placeholder date; any other value leaves the label as the last bind
            // set it.
            String dnIsDaySession = entity.dnIsDaySession;
            if(dnIsDaySession == null) {
                holder.nightDateText.setText(String.format(app.getResources().getString(R.string.trading_index_tv_night_hk), "--月--日"));
            } else if("Y".equals(dnIsDaySession)) {
                holder.nightDateText.setText(String.format(app.getResources().getString(R.string.trading_index_tv_night_hk), nightExactDate));
            } else if("N".equals(entity.dnIsDaySession)) {
                holder.nightDateText.setText(app.getResources().getString(R.string.trading_index_tv_night_today_close));
            }

            holder.nightDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    app.getResources().getInteger(R.integer.normal_night_data_textsize));
            holder.nightDateText.setTextColor(app.getResources().getColor(R.color.gray_88808080));
            holder.nightDateText.setBackgroundColor(app.getResources().getColor(R.color.AppTheme_color));

            // The old night last price is captured before it is overwritten so the change check
            // below can compare the two.
            String lastString = holder.nightLastText.getText().toString();
            holder.nightLastText.setText(entity.dnNightLast);
            holder.nightNetText.setText(entity.dnNightNet);
            holder.nightNetPctText.setText(entity.dnNightNetPercentage);
            holder.nightHighText.setText(entity.dnNightHigh);
            holder.nightLowText.setText(entity.dnNightLow);
            holder.nightOpenText.setText(entity.dnNightOpen);
            holder.nightVolText.setText(entity.dnNightVol);
            holder.nightLabelText.setText(entity.itemlabelPVT);

            // Null or up to five characters gets the maximum size plus 4 dip, longer volumes drop
            // to the maximum: 12345 gets max+4, 123456 gets max.
            holder.nightVolText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    (entity.dnNightVol == null)
                            ? context.getResources().getInteger(R.integer.bookmark_name_textsize_max) + 4
                            : (
                            entity.dnNightVol.length() <= 5)
                            ? (context.getResources().getInteger(R.integer.bookmark_name_textsize_max) + 4)
                            : context.getResources().getInteger(R.integer.bookmark_name_textsize_max));

            // Only a changed night last price gets the highlight background and a UiUpdateThread,
            // which receives this adapter, the view and the entity; any exception skips the
            // highlight.
            try {
                String strLast = holder.nightLastText.getText().toString();
                if(!lastString.equals(strLast))
                {
                    holder.nightLastText.setBackgroundResource(2131099709);
                    Thread drawRefreshThread = new UiUpdateThread(this, holder.nightLastText, entity);
                    drawRefreshThread.start();
                }
            } catch(Exception e) {

            }

            // Night change text starting with -- or + is colored green and anything else red, e.g.
            // +12.5 green and -3.0 red; if reading the text fails, both fields fall back to green.
            try {
                String strNet = holder.nightNetText.getText().toString();
                if(strNet.startsWith("--") || strNet.startsWith("+"))
                {
                    holder.nightNetText.setTextColor(Color.GREEN);
                    holder.nightNetPctText.setTextColor(Color.GREEN);
                }
                else
                {
                    holder.nightNetText.setTextColor(Color.RED);
                    holder.nightNetPctText.setTextColor(Color.RED);
                }

            } catch(Exception e) {
                holder.nightNetText.setTextColor(Color.GREEN);
                holder.nightNetPctText.setTextColor(Color.GREEN);
            }
        } else {
            // Non-HK rows hide the night row, which matters when a view last bound to an HK row is
            // reused here.
            holder.nightLayout.setVisibility(View.GONE);

            mLast = entity.itemLast;
            mNet = entity.itemNet;
            mNetPercentage = entity.itemNetPercentage;
            mHigh = entity.itemHigh;
            mLow = entity.itemLow;
            mOpen = entity.itemOpen;
            mPVT = entity.itemPrev;
        }

        // Builds a diagnostic line of every value about to be shown; ErrorLogger.appendAndLog
        // receives the builder, the night percentage and the tag.
        StringBuilder sb = new StringBuilder();
        sb.append("Instance getView: ");
        sb.append(entity.itemCode);
        sb.append(", ");
        sb.append("mLast=");
        sb.append(mLast);
        sb.append(", ");
        sb.append("mNet=");
        sb.append(mNet);
        sb.append(", ");
        sb.append("mNetPercentage=");
        sb.append(mNetPercentage);
        sb.append(", ");
        sb.append("mHigh=");
        sb.append(mHigh);
        sb.append(", ");
        sb.append("mLow=");
        sb.append(mLow);
        sb.append(", ");
        sb.append("mOpen=");
        sb.append(mOpen);
        sb.append(", ");
        sb.append("mPVT=");
        sb.append(mPVT);
        sb.append(", ");
        sb.append("mDNLast=");
        sb.append(entity.dnNightLast);
        sb.append(", , ");
        sb.append("mDNNet=");
        sb.append(entity.dnNightNet);
        sb.append(", ");
        sb.append("mDNNetPercentage=");

        ErrorLogger.appendAndLog(sb, entity.dnNightNetPercentage, "ZOR");

        holder.lastText.setText(mLast);
        holder.netText.setText(mNet);
        holder.netPctText.setText(mNetPercentage);

        holder.highText.setText(mHigh);
        holder.lowText.setText(mLow);
        holder.openText.setText(mOpen);
        holder.prevText.setText(mPVT);

        // Same size rule as the night volume: null or at most five characters gets the maximum
        // plus 4, longer gets the maximum.
        holder.prevText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                (mPVT == null) ?
                        context.getResources().getInteger(R.integer.bookmark_name_textsize_max) + 4
                        : (
                        mPVT.length() <= 5)
                        ? (context.getResources().getInteger(R.integer.bookmark_name_textsize_max) + 4)
                        : context.getResources().getInteger(R.integer.bookmark_name_textsize_max));

        holder.labelText.setText(entity.itemlabelPVT);

        // Name color comes from isYellowColor and change color from isRedBGColor; both are
        // reapplied on every bind so recycled rows do not keep old colors.
        int txtColor = entity.isYellowColor ? Color.YELLOW : Color.WHITE;
        int upDownColor = entity.isRedBGColor ? Color.RED : Color.GREEN;

        holder.nameText.setTextColor(txtColor);
        holder.netText.setTextColor(upDownColor);
        holder.netPctText.setTextColor(upDownColor);

        // A -- in either change field overrides the color chosen above with green; exceptions are
        // ignored.
        try {
            if("--".equals(holder.netText.getText()) ||
                    "--".equals(holder.netPctText.getText())) {
                holder.netText.setTextColor(Color.GREEN);
                holder.netPctText.setTextColor(Color.GREEN);
            }
        } catch(Exception e) {

        }

        // A failed lookup is logged and the name stays empty; a code missing from the map yields
        // null.
        String name = "";
        try {
            if(owner.currentTab == 0) {
                name = (String)tab0Map.get(code);
            }
            else {
                name = (String)otherTabMap.get(code);
            }
        } catch(Exception e) {
            Logger2.error("IndexHelper", e.toString());
        }

        // When itemMM is set, the -- placeholder in the name is replaced with the month as a
        // number, so a leading zero is dropped: name --月期貨 with itemMM 03 becomes 3月期貨. A
        // non-numeric itemMM throws NumberFormatException, which is ignored and leaves the name as
        // it was.
        if(entity.itemMM != null) {
            try {
                Logger2.debug("IndexHelper", "ITEMMM: " + name + "," + entity.itemMM);
                String newName = name.replace("--", String.valueOf(Integer.parseInt(entity.itemMM)));
                if(!name.equals(newName)) {
                    name = newName;
                    // The substituted name is stored back in the same tab map it came from, so
                    // later binds start from it; once no -- is left, the replace changes nothing.
                    if(owner.currentTab == 0) {
                        tab0Map.put(code, newName);
                    }
                    else {
                        otherTabMap.put(code, newName);
                    }
                }
            } catch(Exception e) {

            }
        }
        // The name is parsed as HTML, so a <br> in a map value becomes a line break.
        holder.nameText.setText(Html.fromHtml(name));
        String qc = entity.itemCode;

        // The name becomes a clickable, centered view only when a listener was given and the
        // matching setting is off: showRise for HK index codes, showPercentage for codes that
        // isSseMain accepts. The code is stored in the view's tag.
        if(clickListener != null && (
                (!showRise && IndexCodes.isHkIndex(qc))
                        || (!showPercentage && IndexCodes.isSseMain(qc)))) {
            holder.nameText.setTextColor(Color.WHITE);
            holder.nameText.setGravity(Gravity.CENTER);
            holder.nameText.setTag(qc);
            holder.nameText.setClickable(true);
            holder.nameText.setOnClickListener(clickListener);
            holder.nameText.setBackgroundResource(R.drawable.stock_rl_index_selector);

            String key = null;
            String mHashKey = null;
            // changedKeys keeps one key per code: the first bind of a code copies owner.currentKey
            // into it and later binds reuse that stored key. A null code uses currentKey without
            // storing it.
            HashMap table = owner.changedKeys;

            if(qc == null) {
                key = owner.currentKey;
            } else {
                key = (String)table.get(qc);
                if(key == null) {
                    key = owner.currentKey;
                    table.put(qc, key);
                }
            }
            mHashKey = key;
            // No key, or an entity whose last price is ---, shows --:--:-- instead; the result is
            // formatted into the inquiry string and kept in the time view's tag.
            if(mHashKey == null || (
                    entity.itemLast.toString().equals("---"))) {
                mHashKey = "--:--:--";
            }
            mHashKey = String.format(context.getString(R.string.index_inquiry_click), mHashKey);
            holder.timeText.setTag(mHashKey);

            // The selected row's time text is not overwritten here; other rows show the formatted
            // key in white.
            if(owner.selectedPosition != position) {
                holder.timeText.setText(mHashKey);
                holder.timeText.setTextColor(Color.WHITE);
            }
        }
        else {
            // Undoes every change of the clickable branch, because a recycled row may have been
            // clickable in its last bind.
            holder.nameText.setTextColor(txtColor);
            holder.nameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.nameText.setBackgroundDrawable(null);
            holder.nameText.setTag(null);
            holder.nameText.setOnClickListener(null);
            holder.nameText.setClickable(false);
            holder.timeText.setTag("");
            if(owner.selectedPosition != position) {
                holder.timeText.setText("");
                holder.timeText.setTextColor(Color.WHITE);
            }
        }

        // The dimension is in pixels; dividing by scaledDensity gives scaled pixels, which
        // setTextSize uses by default. A 36 px dimension at scaledDensity 2.0 gives 18, and the
        // int cast drops any fraction.
        float textSize = (IndexCodes.isIndexOrCustom(qc)
                && !IndexCodes.isHkIndex(qc))
                ? (context.getResources().getDimension(R.dimen.idx_tv_textsize_largest)
                / context.getResources().getDisplayMetrics().scaledDensity)
                : (context.getResources().getDimension(R.dimen.idx_tv_textsize_large)
                / context.getResources().getDisplayMetrics().scaledDensity);
        holder.nameText.setTextSize((int)textSize);

        // A new ChartLaunchTask is built on every bind, carrying the code and the name passed
        // through normalizeName, and set as the row's click handler.
        ChartLaunchTask quoteAction = new ChartLaunchTask(owner, 3);
        quoteAction.symbol = code;
        quoteAction.name = BookmarkManager.getInstance().normalizeName(name);
        holder.itemClickView.setOnClickListener(quoteAction);

        // The selected row gets a distinct background and is recorded in owner.selectedView; every
        // other row gets the normal background, so reused views lose an old highlight.
        if(owner.selectedPosition == position) {
            view.setBackgroundResource(2131230917);
            owner.selectedView = view;
        }
        else {
            view.setBackgroundResource(2131230915);
        }

        // HK rows handle night and day holidays separately: a Y flag shows the description and
        // hides that session's change fields, otherwise the fields are shown again. For the day
        // session, an itemIscop of Y shows the cop holiday text unless dnIsDaySession is N, in
        // which case visibility stays as the last bind left it. Non-HK rows follow the same order
        // of checks without the day-session test.
        if(IndexCodes.isHkIndex(entity.itemCode)) {
            String nightIsHoliday = entity.dnNightIsHoliday;
            String nightIsHolidayDesc = entity.dnNightIsHolidayDesc;
            if("Y".equals(nightIsHoliday)) {
                holder.nightHolidayText.setText(nightIsHolidayDesc);
                holder.nightHolidayText.setVisibility(View.VISIBLE);
                holder.nightNetText.setVisibility(View.GONE);
                holder.nightNetPctText.setVisibility(View.GONE);
            } else {
                holder.nightHolidayText.setText(nightIsHolidayDesc);
                holder.nightHolidayText.setVisibility(View.GONE);
                holder.nightNetText.setVisibility(View.VISIBLE);
                holder.nightNetPctText.setVisibility(View.VISIBLE);
            }

            String isholiday = entity.itemIsholiday;
            String isholidayDesc = entity.itemIsholidayDesc;
            if ("Y".equals(isholiday)) {
                holder.holidayText.setText(isholidayDesc);
                holder.holidayText.setVisibility(View.VISIBLE);
                holder.netText.setVisibility(View.GONE);
                holder.netPctText.setVisibility(View.GONE);
            } else if ("Y".equals(entity.itemIscop)) {
                if (!"N".equals(entity.dnIsDaySession)) {
                    holder.holidayText.setVisibility(View.VISIBLE);
                    holder.holidayText.setText(R.string.trading_metal_cop_holiday);
                    holder.netText.setVisibility(View.GONE);
                    holder.netPctText.setVisibility(View.GONE);
                }
            } else {
                holder.holidayText.setText(isholidayDesc);
                holder.holidayText.setVisibility(View.GONE);
                holder.netText.setVisibility(View.VISIBLE);
                holder.netPctText.setVisibility(View.VISIBLE);
            }

        } else if ("Y".equals(entity.itemIsholiday)) {
            holder.holidayText.setVisibility(View.VISIBLE);
            holder.netText.setVisibility(View.GONE);
            holder.netPctText.setVisibility(View.GONE);
            holder.holidayText.setText(entity.itemIsholidayDesc);
        } else if ("Y".equals(entity.itemIscop)) {
            holder.holidayText.setVisibility(View.VISIBLE);
            holder.netText.setVisibility(View.GONE);
            holder.netPctText.setVisibility(View.GONE);
            holder.holidayText.setText(R.string.trading_metal_cop_holiday);
        } else {
            holder.holidayText.setVisibility(View.GONE);
            holder.netText.setVisibility(View.VISIBLE);
            holder.netPctText.setVisibility(View.VISIBLE);
        }

        // Gives the main last price the same highlight and UiUpdateThread as the night price, here
        // driven by the entity's flag instead of a text comparison.
        if(entity.isChangBgLastColor)
        {
            holder.lastText.setBackgroundResource(2131099709);
            Thread drawRefreshThread = new UiUpdateThread(this, holder.lastText, entity);
            drawRefreshThread.start();
        }

        // HK rows hand their VCM layout to the shared monitor on every bind; data is shown only
        // when the entity carries a VCM entry, passing its code, name and value.
        if(IndexCodes.isHkIndex(qc)) {
            monitor.bindViews(holder.vcmLayout);

            AppExecutors vcmEntity = entity.vcmEntity;

            if(vcmEntity != null) {
                monitor.showVcmCas((String) vcmEntity.code, null, (String) vcmEntity.name, (String) vcmEntity.value,
                        null, null, null, null, null, null, null, 0, true);
            }
        }
        else {
            // Non-HK rows hide the VCM layout so the panel stays hidden for them even on recycled
            // views.
            holder.vcmLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
