/*
 * A screening tab: the ChiName from Profile plus the Rules that RuleXMLTools parsed for that tab,
 * in document order.
 */
package cc.quarovo.tdstock.utils.stockcriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * @类概述： 个股精选规则选择实体类
 */
public class Finance extends Profile {
    private List<Rule> financeRules = new ArrayList<Rule>();

    public List<Rule> getFinanceRules() {
        return financeRules;
    }

    public void setFinanceRules(List<Rule> financeRules) {
        this.financeRules = financeRules;
    }

}
