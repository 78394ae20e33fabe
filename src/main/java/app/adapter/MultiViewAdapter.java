/*
 * Feeds seven different Android list screens from one BaseAdapter, with the constructor that is
 * called fixing viewType and, with it, the runtime types of items and owner. Every override
 * switches on viewType and casts items and owner back to the types that constructor stored: forex
 * and commodity quotes in a HashMap, index and alert rows in a List, Top20 stocks in a List,
 * highlight rows in an ArrayList, and dialog entries in a String array. getView follows the
 * view-holder pattern in each branch. It inflates a row layout and caches its child views in a tag
 * only when convertView is null, and then rebinds the row's data on every call. Several branches
 * also read or write state on the owning activity, such as the selected position and the selected
 * row view. isEnabled is used by the highlight branch to grey out one row.
 */
package app.adapter;

import app.base.BaseTabActivity;
import app.bookmark2.BookmarkManager;
import app.dispatch4.CommodityHolder;
import app.dispatch4.NewsRowHolder;
import app.diary.ImageRowHolder;
import app.diary.StockRowHolder2;
import app.index.task.CopQuoteTask;
import app.stock.DetailRowHolder;
import app.text2.CachedQuote;
import app.text2.DataBean;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import dialog.ui.MessageDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartAlertListActivity;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;
import cc.quarovo.tdstock.utils.Top20Stock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A single adapter class serves every screen, so the constructor used is the only thing that
 * decides behaviour. Passing items of a type other than the one that constructor expects makes the
 * casts in every method fail with ClassCastException.
 */
public final class MultiViewAdapter extends BaseAdapter {

   /**
    * Holds a HashMap for types 0 and 3, a Vector or ArrayList for types 1, 2, 4, 5 and 6, and a
    * String[] for type 7. The field is Object because its type depends on viewType.
    */
   public final Object items;
   /**
    * Holds the owning activity or MessageDialog for most types. For type 6 it holds a String,
    * which isEnabled compares against row labels.
    */
   public final Object owner;
   /**
    * Inflates row layouts in getView. Only used when no recycled convertView is available.
    */
   public final LayoutInflater inflater;
   /**
    * Selects the branch in getCount, getItem, getItemId, getView and isEnabled. Every value other
    * than 0 to 6 falls into the default branches, which treat items as a String[].
    */
   public final int viewType;

   /**
    * Constructor with an explicit view type (used by the index lists).
    */
   public MultiViewAdapter(BaseTabActivity owner, LayoutInflater inflater,
                           Vector items, int viewType)
   {
      // The caller picks viewType here; the index lists use 1 (BMPIndex, owner must be a
      // BMPIndexCOPListActivity) or 2 (Index, owner must be an IndexCOPListActivity), because
      // getView casts owner to those classes.
      super();
      this.viewType = viewType;
      this.owner = owner;
      this.inflater = inflater;
      this.items = items;
   }

   /**
    * Constructor for type=6.
    */
   public MultiViewAdapter(LayoutInflater inflater,
                           ArrayList items)
   {
      super();
      this.viewType = 6;
      this.inflater = inflater;
      this.items = items;
      // The tab_menu string array is read only to keep its third entry. isEnabled later disables
      // the highlight row whose label equals that text.
      String[] strs
         = inflater.getContext().getResources().getStringArray(R.array.tab_menu);
      this.owner = strs[2];
   }

   /**
    * Constructor for type=5 (PriceChartAlertListActivity).
    */
   public MultiViewAdapter(PriceChartAlertListActivity context,
                           PriceChartAlertListActivity c, ArrayList items)
   {
      super();
      this.viewType = 5;
      this.owner = context;
      // The inflater comes from the second argument while owner comes from the first. Both are the
      // same activity type, so either may be passed as the inflater context.
      this.inflater = LayoutInflater.from(c);
      this.items = items;
   }

   /**
    * Constructor for type=7 (MessageDialog).
    */
   public MultiViewAdapter(MessageDialog context,
                           Context c, String[] items)
   {
      super();
      // Type 7 falls to the default branches, which index items as a String[] and cast owner to
      // MessageDialog to act as the click listener.
      this.viewType = 7;
      this.owner = context;
      this.inflater = LayoutInflater.from(c);
      this.items = items;
   }

