/*
 * Backs three different lists from one BaseAdapter, and the constructor fixes which one through
 * kind. Kind 0 lists notification history from an activity's pending and stored records, inflating
 * rows with a LayoutInflater held in payload. Kind 1 lists stock search rows: each row is a map
 * whose later values become a horizontal sub-list, and payload holds a Context. Kind 2 shows
 * selected stock codes split from comma-separated text, padded to ten rows, with a remove button
 * on each filled row. For kind 2, getCount stores the split codes in payload and getView reads
 * them back, so the count must be taken before rows are drawn.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diary.SearchViewHolder;
import app.diary.StockSelectionAdapter;
import app.dispatch4.ActivityClickDispatcher;
import logging.Logger2;
import cc.quarovo.tdstock.notification.log.PushMsgHistory;
import app.stock.StringListAdapter;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.NotificationRecordActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MultiSourceAdapter extends BaseAdapter {
    /**
     * Set to 0, 1 or 2 by the constructors; every override switches on it, and kind 2 lands in the
     * default branches.
     */
    public final int kind;
    /**
     * Its meaning depends on kind: a LayoutInflater for 0, a Context for 1, and for 2 the String[]
     * of codes that getCount writes (null until then).
     */
    public Object payload;
    /**
     * A NotificationRecordActivity, a List of row maps or a StockSelectionAdapter, matching kind.
     */
    public final Object source;

    @Override
    public final int getCount() {
        List list2;
        switch (kind) {
            case 0: {
                NotificationRecordActivity activity = (NotificationRecordActivity) source;
                ArrayList pendingRecords = activity.extraRecords;
                int count = pendingRecords.size();
                ArrayList records = activity.records;
                // The total is the pending rows plus the stored records; for example, 2 pending
                // and 5 stored give 7.
                return records.size() + count;
            }
            case 1: {
                list2 = (List) source;
                return list2.size();
            }
            default: {
                // selectedCodes is turned into text and split on commas, and the resulting array
                // is also cached for getView.
                String[] codes = ((StockSelectionAdapter) source).selectedCodes.toString().split(",");
                payload = codes;
                int codeArray = codes.length;
                // Always shows at least ten rows
                if (codeArray < 10) {
                    // Example: 3 codes give 3 + 7 = 10 rows with the last seven blank, while 12
                    // codes give 12 rows.
                    codeArray += 10 - codeArray;
                }
                return codeArray;
            }
        }
    }

    @Override
    public final Object getItem(int position) {
        List list2;
        switch (kind) {
            case 0: {
                NotificationRecordActivity activity = (NotificationRecordActivity) source;
                ArrayList pendingRecords = activity.extraRecords;
                int pendingCount = pendingRecords.size();
                ArrayList records = activity.records;
                // Positions below the pending count index the pending list; later positions index
                // records after the pending ones.
                if (position < pendingCount) {
                    records = activity.extraRecords;
                } else {
                    position -= pendingCount;
                }
                // Example with 2 pending records: position 1 returns extraRecords.get(1) and
                // position 3 returns records.get(1).
                return records.get(position);
            }
            case 1: {
                list2 = (List) source;
                return list2.get(position);
            }
            default:
                // Kind 2 has no item objects; its rows come from the cached code array.
                return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (kind) {
            case 0: {
                // Ids follow row positions, not the records themselves.
                return (long) position;
            }
            case 1: {
                return (long) position;
            }
            default:
                // Every kind 2 row reports id 0.
                return 0L;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (kind) {
            case 0: {
                NotificationRowHolder holder;
                View convertView;
                NotificationRecordActivity activity = (NotificationRecordActivity) source;
                ArrayList records = activity.records;
                ArrayList pendingRecords = activity.extraRecords;
                // Uses the holder pattern: a new row is inflated once and its six TextViews are
                // cached in the view tag, so recycled rows reuse them without findViewById
                // lookups.
                if (view == null) {
                    holder = new NotificationRowHolder();
                    LayoutInflater inflater = (LayoutInflater) payload;
                    convertView = inflater.inflate(R.layout.notification_record_index_list_row, null);
                    holder.indexText = (TextView) convertView.findViewById(R.id.record_item_index);
                    holder.nameText = (TextView) convertView.findViewById(R.id.record_item_name);
                    holder.priceText = (TextView) convertView.findViewById(R.id.record_item_price);
                    holder.timeText = (TextView) convertView.findViewById(R.id.record_item_time);
                    holder.statusText = (TextView) convertView.findViewById(R.id.record_item_status);
                    holder.messageText = (TextView) convertView.findViewById(R.id.record_item_message);
                    convertView.setTag(holder);
                } else {
                    holder = (NotificationRowHolder) view.getTag();
                    convertView = view;
                }
                NotificationRowHolder finalHolder = holder;
                if (pendingRecords.size() > 0) {
                    if (pendingRecords.get(position) == null) {
                        TextView indexText = finalHolder.indexText;
                        throw null;
                    }
                    throw new ClassCastException();
                }
                if (records.size() > 0) {
                    // position indexes records directly; the columns are #, ID, GCM/WSKT, 1ST, receive time, message.
                    PushMsgHistory record = (PushMsgHistory) records.get(position);
                    int index = record.getId();
                    String indexStr = String.valueOf(index);
                    finalHolder.indexText.setText(indexStr);
                    String name = record.getKeyId();
                    finalHolder.nameText.setText(name);
                    String price = record.getFromType();
                    finalHolder.priceText.setText(price);
                    String time = record.getFrist();
                    finalHolder.timeText.setText(time);
                    finalHolder.timeText.setVisibility(View.VISIBLE);
                    String status = record.getReceiveTime();
                    finalHolder.statusText.setText(status);
                    String message = record.getMessage();
                    finalHolder.messageText.setText(message);
                }
                return convertView;
            }
            case 1: {
                Context context = (Context) payload;
                List<LinkedHashMap<String, String>> stockSearchRows = (List<LinkedHashMap<String, String>>) source;
                View listView = view;
                if (listView == null) {
                    // A new horizontal container is made only when no recycled row is passed in; a
                    // recycled one gets a fresh sub-adapter below.
                    listView = new LinearLayoutForListView(context);
                }
                LinearLayoutForListView stockListView = (LinearLayoutForListView) listView;
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
                stockListView.setLayoutParams(layoutParams);
                stockListView.setOrientation(LinearLayout.HORIZONTAL);
                ArrayList<String> stockFields = new ArrayList<String>();
                // LinkedHashMap returns values in insertion order, so the skip below drops the
                // first two inserted fields; for example, a map of five values yields three
                // fields.
                Object[] keys = stockSearchRows.get(position).values().toArray();
                // The first two values of a row are skipped
                int index = 2;
                while (index < keys.length) {
                    Object key = keys[index];
                    String value = key.toString();
                    stockFields.add(value);
                    int i2 = index + 1;
                    index = i2;
                }
                // If building or attaching the sub-adapter fails, the failure is logged and the
                // row view is still returned.
                try {
                    StringListAdapter stringListAdapter = new StringListAdapter(context, stockFields, false);
                    stockListView.setAdapter(stringListAdapter);
                } catch (Exception exception) {
                    String message = exception.toString();
                    String prefix = "Exception: ";
                    String text = prefix + message;
                    Logger2.warn("SpiritStockSearchActivity", text);
                    exception.printStackTrace();
                }
                return listView;
            }
            default: {
                SearchViewHolder holder;
                View convertView;
                // Inflates a selected-stock row once and hides its remove button until a code is
                // bound.
                if (view == null) {
                    holder = new SearchViewHolder();
                    StockSelectionAdapter selectionAdapter = (StockSelectionAdapter) source;
                    LayoutInflater inflater = selectionAdapter.inflater;
                    convertView = inflater.inflate(R.layout.stock_row_selected, null);
                    holder.label = (TextView) convertView.findViewById(R.id.stock_label_selected);
                    holder.actionButton = (Button) convertView.findViewById(R.id.stock_row_button_remove);
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    convertView.setTag(holder);
                } else {
                    holder = (SearchViewHolder) view.getTag();
                    convertView = view;
                }
                // Each bind clears the label and hides the button first, because a recycled row
                // may have shown a code and padding rows past the code count must stay blank.
                holder.actionButton.setVisibility(View.INVISIBLE);
                TextView labelView = holder.label;
                labelView.setText("");
                // Filled by getCount, which the list calls before it asks for rows.
                String[] tokens = (String[]) payload;
                if (position < tokens.length) {
                    String token = tokens[position];
                    // An empty entry, such as one produced by two commas in a row, leaves the row
                    // blank with no button.
                    if (!"".equals(token) && token != null) {
                        TextView labelView2 = holder.label;
                        labelView2.setText(token);
                        Button button = holder.actionButton;
                        button.setVisibility(View.VISIBLE);
                        Button button2 = holder.actionButton;
                        // The code is kept as the button's tag, and the click goes to a dispatcher
                        // built with this adapter.
                        button2.setTag(token);
                        Button button3 = holder.actionButton;
                        ActivityClickDispatcher dispatcher = new ActivityClickDispatcher(this, 13);
                        button3.setOnClickListener(dispatcher);
                    }
                }
                return convertView;
            }
        }
    }

    /**
     * Kind 2; payload stays null until getCount runs.
     */
    public MultiSourceAdapter(StockSelectionAdapter adapter) {
        this.kind = 2;
        this.source = adapter;
    }

    /**
     * Kind 0; the inflater comes from the second activity argument.
     */
    public MultiSourceAdapter(NotificationRecordActivity activity, NotificationRecordActivity context) {
        this.kind = 0;
        this.source = activity;
        LayoutInflater payload = LayoutInflater.from(context);
        this.payload = payload;
    }

    /**
     * Kind 1; activityRef serves as the Context for building each row's sub-list.
     */
    public MultiSourceAdapter(SpiritStockSearchActivity target, SpiritStockSearchActivity activityRef, List items) {
        this.kind = 1;
        this.payload = activityRef;
        this.source = items;
    }
}
