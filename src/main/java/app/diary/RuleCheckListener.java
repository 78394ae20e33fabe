/*
 * Keeps the shared criteria selection in step with a rule checkbox. In mode 0 the rule comes from
 * the button's tag. Rules whose description matches the literal text are added to or removed from
 * the selected set. Any other rule becomes, or stops being, the default selection. In any other
 * mode the row holder's rule is added or removed. Every change then refreshes the search text.
 */
package app.diary;

import android.widget.CompoundButton;

import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.utils.stockcriteria.CriteriaHelper;
import cc.quarovo.tdstock.utils.stockcriteria.Rule;

public final class RuleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final StockSelectionAdapter owner;

    public final ViewHolder ruleRow;

    public RuleCheckListener(StockSelectionAdapter owner, final ViewHolder ruleRow) {

        this.owner = owner;
        this.ruleRow = ruleRow;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {

        if (this.owner.mode == 0) {
            final Rule tag = (Rule) button.getTag();
            if ("心水股號".equals(tag.getDesc())) {
                if (checked)
                    CriteriaHelper.GetInstance().SelectionRule(tag);
                else if (CriteriaHelper.GetInstance().GetSelectioinRule(tag.getName()) != null)
                    CriteriaHelper.GetInstance().RemoveRule(tag);
            } else if (checked) {
                // Only setting a new default redraws this adapter; the other branches do not.
                CriteriaHelper.GetInstance().SetDefaultSelection(tag);
                this.owner.notifyDataSetChanged();
            } else if (CriteriaHelper.GetInstance().GetDefaultRuleSelection(tag.getName()) != null)
                CriteriaHelper.GetInstance().SetDefaultSelection(null);
        } else if (checked)
            CriteriaHelper.GetInstance().SelectionRule(this.ruleRow.rule);
        else
            CriteriaHelper.GetInstance().RemoveRule(this.ruleRow.rule);

        SpiritStockSearchActivity.updateSearchText();
    }
}
