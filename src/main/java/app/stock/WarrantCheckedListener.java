package app.stock;

import android.widget.CompoundButton;

import app.diary.OrderRowHolder;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;

public final class WarrantCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int row;
    public final int column;
    public final WarrantCBBCActivity mainAct;
    public final String[][] comparatorValues;

    public WarrantCheckedListener(WarrantCBBCActivity host, int rowIdx, int colIdx, String[][] colouredValue) {
        this.mainAct = host;
        this.row = rowIdx;
        this.column = colIdx;
        this.comparatorValues = colouredValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isSelected) {
            // Only a newly checked button acts; unchecking is ignored. The chosen column goes to
            // the activity's row, which the list binds its row views from, and the list is
            // redrawn. row and column must index comparatorValues.
            if (isSelected) {
              int rowL = row;
              var targetRow = (OrderRowHolder) this.mainAct.rowList.get(rowL);
              int columnS = column;
                targetRow.sortOrder = columnS;
                targetRow.valueText.setText(comparatorValues[rowL][columnS]);
                this.mainAct.listView.invalidateViews();
            }
    }
}