   /**
    * Constructor for type=4 (Top20Activity).
    */
   public MultiViewAdapter(Top20Activity context,
                           Top20Activity c,
                           ArrayList items)
   {
      super();
      this.viewType = 4;
      this.owner = context;
      this.inflater = LayoutInflater.from(c);
      this.items = items;
   }

   /**
    * Constructor for type=3 (CommodityActivity).
    */
   public MultiViewAdapter(CommodityActivity context,
                           CommodityActivity c, HashMap items)
   {
      super();
      this.viewType = 3;
      this.owner = context;
      this.inflater = LayoutInflater.from(c);
      this.items = items;
   }

   /**
    * Constructor for type=0 (ForeignExchangeActivity).
    */
   public MultiViewAdapter(ForeignExchangeActivity context,
                           ForeignExchangeActivity c, HashMap items)
   {
      super();
      this.viewType = 0;
      this.owner = context;
      this.inflater = LayoutInflater.from(c);
      this.items = items;
   }

   /**
    * Returns the number of rows by reading the size of whichever container the constructor stored.
    * For example, a String[] of 3 dialog entries gives 3, and a forex map holding 4 cached quotes
    * gives 4.
    */
   @Override
   public int getCount() {
      int sz = 0;
      switch (viewType) {
      case 0://Forex
         // The count is the number of cached quotes in the map. getView, however, finds each row's
         // code by position in the current tab's code array, so rows only line up when the map
         // holds one entry per code of that tab.
         sz = ((HashMap) items).size();
         break;
      case 1://BMPIndex
         sz = ((List) items).size();
         break;
      case 2://Index
         sz = ((List) items).size();
         break;
      case 3://Commodity
         // As with forex, the count is the map size, while getView looks up codes by position in
         // CommodityActivity.commodityCodes.
         sz = ((HashMap) items).size();
         break;
      case 4://Top20
         sz = ((List) items).size();
         break;
      case 5://PriceChartAlertList
         sz = ((List) items).size();
         break;
      case 6://Highlight list
         sz = ((ArrayList) items).size();
         break;
      default: //message dialog
         sz = ((String[]) items).length;
         break;

      }
      return sz;
   }

   /**
    * The forex and commodity branches return the boxed position, because their maps are keyed by
    * code, not by index. The list-backed branches return the element itself.
    */
   @Override
   public Object getItem(int position) {
      Object obj = null;
      switch (viewType) {
      case 0://Forex
         obj = Integer.valueOf(position);
         break;
      case 1://BMPIndex
         // Types 1, 2 and 6 return null for a position at or beyond the list size. Types 4, 5 and
         // 7 index directly, so an out-of-range position throws IndexOutOfBoundsException.
         if (position < ((List) items).size()) {
            obj = ((List) items).get(position);
         }
         break;
      case 2://Index
         if (position < ((List) items).size()) {
            obj = ((List) items).get(position);
         }
         break;
      case 3://Commodity
         obj = Integer.valueOf(position);
         break;
      case 4://Top20
         obj = ((List) items).get(position);
         break;
      case 5://PriceChartAlertList
         obj = ((List) items).get(position);
         break;
      case 6://Highlight list
         if (position < ((ArrayList) items).size()) {
            obj = ((ArrayList) items).get(position);
         }
         break;
      default: //message dialog
         obj = ((String[]) items)[position];
         break;

      }
      return obj;
   }

