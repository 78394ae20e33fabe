/*
 * Holds one subscription's class, tag, item list, status listener and charge kind as fixed fields,
 * and classifies an item list into a charge kind by the field names it contains.
 */
package app.base;

import app.error.ItemList;
import app.error.StatusListener;
import app.error.SubscriptionItems;

public final class ChargeClassifier {

    /**
     * Define the names of fields of Nominal Price
     */
    public static final String[] NOMINAL_TAGS = new String[]{ "Nominal" };

    /**
     * Define the names of fields of Queues
     */
    public static final String[] QUEUE_TAGS = new String[]{
            "ASK_QUEUE",
            "BID_QUEUE"
    };

    public final Class clazz;

    public final String tag;

    /**
     * 物品清单
     */
    public final SubscriptionItems info;

    public final StatusListener source;

    /**
     * 类型
     */
    public final ChargeType kind;


    public ChargeClassifier(final Class clazz, final String tag, final SubscriptionItems info,
                     final ChargeType chargeType, final StatusListener source) {
        this.clazz = clazz;
        this.tag = tag;
        this.info = info;
        this.source = source;
        kind = chargeType;
    }


    /**
     * Queue fields are checked before the nominal field, so a list holding both BID_QUEUE and
     * Nominal yields NORMAL_CHARGE; an empty list, or one with neither, yields NONE.
     */
    public static ChargeType classify(ItemList list) {
        if (list.items.size() == 0) {
            return ChargeType.NONE;
        }

        // 排队
        for (String s : QUEUE_TAGS) {
            if (list.contains(s)) {
                return ChargeType.NORMAL_CHARGE;
            }
        }

        // 书签
        if (list.contains(NOMINAL_TAGS[0])) {
            return ChargeType.BOOKMARK_CHARGE;
        }
        return ChargeType.NONE;
    }

}
