package app.broker;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import app.queue.QueueSorter;
import app.transport.SoapTransport;
import com.google.android.gms.internal.measurement.f1_2;

/**
 * The broker queue table of the streaming stock page. queueFilter holds the two faces of the
 * queue panel (b front, c back); each face is a SoapTransport whose first is the bid column and
 * second the ask column, each a (name view, code view) pair. The front shows the first page of
 * the queue and the back the next one. Broker names listed in brokerNames are shown in bold.
 */
public final class BrokerQueueHelper {
    public Set<String> brokerNames;
    public QueueSorter sorter;
    public f1_2 queueFilter;

    public static Pair<View, View> pairOf(View nameView, View codeView) {
        return new Pair<>(nameView, codeView);
    }

    public final synchronized void updateBrokerQueue(String bidCodes, String askCodes, String bidNames, String askNames) {
        if (this.queueFilter == null || this.sorter == null) {
            return;
        }
        showFace((SoapTransport) this.queueFilter.b, 0, bidCodes, askCodes, bidNames, askNames);
        showFace((SoapTransport) this.queueFilter.c, 1, bidCodes, askCodes, bidNames, askNames);
    }

    private void showFace(SoapTransport face, int page, String bidCodes, String askCodes, String bidNames, String askNames) {
        if (face == null) {
            return;
        }
        showColumn((Pair<View, View>) face.first, page, bidCodes, bidNames);
        showColumn((Pair<View, View>) face.second, page, askCodes, askNames);
    }

    private void showColumn(Pair<View, View> column, int page, String codes, String names) {
        if (column == null) {
            return;
        }
        List<String> codeRows = this.sorter.page(codes, page);
        List<String> nameRows = this.sorter.page(names, page);
        SpannableStringBuilder nameText = new SpannableStringBuilder();
        for (int i = 0; i < nameRows.size(); i++) {
            String name = nameRows.get(i);
            if (i > 0) {
                nameText.append('\n');
            }
            int start = nameText.length();
            nameText.append(QueueSorter.isSpreadMarker(name) ? name : name.trim());
            if (this.brokerNames != null && this.brokerNames.contains(name.trim())) {
                nameText.setSpan(new StyleSpan(Typeface.BOLD), start, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (column.first instanceof TextView) {
            ((TextView) column.first).setText(nameText);
        }
        if (column.second instanceof TextView) {
            ((TextView) column.second).setText(String.join("\n", codeRows));
        }
    }
}
