/*
 * Base for a screening tab, holding the ChiName attribute read from each Profile element.
 */
package cc.quarovo.tdstock.utils.stockcriteria;

/**
 * @类概述： 创建个股精选规则tab实体类
 */
public abstract class Profile {
    private String chiName;

    public String getChiName() {
        return chiName;
    }

    public void setChiName(String chiName) {
        this.chiName = chiName;
    }
}