   /**
    * The ID is the position for map, Top20, alert and dialog rows. Index rows use the item's
    * updateTime, and highlight rows use the item's sequence.
    */
   @Override
   public long getItemId(int position) {
      long r = 0;
      switch (viewType) {
      case 0://Forex
         r = position;
         break;
      case 1://BMPIndex
         if (position < ((List) items).size()) {
            // Each element of an index list is a StockRowHolder2, and its updateTime serves as the
            // row ID. A position past the end gives -1 instead of throwing.
            r = ((StockRowHolder2) ((List) items).get(position)).updateTime;
         } else {
            r = -1;
         }
         break;
      case 2://Index
         if (position < ((List) items).size()) {
            r = ((StockRowHolder2) ((List) items).get(position)).updateTime;
         } else {
            r = -1;
         }
         break;
      case 3://Commodity
         r = position;
         break;
      case 4://Top20
         r = position;
         break;
      case 5://PriceChartAlertList
         r = position;
         break;
      case 6://Highlight list
         if (position < ((ArrayList) items).size()) {
            // Highlight rows are identified by the ImageRowHolder's sequence number. A position
            // past the end gives -1.
            r = ((ImageRowHolder) ((ArrayList) items).get(position)).sequence;
         } else {
            r = -1;
         }
         break;
      default: //message dialog
         r = position;
         break;

      }
      return r;
   }

