/*
 * Rebuilds the commodity list from the CME futures reply. It replaces the static code array and
 * name map on CommodityActivity and adds each name to CommodityInfo.CODE_TO_NAME. It then resets
 * desiredTextMonitor with placeholder DataBeans, one per code, and clears the selection. Finally
 * it refreshes the adapter, appends the codes to tradableCodes and calls resetSession, which
 * depends on the tables already being rebuilt.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.Http.bean.CmeGroupFuturesBean;
import cc.quarovo.tdstock.Http.bean.dto.CmeGroupFuture;
import cc.quarovo.tdstock.model.CommodityInfo;
import app.dialog.ResponseHandler;
import logging.Logger2;
import app.text2.DataBean;
import app.core.AppExecutors;

import java.util.HashMap;
import java.util.List;

class CommodityCallback extends ResponseHandler<CmeGroupFuturesBean>{

    public final CommodityActivity activity;

    public CommodityCallback(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appResponse, Object response) {
        CmeGroupFuturesBean parsedResponse = (CmeGroupFuturesBean) response;

        Logger2.d("CommodityActivity", "onResponse: " + appResponse + ", " + parsedResponse);

        if (!activity.isUIActive)
            return;

        if (!((String) appResponse.code).equals("0")) {
            String message = (String) appResponse.message;
            String[] codes = CommodityActivity.commodityCodes;
            activity.showMessage(message);
            return;
        }

        List<CmeGroupFuture> commodityItems = parsedResponse.getCmeGroupFuture();
        // An empty list only shows a message; the code below still runs and leaves every table
        // empty.
        if (commodityItems.size() <= 0) {
            String[] codes = CommodityActivity.commodityCodes;
            activity.showMessage("暫無數據提供");
        }

        // The static tables are replaced whole, so every reader of CommodityActivity sees the new
        // codes; j always equals i here.
        CommodityActivity.commodityCodes = new String[commodityItems.size()];

        CommodityActivity.commodityNames = new HashMap<String, String>();
        for (int i = 0, j = 0; i < commodityItems.size(); ++i) {
            String code = commodityItems.get(i).getName();
            String name = commodityItems.get(i).getChn_name() + "\n" + commodityItems.get(i).getMonth() + "月期貨";
            Logger2.d("CommodityActivity", "CommodityItem: " + code + "," + name);

            CommodityActivity.commodityCodes[j++] = code;
            // A duplicate code keeps both array slots, but the later name wins in the map.
            CommodityActivity.commodityNames.put(code, name);

            // update the CODE_TO_NAME table:
            CommodityInfo.CODE_TO_NAME.put(code, name);
        }

        Logger2.d("TAG", "init..");
        //Init status
        HashMap<String, DataBean> selectedStates = activity.desiredTextMonitor;
        // The map is cleared first so codes from an earlier reply don't linger. Each code gets
        // "---" placeholders and a sortOrder from its position, so the third code gets 2.
        selectedStates.clear();
        int i = 0;
        for (String commodityCode : CommodityActivity.commodityCodes) {
            DataBean dataBean = new DataBean();
            dataBean.title = "---";
            dataBean.code = "---";
            dataBean.date = "---";
            dataBean.content = "---";
            dataBean.link = "--月--日";
            dataBean.sortOrder = i++;
            selectedStates.put(commodityCode, dataBean);
        }
        // -1 leaves no row selected after the rebuild.
        activity.selectedItem = -1;

        Logger2.d("TAG", "item:" + CommodityActivity.commodityCodes);

        activity.multiViewAdapter.notifyDataSetChanged();

        for (String code : CommodityActivity.commodityCodes) {
            // Codes are appended to whatever tradableCodes already holds.
            activity.tradableCodes.add(code);
        }

        // This call runs last, after all tables and the adapter have been refreshed.
        activity.resetSession();
    }
}
