package app.http;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import app.diary.StockSelectionAdapter;

import cc.quarovo.tdstock.utils.stockcriteria.CriteriaHelper;
import cc.quarovo.tdstock.utils.stockcriteria.Rule;

/**
 * Sets a stock selection rule's value from its dialog: the typed number (with an input) or the
 * picked choice (with choices). Its row is then checked, which selects the rule, and the list redrawn.
 */
public final class RuleValueListener implements DialogInterface.OnClickListener {
    public final StockSelectionAdapter adapter;
    public final CheckBox checkBox;
    public final Rule rule;
    public final EditText input;
    public final String[] choices;

    public RuleValueListener(StockSelectionAdapter adapter, Rule rule, EditText input, CheckBox checkBox) {
        this.adapter = adapter;
        this.rule = rule;
        this.input = input;
        this.checkBox = checkBox;
        this.choices = null;
    }

    public RuleValueListener(StockSelectionAdapter adapter, CheckBox checkBox, Rule rule, String[] choices) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.rule = rule;
        this.choices = choices;
        this.input = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input != null) {
            adapter.hideKeyboard(input);
            rule.setValue(input.getText().toString().trim());
        } else if (which >= 0 && which < choices.length) {
            rule.setValue(choices[which]);
        }
        // Checking the row selects the rule (RuleCheckListener): the default rule in mode 0.
        checkBox.setChecked(true);
        dialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