   /**
    * Builds or reuses a row view for the current viewType, then binds data into it. The unchecked
    * cast in the Top20 branch is what the SuppressWarnings covers. Each branch must assign view,
    * because it is final and returned at the end.
    */
   @SuppressWarnings("unchecked")
   @Override
   public View getView(final int position, View convertView,
         ViewGroup parentView)
   {
      final View view;
      switch (viewType) {
      case 6://Highlight list
         ArrayList list = (ArrayList) items;
         ImageRowHolder holder;
         if (convertView == null) {
            // A fresh highlight row gets the highlighter icon, black text and a white
            // drawing-cache background. Its holder is stored as the view's tag so that later calls
            // with this convertView can skip findViewById.
            view = inflater.inflate(R.layout.highlight_image_row_view, null);
            holder = new ImageRowHolder();
            TextView text = ((TextView) view
                  .findViewById(R.id.highlight_item_textview));
            ImageView icon = ((ImageView) view
                  .findViewById(R.id.highlight_item_unlight_imageview));
            holder.labelText = text;
            holder.iconView = icon;
            holder.iconView.setImageResource(R.drawable.feature_stock_highlighter_bar);
            holder.labelText.setTextColor(Color.BLACK);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            view.setTag(holder);
         } else {
            view = convertView;
            holder = (ImageRowHolder) convertView.getTag();
         }

         // The items in the highlight list are ImageRowHolder objects, not strings. The label
         // shown is read from the text of each item's own labelText view.
         CharSequence sName = ((ImageRowHolder) list.get(position)).labelText
         .getText();

         holder.labelText.setText(sName);

         // Disabled rows, whose label equals the owner string, lose the icon and show white
         // 20-size text on grey. Enabled rows reset the icon, the black 21-size text and the
         // background. Both paths set every property because a recycled view may carry the other
         // state.
         if (!isEnabled(position)) {
            holder.iconView.setImageDrawable(null);
            holder.labelText.setTextColor(Color.WHITE);
            holder.labelText.setTextSize(20);

            view.setBackgroundColor(Color.GRAY);

         } else {
            holder.iconView.setImageResource(R.drawable.feature_stock_highlighter_bar);

            holder.labelText.setTextColor(Color.BLACK);
            holder.labelText.setTextSize(21);

            view.setBackgroundDrawable(null);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
         }
         break;

      default: //MessageDialog
         Button button;
         String[] array;
         array = (String[]) items;
         // A fresh dialog row is made clickable and focusable. Its Button is stored as the tag, so
         // the holder here is the Button itself rather than a holder object.
         if (null == convertView) {
            view = inflater.inflate(R.layout.message_dialog_item,
                  null);
            view.setClickable(true);
            view.setFocusable(true);
            button = (Button) view
            .findViewById(R.id.message_dialog_item_title);
            view.setTag(button);
         } else {
            view = convertView;
            button = (Button) view.getTag();
         }
         button.setText((String) array[position]);
         // Button IDs run from 1 to the array length; for example, the entry at position 0 gets ID
         // 1. The MessageDialog owner is set as the listener for every button.
         button.setId(position + 1);
         button.setOnClickListener((MessageDialog) owner);
         // Only the last entry is bold, uses the bottom-button selector and hides the edge view.
         // For a 3-entry array that is position 2. The other rows set the opposite values
         // explicitly, because recycled rows may have been the last row before.
         if (position == array.length - 1) {
            button.getPaint().setFakeBoldText(true);
            button.setBackgroundResource(R.drawable.menu_bottom_button_selector);
            (view.findViewById(R.id.message_dialog_item_edge_view))
            .setVisibility(View.GONE);
         } else {
            button.getPaint().setFakeBoldText(false);
            button.setBackgroundResource(R.drawable.menu_button_selector);
            (view.findViewById(R.id.message_dialog_item_edge_view))
            .setVisibility(View.VISIBLE);
         }
         break;

      case 1://BMPIndex
         List list1 = (List) items;
         StockRowHolder2 holder1;
         if (convertView == null) {
            // Index rows use the bmp_index_row_view layout, with a blue name, a right-aligned
            // black price and a drill-down icon.
            view = inflater.inflate(R.layout.bmp_index_row_view, null);
            holder1 = new StockRowHolder2();
            holder1.nameView = (TextView) view
            .findViewById(R.id.bmpIndex_name_textview);
            holder1.priceView = (TextView) view
            .findViewById(R.id.bmpIndex_price_textview);
            holder1.icon = (ImageView) view.findViewById(R.id.image_drilldown);
            holder1.priceView.setGravity(Gravity.RIGHT);
            holder1.nameView.setTextColor(Color.BLUE);
            holder1.priceView.setTextColor(Color.BLACK);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            view.setTag(holder1);

         } else {
            view = convertView;
            holder1 = (StockRowHolder2) convertView.getTag();
         }
         // A new CopQuoteTask is attached on every bind so that a recycled icon carries the
         // current position, not the position it was first created for.
         holder1.icon.setOnClickListener(new CopQuoteTask(
               (BMPIndexCOPListActivity) owner, position));

         // The name is copied from the stored item's nameView text only when the item, its view
         // and its text are all non-null. Otherwise the reused row keeps whatever text it last
         // showed.
         if (list1.get(position) != null) {
            if (((StockRowHolder2) list1.get(position)).nameView != null
                  && ((StockRowHolder2) list1.get(position)).nameView
                  .getText() != null)
            {
               holder1.nameView
               .setText(((StockRowHolder2) list1.get(position)).nameView
                     .getText());
            }
         }
         // Price text is copied under the same null checks as the name.
         if (list1.get(position) != null) {
            if (((StockRowHolder2) list1.get(position)).priceView != null
                  && ((StockRowHolder2) list1.get(position)).priceView
                  .getText() != null)
            {
               holder1.priceView
               .setText(((StockRowHolder2) list1.get(position)).priceView
                     .getText());
            }
         }
         break;

      case 2://Index
         List list2 = (List) items;
         StockRowHolder2 holder2;
         if (convertView == null) {
            // Uses the same layout and binding as the BMPIndex branch. The only difference is that
            // owner is cast to IndexCOPListActivity for the CopQuoteTask.
            view = inflater.inflate(R.layout.bmp_index_row_view, null);
            holder2 = new StockRowHolder2();
            holder2.nameView = (TextView) view
            .findViewById(R.id.bmpIndex_name_textview);
            holder2.priceView = (TextView) view
            .findViewById(R.id.bmpIndex_price_textview);
            holder2.icon = (ImageView) view.findViewById(R.id.image_drilldown);
            holder2.priceView.setGravity(Gravity.RIGHT);
            holder2.nameView.setTextColor(Color.BLUE);
            holder2.priceView.setTextColor(Color.BLACK);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            view.setTag(holder2);

         } else {
            view = convertView;
            holder2 = (StockRowHolder2) convertView.getTag();
         }

         holder2.icon.setOnClickListener(new CopQuoteTask(
               (IndexCOPListActivity) owner, position));

         if (list2.get(position) != null) {
            if (((StockRowHolder2) list2.get(position)).nameView != null
                  && ((StockRowHolder2) list2.get(position)).nameView
                  .getText() != null)
            {
               holder2.nameView
               .setText(((StockRowHolder2) list2.get(position)).nameView
                     .getText());
            }
         }
         if (list2.get(position) != null) {
            if (((StockRowHolder2) list2.get(position)).priceView != null
                  && ((StockRowHolder2) list2.get(position)).priceView
                  .getText() != null)
            {
               holder2.priceView
               .setText(((StockRowHolder2) list2.get(position)).priceView
                     .getText());
            }
         }
         break;

      case 5://PriceChartAlertList
         DetailRowHolder ro;
         List list3 = (List) items;
         PriceChartAlertListActivity p = ((PriceChartAlertListActivity) owner);
         if (null == convertView) {
            view = inflater
            .inflate(R.layout.price_chart_order_alert_row_view, null);
            ro = new DetailRowHolder();
            ro.codeText = ((TextView) view.findViewById(R.id.new_order_stock));
            ro.nameText = ((TextView) view.findViewById(R.id.new_stock_name_textview));
            ro.changeText = ((TextView) view.findViewById(R.id.new_order_change));
            ro.priceText = ((TextView) view.findViewById(R.id.new_order_price));
            ro.rateText = ((TextView) view.findViewById(R.id.new_order_rate));
            ro.iconImage = ((ImageView) view.findViewById(R.id.new_stock_change_icon));
            // The activity's clickListener is attached once, when the row is created. The icon's
            // tag, set on each bind below, carries the row's value to that listener.
            ro.iconImage.setOnClickListener(p.clickListener);
            view.setTag(ro);
         } else {
            view = convertView;
            ro = (DetailRowHolder) view.getTag();
         }
         // Each alert row is a String[] whose fields are read by position: 0 is shown in priceText
         // and tags the icon, 1 is the name, 2, 3 and 5 are numeric fields, 7 tags the code view,
         // and 8 holds the number of decimal places.
         String[] str_arr = (String[]) list3.get(position);

         // number of decimal places, defaults to 5 when missing or invalid
         int decimalPlaces = 5;
         // Any missing, null or non-numeric element 8 leaves the default of 5. For example, "3"
         // gives 3 digits and "abc" keeps 5.
         try {
            decimalPlaces =
                  Integer.parseInt((String) str_arr[8]);
         } catch (Exception e) {
         }

         // The formatted strings are written back into the item's own array, so later binds of
         // this row reformat values that are already formatted.
         str_arr[2] = NumberFormatUtils.formatWithDigits(decimalPlaces,
               (String) str_arr[2], "");
         str_arr[3] = NumberFormatUtils.formatWithDigits(decimalPlaces,
               (String) str_arr[3], "");
         str_arr[5] = NumberFormatUtils.formatWithDigits(decimalPlaces,
               (String) str_arr[5], "");
         // A change value that is empty or not positive is blanked. For example, "0.00000" and
         // "-1.20000" both display as an empty string.
         if (str_arr[3] == null || "".equals(str_arr[3])
               || Double.parseDouble((String) str_arr[3]) <= 0.0) {
            str_arr[3] = "";
         }
         if (str_arr[5] == null || "".equals(str_arr[5])
               || Double.parseDouble((String) str_arr[5]) <= 0.0) {
            str_arr[5] = "";
         }

         ro.priceText.setText(str_arr[0]);
         ro.nameText.setText(str_arr[1]);
         // Names longer than 4 characters use the large font-size integer resource and shorter
         // names use the small one. For example, a 5-character name gets the large size.
         if (str_arr[1].length() > 4) {
            ro.nameText.setTextSize(p.getResources().getInteger(
                  R.integer.list_row_text_font_size_large));
         } else {
            ro.nameText.setTextSize(p.getResources().getInteger(
                  R.integer.list_row_text_font_size_small));
         }
         // Element 0 uses the same rule as the name: more than 4 characters selects the large
         // size.
         if (str_arr[0].length() > 4) {
            ro.priceText.setTextSize(p.getResources().getInteger(
                  R.integer.list_row_text_font_size_large));
         } else {
            ro.priceText.setTextSize(p.getResources().getInteger(
                  R.integer.list_row_text_font_size_small));

         }
         ro.codeText.setText(str_arr[2]);
         ro.changeText.setText(str_arr[3]);
         ro.rateText.setText(str_arr[5]);
         ro.iconImage.setTag(str_arr[0]);
         ro.codeText.setTag(str_arr[7]);
         break;

      case 0://Forex
         HashMap map = (HashMap) items;
         ForexHolder holder3;
         // The owning activity supplies the current tab, the selected index and a slot for the
         // selected row view.
         ForeignExchangeActivity act = (ForeignExchangeActivity) owner;
         if (convertView == null) {

            view = inflater.inflate(R.layout.forex_row_view, null);
            holder3 = new ForexHolder();

            TextView nameView = (TextView) view
            .findViewById(R.id.text_forex_symbol);
            TextView lastView = (TextView) view
            .findViewById(R.id.text_forex_last);
            TextView highView = (TextView) view
            .findViewById(R.id.text_forex_high);
            TextView lowView = (TextView) view
            .findViewById(R.id.text_forex_low);
            TextView openView = (TextView) view
            .findViewById(R.id.text_forex_open);
            TextView changeView = (TextView) view
            .findViewById(R.id.text_forex_change);
            TextView rateView = (TextView) view
            .findViewById(R.id.text_forex_rate);
            ImageButton chartButton = (ImageButton) view
            .findViewById(R.id.chart_forex_button);
            TextView noticeView = (TextView) view
            .findViewById(R.id.quote_forex_notice_view);
            TextView volumeView = (TextView) view
            .findViewById(R.id.text_forex_volume);

            holder3.nameView = nameView;
            holder3.lastView = lastView;
            holder3.highView = highView;
            holder3.lowView = lowView;
            holder3.openView = openView;
            holder3.changeView = changeView;
            holder3.rateView = rateView;
            holder3.chartButton = chartButton;
            holder3.noticeView = noticeView;
            holder3.volumeView = volumeView;

            view.setTag(holder3);
         } else {
            view = convertView;
            holder3 = (ForexHolder) convertView.getTag();
         }

         // The row's code is the entry at this position in the current tab's code array, and its
         // quote comes from the map by that code. When the map is empty or lacks that code, the
         // row is left with whatever the reused view showed.
         if (map != null && map.size() > 0) {
            String code = ForeignExchangeInfo
            .getCurrentTabItemCode(act.currentTab)[position];
            CachedQuote cache = (CachedQuote) map.get(code);

            if (cache != null) {
               String name = (String) ForeignExchangeInfo.TAB_DATA.get(code);

               holder3.nameView.setTag(code);
               holder3.nameView.setText(name);
               // After setting the display name from TAB_DATA, names longer than 5 characters get
               // the large forex font size, in dip units.
               if (holder3.nameView.getText().length() > 5) {
                  holder3.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, act
                        .getResources().getInteger(
                              R.integer.forex_quote_text_font_size_large));
               } else {
                  holder3.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, act
                        .getResources().getInteger(
                              R.integer.forex_quote_text_font_size_small));
               }
               // The row's last, open and volume columns show the cache's bid, ask and prev fields
               // respectively, while high, low, change and rate show the same-named fields.
               holder3.lastView.setText(cache.bid);
               holder3.highView.setText(cache.high);
               holder3.lowView.setText(cache.low);
               holder3.openView.setText(cache.ask);
               holder3.changeView.setText(cache.net);
               holder3.rateView.setText(cache.netPercentage);
               // A cache colour of 0 means none is set, so change and rate fall back to white
               // text.
               holder3.changeView
               .setTextColor(cache.color != 0 ? cache.color : Color.WHITE);
               holder3.rateView.setTextColor(cache.color != 0 ? cache.color
                     : Color.WHITE);
               holder3.volumeView.setText(cache.prev);
               // A fresh ChartLaunchTask, built with mode 0 and carrying this row's code and name,
               // replaces any listener left on a recycled chart button.
               ChartLaunchTask task = new ChartLaunchTask(act, 0);
               task.symbol = code;
               task.name = name;
               holder3.chartButton.setOnClickListener(task);

               // For a quote marked as changed, the last and high views have their backgrounds
               // cleared, and then an UpdateWorker is started with this adapter, both views and
               // the cache.
               if (cache.changed) {
                  TextView anima1 = holder3.lastView;
                  TextView anima2 = holder3.highView;
                  anima1.setBackgroundDrawable(null);
                  anima2.setBackgroundDrawable(null);
                  UpdateWorker w = new UpdateWorker(this, anima1, anima2, cache);
                  w.start();
               }

               // The row at the activity's selectedIndex gets the selected background and is
               // stored in act.selectedView. Other rows get the normal background and have their
               // notice text cleared.
               if (act.selectedIndex == position) {
                  view.setBackgroundResource(R.drawable.list_row_selected);
                  act.selectedView = view;
               } else {
                  view.setBackgroundResource(R.drawable.list_row_background);
                  holder3.noticeView.setText("");
               }
            }
         }
         break;

