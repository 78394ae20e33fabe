/*
 * Reacts to the price box or the quantity box on three order keypads being checked or unchecked.
 * The mode chooses the activity type: 0 modify, 1 order, other professional. Checking a box marks
 * the next key press to start fresh, strips commas, unchecks the other box, and, for quantity,
 * relabels one key "000". Unchecking commits the text to the order, restores the "." label, and
 * shows the formatted value and the new total. Any other button id is ignored.
 */
package trading.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

import app.util.NumberFormatUtils;

public final class KeypadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseTradeActivity owner;

    public KeypadCheckedListener(BaseTradeActivity keypadActivity, int i) {
        this.mode = i;
        this.owner = keypadActivity;
    }


    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String charSequence;
        int i = this.mode;
        BaseTradeActivity keypadActivity = this.owner;
        // The owner is cast to the activity type matching the mode. A mismatch between mode and
        // activity throws ClassCastException.
        switch (i) {
            case 0: {
                Trade_ModifyKeypadActivity trade_ModifyKeypadActivity = (Trade_ModifyKeypadActivity) keypadActivity;
                int id2 = compoundButton.getId();
                switch (id2) {
                    case R.id.priceBox:
                    case R.id.numBox:
                        if (z) {
                            // The flag (initialized) makes the next key press in KeypadClickListener start from
                            // empty text instead of the shown value.
                            trade_ModifyKeypadActivity.initialized = true;
                            // Commas are removed so that key input edits raw digits. For example,
                            // "1,200" becomes "1200".
                            compoundButton.setText(((CheckBox) compoundButton).getText().toString().replace(",", ""));
                            // Only one of the two boxes can be checked at a time, so checking one
                            // clears the other.
                            if (id2 == R.id.priceBox) {
                                Trade_ModifyKeypadActivity.uncheckBox(trade_ModifyKeypadActivity, R.id.numBox);
                                return;
                            } else {
                                Trade_ModifyKeypadActivity.uncheckBox(trade_ModifyKeypadActivity, R.id.priceBox);
                                ((Button) trade_ModifyKeypadActivity.contentView.findViewById(R.id.key_10)).setText("000");
                                return;
                            }
                        } else {
                            charSequence = ((CheckBox) compoundButton).getText().toString();
                            falseCase(charSequence, compoundButton, trade_ModifyKeypadActivity, id2);
                            return;
                        }
                    default:
                        return;
                }
            }
            case 1: {
                Trade_OrderKeypadActivity trade_OrderKeypadActivity = (Trade_OrderKeypadActivity) keypadActivity;
                int id = compoundButton.getId();
                switch (id) {
                    case R.id.priceBox:
                    case R.id.numBox:
                        if (z) {
                            // The order keypad uses isLoading as its fresh-start flag, in the same
                            // place the modify keypad uses initialized.
                            trade_OrderKeypadActivity.isLoading = true;
                            compoundButton.setText(((CheckBox) compoundButton).getText().toString().replace(",", ""));
                            if (id == R.id.priceBox) {
                                Trade_OrderKeypadActivity.uncheckCheckBox(trade_OrderKeypadActivity, R.id.numBox);
                                return;
                            } else {
                                Trade_OrderKeypadActivity.uncheckCheckBox(trade_OrderKeypadActivity, R.id.priceBox);
                                ((Button) trade_OrderKeypadActivity.contentView.findViewById(R.id.key_10)).setText("000");
                                return;
                            }
                        } else {
                            charSequence = ((CheckBox) compoundButton).getText().toString();
                            falseCase2(charSequence, compoundButton, trade_OrderKeypadActivity, id);
                            return;
                        }
                    default:
                        return;
                }
            }
            default: {
                Trade_OrderKeypadProfessionalActivity trade_OrderKeypadProfessionalActivity = (Trade_OrderKeypadProfessionalActivity) keypadActivity;
                int id = compoundButton.getId();
                switch (id) {
                    case R.id.priceBox:
                    case R.id.numBox:
                        if (z) {
                            ViewPager pager = Trade_OrderKeypadProfessionalActivity.pager;
                            // Only the professional keypad calls setKeypadLayout(true, false) before
                            // switching fields.
                            trade_OrderKeypadProfessionalActivity.setKeypadLayout(true, false);
                            trade_OrderKeypadProfessionalActivity.dataLoaded = true;
                            compoundButton.setText(((CheckBox) compoundButton).getText().toString().replace(",", ""));
                            if (id == R.id.priceBox) {
                                trade_OrderKeypadProfessionalActivity.clearCheck(R.id.numBox);
                                return;
                            } else {
                                trade_OrderKeypadProfessionalActivity.clearCheck(R.id.priceBox);
                                ((Button) trade_OrderKeypadProfessionalActivity.rootView.findViewById(R.id.key_dot)).setText("000");
                                return;
                            }
                        } else {
                            charSequence = ((CheckBox) compoundButton).getText().toString();
                            falseCase3(charSequence, compoundButton, trade_OrderKeypadProfessionalActivity, id);
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }


    /**
     * Commits the modify keypad's unchecked box. Empty or null text becomes "0" before it is
     * stored, so the quantity or price is never set from empty input.
     */
    void falseCase(String str, CompoundButton compoundButton, Trade_ModifyKeypadActivity trade_ModifyKeypadActivity, int i) {
        if (str == null || str.length() == 0) {
            str = "0";
        }
        if (i == R.id.numBox) {
            trade_ModifyKeypadActivity.currentOrder.setQuantity(str);
        } else {
            trade_ModifyKeypadActivity.currentOrder.setAmount(str);
        }
        ((Button) trade_ModifyKeypadActivity.contentView.findViewById(R.id.key_10)).setText(".");
        // Only price is rounded, to the precision getPriceDigits gives for the text and the
        // order's price. Quantity is passed through unchanged before commas are added. For
        // example, a quantity of "1000" is shown as "1,000".
        String number = i == R.id.priceBox ? NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str, trade_ModifyKeypadActivity.currentOrder.price), str) : str;
        CharSequence formatWithCommas = NumberFormatUtils.formatWithCommas(number);
        compoundButton.setText(formatWithCommas);
        // The total is read after the setter has run, so it reflects the value just committed.
        String total = NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.total);
        ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.total)).setText(total);
    }

    /**
     * Same commit as falseCase, but it writes to the order keypad's orderRequest and fills the
     * total_value view.
     */
    void falseCase2(String str, CompoundButton compoundButton, Trade_OrderKeypadActivity trade_OrderKeypadActivity, int i) {
        if (str == null || str.length() == 0) {
            str = "0";
        }
        if (i == R.id.numBox) {
            trade_OrderKeypadActivity.orderRequest.setQuantity(str);
        } else {
            trade_OrderKeypadActivity.orderRequest.setAmount(str);
        }
        ((Button) trade_OrderKeypadActivity.contentView.findViewById(R.id.key_10)).setText(".");
        String number = i == R.id.priceBox ? NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str, trade_OrderKeypadActivity.orderRequest.price), str) : str;
        CharSequence formatWithCommas = NumberFormatUtils.formatWithCommas(number);
        compoundButton.setText(formatWithCommas);
        String total = NumberFormatUtils.formatWithCommas(trade_OrderKeypadActivity.orderRequest.total);
        ((TextView) trade_OrderKeypadActivity.contentView.findViewById(R.id.total_value)).setText(total);
    }

    /**
     * Same commit as falseCase2, but for the professional keypad. It resolves views through
     * rootView and restores the label on key_dot.
     */
    void falseCase3(String str, CompoundButton compoundButton, Trade_OrderKeypadProfessionalActivity trade_OrderKeypadProfessionalActivity, int i) {
        if (str == null || str.length() == 0) {
            str = "0";
        }
        if (i == R.id.numBox) {
            trade_OrderKeypadProfessionalActivity.orderRequest.setQuantity(str);
        } else {
            trade_OrderKeypadProfessionalActivity.orderRequest.setAmount(str);
        }
        ((Button) trade_OrderKeypadProfessionalActivity.rootView.findViewById(R.id.key_dot)).setText(".");
        String number = i == R.id.priceBox ? NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str, trade_OrderKeypadProfessionalActivity.orderRequest.price), str) : str;
        CharSequence formatWithCommas = NumberFormatUtils.formatWithCommas(number);
        compoundButton.setText(formatWithCommas);
        String total = NumberFormatUtils.formatWithCommas(trade_OrderKeypadProfessionalActivity.orderRequest.total);
        ((TextView) trade_OrderKeypadProfessionalActivity.rootView.findViewById(R.id.total_value)).setText(total);
    }
}
