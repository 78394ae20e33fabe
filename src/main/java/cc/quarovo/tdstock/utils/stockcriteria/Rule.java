/*
 * One screening rule: its name (used as the URL parameter and the selection key), a description
 * template, an input kind, an optional remark, and a user value that falls back to a default.
 * ToString builds the "="-joined form that CriteriaHelper saves and later splits back into fields.
 */
package cc.quarovo.tdstock.utils.stockcriteria;

/**
 * @类概述： 创建个股精选规则实体类
 */
public class Rule {
    private String name;
    private String desc;
    private Input input;
    private String remarkDesc;
    private String defaultValue;
    private String valueType;
    private String value;

    /**
     * A non-null value wins, even an empty one. Otherwise the default is returned, which may
     * itself be null.
     */
    public String GetAllValue() {
        if (getValue() == null) {
            return getDefaultValue();
        } else {
            return getValue();
        }
    }

    public String GetAllValueFormat() {
        return GetAllValue();
    }

    public String ToString() {
        // Example: name "pe", value null, default "15", desc "PE lt N" and input Number give
        // "pe=15=PE lt N=Number". A null input is written as "null".
        return getName() + "=" + GetAllValue() + "=" + getDesc() + "=" + getInput();
    }

    /**
     * 获取默认值
     * @return
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * 获取标签描述
     * @return
     */
    public String getDesc() {
        return desc;
    }

    public Input getInput() {
        return input;
    }

    /**
     * 获取规则名
     * @return
     */
    public String getName() {
        return name;
    }

    public String getRemarkDesc() {
        return remarkDesc;
    }

    /**
     * 获取规则value
     * @return
     */
    public String getValue() {
        return value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInput(Input input) {
        this.input = input;
    }

    /**
     * 保存规则名
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setRemarkDesc(String remarkDesc) {
        this.remarkDesc = remarkDesc;
    }

    /**
     * 保存规则名对应的value值
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * 规则输入框类型
     *
     */
    public enum Input {
        /**
         * The XML parser matches these names as exact, case-sensitive text, and the preference
         * loader matches them with valueOf.
         */
        Number, Selection, Hidden
    }

}