      case 3://Commodity
         HashMap commodityMap = (HashMap) items;
         CommodityHolder holder4;
         CommodityActivity a = (CommodityActivity) owner;
         if (convertView == null) {

            view = inflater.inflate(R.layout.commodity_row_view, null);
            holder4 = new CommodityHolder();

            TextView timeView1 = (TextView) view
            .findViewById(R.id.commodity_quote_time_view);
            TextView nameView1 = (TextView) view
            .findViewById(R.id.commodity_quote_name_view);
            TextView codeView = (TextView) view
            .findViewById(R.id.commodity_quote_code_view);
            TextView titleView = (TextView) view
            .findViewById(R.id.commodity_quote_title_view);
            TextView changeView = (TextView) view
            .findViewById(R.id.commodity_quote_change_view);
            ImageButton chartButton = (ImageButton) view
            .findViewById(R.id.commodity_quote_chart_button);
            TextView noticeView = (TextView) view
            .findViewById(R.id.quote_cimmodity_notice_view);

            holder4.timeView = timeView1;
            holder4.nameView = nameView1;
            holder4.codeView = codeView;
            holder4.titleView = titleView;
            holder4.changeView = changeView;
            holder4.chartButton = chartButton;
            holder4.noticeView = noticeView;
            view.setTag(holder4);
         } else {
            view = convertView;
            holder4 = (CommodityHolder) convertView.getTag();
         }
         // Commodity rows are bound only when the static code array exists, the map is non-empty
         // and the static name map exists. Otherwise the reused row is returned unchanged.
         if (CommodityActivity.commodityCodes != null) {
            String code = CommodityActivity.commodityCodes[position];
            if (commodityMap != null && commodityMap.size() > 0) {

               DataBean data = (DataBean) commodityMap.get(code);
               String name;
               if (CommodityActivity.commodityNames != null) {
                  name = (String) CommodityActivity.commodityNames.get(code);
                  // The chart task receives the name after BookmarkManager.cleanName, while the
                  // row itself displays the raw name.
                  String cleanedName = BookmarkManager.getInstance().cleanName(name);
                  holder4.nameView.setTag(code);
                  holder4.nameView.setText(name);
                  holder4.timeView.setText(data.date);
                  // The change colour depends only on whether the content contains a minus sign.
                  // For example, "-0.35" shows red and "0.35" shows green, whatever the formatting
                  // below produces.
                  int indexOf = data.content.indexOf("-");
                  holder4.changeView.setTextColor(indexOf >= 0 ? Color.RED
                        : Color.GREEN);
                  String changeValue = CommonUtils.formatSignedValue(data.content,
                  "--");
                  holder4.changeView.setText(changeValue);
                  holder4.titleView.setText(data.title);
                  holder4.codeView.setText(data.code);
                  // Mode 1 is passed here, where the forex branch passes 0. A new task per bind
                  // keeps the button tied to the current row's code.
                  ChartLaunchTask task = new ChartLaunchTask(a, 1);
                  task.symbol = code;
                  task.name = cleanedName;
                  holder4.chartButton.setOnClickListener(task);

                  // This mirrors the forex selection logic, but uses the activity's selectedItem,
                  // currentSelected and the commodity row drawables.
                  if (a.selectedItem == position) {
                     view.setBackgroundResource(R.drawable.commodity_row_selected);
                     a.currentSelected = view;
                  } else {
                     view.setBackgroundResource(R.drawable.commodity_row_background);
                     holder4.noticeView.setText("");
                  }

               }
            }
         }

