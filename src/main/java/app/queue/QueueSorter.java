package app.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a broker queue list as the quote feed sends it ("4975^4977^-1^4068^...": broker entries
 * separated by '^', with "-n" / "+n" marking where the n-th bid / ask spread starts) into pages of
 * pageSize rows, in queue order. The streaming page shows page 0 on the front of the queue panel
 * and page 1 on its back.
 */
public final class QueueSorter {
    public final int pageSize;

    public QueueSorter(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The rows of one page; trailing spread markers with no broker after them are dropped. */
    public final List<String> page(String queue, int page) {
        List<String> rows = new ArrayList<>();
        if (queue == null) {
            return rows;
        }
        String[] items = queue.split("\\^");
        int last = items.length;
        while (last > 0 && (items[last - 1].isEmpty() || isSpreadMarker(items[last - 1]))) {
            last--;
        }
        for (int i = page * pageSize; i < last && rows.size() < pageSize; i++) {
            rows.add(items[i]);
        }
        return rows;
    }

    public static boolean isSpreadMarker(String item) {
        return item.matches("[+-]\\d+");
    }
}
