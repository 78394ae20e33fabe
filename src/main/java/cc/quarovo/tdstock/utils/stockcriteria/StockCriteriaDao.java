package cc.quarovo.tdstock.utils.stockcriteria;

import java.util.List;

/**
 * @类概述： 个股精选的数据类
 */
public class StockCriteriaDao {
    private static StockCriteriaDao stockCriteriaDaoInstance;
    /**
     * Written on the fetch thread in RuleXMLTools. Null until a fetch finishes, or when no tab
     * parsed.
     */
    private List<Finance> stockCriterias;

    /**
     * Called through the Handler in RuleXMLTools when parsing reached the end, and also when
     * fetching or parsing stops early.
     */
    public interface IStockCriteriaDaoHandler {
        void StockCriteriaDaoResponse();
    }

    private StockCriteriaDao() {
    }

    public static StockCriteriaDao getInstance() {
        if (null == stockCriteriaDaoInstance) {
            stockCriteriaDaoInstance = new StockCriteriaDao();
        }

        return stockCriteriaDaoInstance;
    }

    /**
     * 获取个股精选tab的个数
     * @return
     */
    public int getSize() {
        // -1 means no list was set, as opposed to 0 for an empty list.
        if (null != stockCriterias) {
            return stockCriterias.size();
        } else {
            return -1;
        }
    }

    /**
     * 获取个股精选tab列表
     * @return
     */
    public List<Finance> getStockCriterias() {
        return stockCriterias;
    }

    /**
     * 保存个股精选tab列表
     * @param stockCriterias
     */
    public void setStockCriterias(List<Finance> stockCriterias) {
        this.stockCriterias = stockCriterias;
    }

}