         break;
      case 4://Top20
         final NewsRowHolder holder5;
         if (convertView == null) {
            view = inflater.inflate(R.layout.top20_row_view, null);
            holder5 = new NewsRowHolder();
            TextView firstLabel = (TextView) view
            .findViewById(R.id.label1);
            TextView secondLabel = (TextView) view
            .findViewById(R.id.label2);
            TextView thirdLabel = (TextView) view
            .findViewById(R.id.label3);
            TextView fourthLabel = (TextView) view
            .findViewById(R.id.label4);
            TextView fifthLabel = (TextView) view
            .findViewById(R.id.label5);
            holder5.firstLabel = firstLabel;
            holder5.secondLabel = secondLabel;
            holder5.thirdLabel = thirdLabel;
            holder5.fourthLabel = fourthLabel;
            holder5.fifthLabel = fifthLabel;

            view.setTag(holder5);

         } else {
            view = convertView;
            holder5 = (NewsRowHolder) view.getTag();
         }
         // Each item is a Top20Stock, and a null item leaves the labels with their previous
         // values. The code, name and nominal price are always shown before the mode-dependent
         // columns.
         Top20Stock nr = ((List<Top20Stock>) items).get(position);
         if (nr != null) {
            holder5.firstLabel.setText(nr.getStockCode());
            holder5.secondLabel.setText(nr.getSchiName());
            holder5.thirdLabel.setText(nr.getNominal());

            // In price mode, a null net or net percentage is replaced with "--" on the stock
            // object itself, so the lengths and prefix checks below never see null.
            if (((Top20Activity) owner).priceMode) {
               if (nr.getNet() == null) {
                  nr.setNet("--");
               }
               if (nr.getNetPercentage() == null) {
                  nr.setNetPercentage("--");
               }
               holder5.fourthLabel.setText(nr.getNet());

               // Percentages longer than 7 characters are wrapped in small HTML markup. For
               // example, "+12.345%" (8 characters) is shown smaller, while "+1.23%" is not.
               if (nr.getNetPercentage().length() > 7) {
                  holder5.fifthLabel.setText(Html.fromHtml("<small>"
                        + nr.getNetPercentage() + "</small>"));
               } else {
                  holder5.fifthLabel.setText(nr.getNetPercentage());
               }

               // Both columns turn red when net starts with "-" and green otherwise. A "--"
               // placeholder also starts with "-", so it shows red.
               holder5.fourthLabel.setTextColor((nr.getNet().startsWith("-") ? Color.RED
                     : Color.rgb(0, 250, 0)));
               holder5.fifthLabel.setTextColor((nr.getNet().startsWith("-") ? Color.RED
                     : Color.rgb(0, 250, 0)));
            } else {

               // Outside price mode, the columns show shares traded and turnover, always in green.
               holder5.fourthLabel.setText(nr.getShareTraded());
               holder5.fifthLabel.setText(nr.getTurnover());
               holder5.fourthLabel.setTextColor(Color.rgb(0, 250, 0));
               holder5.fifthLabel.setTextColor(Color.rgb(0, 250, 0));
            }

         }
         // The row view's ID is set to its position, so a handler holding the view can recover the
         // index from it.
         view.setId(position);
         break;
      }
      return view;

   }

   /**
    * Every type except the highlight list reports all rows as enabled.
    */
   @Override
   public boolean isEnabled(int position) {
      boolean result = true; /* Default */

      switch (viewType) {
      case 6://Highlight list
         ArrayList list = (ArrayList) items;
         // A null highlight item counts as disabled. Otherwise a row is disabled only when its
         // label text equals the owner string taken from the tab_menu array, which is the same
         // test getView uses to grey it out.
         result = false;
         if (list.get(position) != null) {
            String currentSelect = (String) owner;

            String textViewString = ((ImageRowHolder) list.get(position)).labelText
            .getText().toString();
            result = (!textViewString.equals(currentSelect));
         }
         break;

      } /* end switch */

      return result;
   }

}
