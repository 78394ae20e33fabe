/*
 * Holds one row of the account balance list in five final fields, each set once by the
 * constructor. The kind-0 branch of TradeListAdapter reads them to fill the row's texts and its
 * left-side icon.
 */
package trading.ui;

/**
 * <p>賬戶餘額分組列表的單行數據模型。</p>
 */
public final class AccountBalanceItem {

    /** 標題文字。 */
    public final String label;

    /** 副標題文字。 */
    public final String detail;

    /** 金額左側的圖標 res id。 */
    public final int iconResId;

    /** 格式化餘額金額。 */
    public final String value;

    /** 右下角補充信息。 */
    public final String note;

    public AccountBalanceItem(String label, String detail, int iconResId,
                              String value, String note) {
        this.label = label;
        this.detail = detail;
        this.iconResId = iconResId;
        this.value = value;
        this.note = note;
    }
}
