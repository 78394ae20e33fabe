/*
 * Keeps one shared instance holding the screening rules the user picked, plus one separate default
 * rule. It turns them into URL query text, display text and SharedPreferences strings. Picked
 * rules are held twice: selectionIndexs keeps their names in the order they were picked, and
 * criteriaRuleSelections maps the same names to Rule objects. SelectionRule and RemoveRule update
 * both together. The save methods write each rule in Rule.ToString form, and
 * InitGetSelectionRuleByPrefs splits those strings back apart, so both sides rely on the same "="
 * and "," layout.
 */
package cc.quarovo.tdstock.utils.stockcriteria;

import app.notification.SharedPrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import logging.ErrorLogger;

/**
 * @类概述： 创建个股精选条件帮助类
 */
public class CriteriaHelper {

    private final String LOG_TAG = "CriteriaHelper";
    /**
     * Created on first use by GetInstance; every caller shares this one object and its selections.
     */
    private static CriteriaHelper instance;
    /**
     * Rule names in the order they were first picked. GetShowEditTextValue walks this list, and
     * SelectionRule uses it to spot a name that is already picked.
     */
    private List<String> selectionIndexs = new ArrayList<String>();
    /**
     * Keyed by rule name. Anything that loops over this map uses HashMap order, not pick order,
     * including GetCriteriaToUrlParams and SaveSelectionRuleToPrefs.
     */
    private HashMap<String, Rule> criteriaRuleSelections = new HashMap<String, Rule>();
    /**
     * Kept apart from the picked rules and saved under its own preference key.
     */
    private Rule defaultRuleSelection;

    private CriteriaHelper() {
    }

    public static CriteriaHelper GetInstance() {
        if (null == instance) {
            instance = new CriteriaHelper();
        }

        return instance;
    }

    /**
     * 清除默认规则选择
     */
    public void ClearDefautlRuleSelectioins() {
        defaultRuleSelection = null;
        // Stores an empty string instead of removing the key; InitGetSelectionRuleByPrefs treats
        // "" as nothing saved.
        SharedPrefsManager.getMixInstance().getEditor().putString("criteria.default.rule.key", "").apply();
    }

    /**
     * 清除已选择及默认择
     */
    public void ClearSelectioins() {
        selectionIndexs.clear();
        criteriaRuleSelections.clear();
        // This also clears the default rule and its saved string. Then the saved list of picked
        // rules is blanked too.
        ClearDefautlRuleSelectioins();
        SharedPrefsManager.getMixInstance().getEditor().putString("criteria.key", "").apply();
    }

    /**
     * 获取选择的个股规则
     * @return
     */
    public String GetCriteriaToUrlParams() {
        // Each rule adds "&name=value", where value comes from GetAllValue, and the default rule
        // comes first. Example: a default "sort" with value "1" and a picked "pe" with null value
        // and default "15" give "&sort=1&pe=15". With nothing picked, the result is "".
        StringBuffer showParams = new StringBuffer("");

        if (null != defaultRuleSelection) {
            showParams.append("&");
            showParams.append(defaultRuleSelection.getName());
            showParams.append("=");
            showParams.append(defaultRuleSelection.GetAllValue());
        }

        for (String key : criteriaRuleSelections.keySet()) {
            Rule criteriaRule = criteriaRuleSelections.get(key);
            showParams.append("&");
            showParams.append(criteriaRule.getName());
            showParams.append("=");
            showParams.append(criteriaRule.GetAllValue());
        }

        return showParams.toString();
    }

    /**
     * 获取默认的个股规则名
     *
     * @return
     */
    public String GetDefaultCriteriaRuleName() {
        String defaultRuleName = "";
        if (null != defaultRuleSelection) {
            defaultRuleName = defaultRuleSelection.getName();
        }
        return defaultRuleName;
    }

    public Rule GetDefaultRuleSelection() {
        return defaultRuleSelection;
    }

    public String GetDescAndRemarkByRule(Rule rule) {
        String desc = "";

        // The remark goes on a new HTML line in small white text, and only when it is neither null
        // nor empty.
        desc = GetDescByRule(rule);
        String remarkDesc = rule.getRemarkDesc();
        if (null != remarkDesc && !"".equals(remarkDesc)) {
            desc += "<br/>" + "<font color=\"#FFFFFF\"><small>" + remarkDesc + "</small></font>";
        }

        return desc;
    }

    public String GetDescByRule(Rule rule) {
        String desc = "";
        String ruleDesc = rule.getDesc();

        // Only Number rules get placeholders filled in. Every "lt" becomes "<", every "gt" becomes
        // ">", and every "N" becomes the value. Example: "PE lt N" with value "15" gives "PE <
        // 15". Selection, Hidden and null input return the text unchanged.
        if (rule.getInput() == Rule.Input.Number) {
            ruleDesc = ruleDesc.replaceAll("lt", "<");
            ruleDesc = ruleDesc.replaceAll("gt", ">");
            desc = ruleDesc.replaceAll("N", rule.GetAllValueFormat());
        } else {
            desc = ruleDesc;
        }

        ErrorLogger.log("GetDescByRule: ", desc, LOG_TAG);

        return desc;
    }

    public List<String> GetKeyList() {
        // Returns the internal list itself, so a caller who changes it changes this helper's order
        // and membership without touching the map.
        return selectionIndexs;
    }

    public Rule GetSelectioinRule(String key) {
        return criteriaRuleSelections.get(key);
    }

    public HashMap<String, Rule> GetSelections() {
        // Returns the internal map itself, not a copy.
        return criteriaRuleSelections;
    }

    public String GetShowDefaultRuleDesc() {
        String productDesc = "";
        if (null !=  defaultRuleSelection) {
        productDesc = defaultRuleSelection.getDesc();
        }
        return productDesc;
    }


    /**
     * 获取个股精选规则
     * @return
     */
    public String GetShowEditTextValue() {
        // Joins the descriptions of the picked rules in pick order, one per line. A name with no
        // map entry adds no text.
        StringBuffer showParams = new StringBuffer("");

        HashMap<String, Rule> selections = GetSelections();
        if (null != selections && selections.size() > 0) {
            List<String> keys = GetKeyList();
            for (Iterator<String> it = keys.iterator(); it.hasNext();) {
                String key = it.next();
                if (!"".equals(showParams.toString())) {
                    showParams.append("\n");
                }
                Rule rule = selections.get(key);
                if (null != rule) {
                    String desc = GetDescByRule(rule);
                    showParams.append(desc);
                }
            }
        }
        return showParams.toString();
    }

    /**
     * 读取所有的选择规则参数
     */
    public void InitGetSelectionRuleByPrefs() {
        try {
            // 默认
            String saveDefaultRuleDetails =
                    SharedPrefsManager.getMixInstance().prefs.getString("criteria.default.rule.key", "");

            if (!"".equals(saveDefaultRuleDetails)) {
                // Expects the Rule.ToString layout "name=value=desc=Input". With fewer than four
                // parts nothing is restored, and parts after the fourth are ignored.
                String[] arryDetails = saveDefaultRuleDetails.split("=");

                if (arryDetails.length >= 4) {// 最少4元素
                    Rule defaultRuleItem = new Rule();
                    defaultRuleItem.setName(arryDetails[0]);
                    defaultRuleItem.setValue(arryDetails[1]);
                    defaultRuleItem.setDesc(arryDetails[2]);
                    // valueOf throws on an unknown or "null" input name. Such an entry is logged
                    // and skipped.
                    try {
                        defaultRuleItem.setInput(Rule.Input.valueOf(arryDetails[3]));

                        SetDefaultSelection(defaultRuleItem);
                    } catch (Exception e) {
                        ErrorLogger.log("InitGetSelectionRuleByPrefs: ", String.valueOf(e), LOG_TAG);
                    }
                }
            }

            String saveCriteriaDetails =
                    SharedPrefsManager.getMixInstance().prefs.getString("criteria.key", "");

            if (!"".equals(saveCriteriaDetails)) {
                // Entries are split on ",", and each one is parsed like the default rule above.
                String[] arryCriterias = saveCriteriaDetails.split(",");

                for (String one : arryCriterias) {
                    Rule selectionRuleItem = new Rule();
                    String[] arryRuleFields = one.split("=");

                    if (arryRuleFields.length >= 4) {
                        selectionRuleItem.setName(arryRuleFields[0]);
                        selectionRuleItem.setValue(arryRuleFields[1]);
                        selectionRuleItem.setDesc(arryRuleFields[2]);
                        try {
                            selectionRuleItem.setInput(Rule.Input.valueOf(arryRuleFields[3]));
                        } catch (Exception e) {
                            ErrorLogger.log("InitGetSelectionRuleByPrefs: ", String.valueOf(e), LOG_TAG);
                            continue;
                        }
                        // Goes through SelectionRule, so a name that appears twice keeps only its
                        // first entry. Restored names follow the saved order, which is HashMap
                        // order from the save, not the original pick order.
                        SelectionRule(selectionRuleItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure is only logged. Rules restored before it stay in place.
            ErrorLogger.log("InitGetSelectionRuleByPrefs: ", String.valueOf(e), LOG_TAG);
        }
    }

    /**
     * 移除其中一个规则
     * @param rule
     */
    public void RemoveRule(Rule rule) {
        if (null == rule) {
            return;
        }

        String key = rule.getName();
        // Removes by name from both the list and the map; a name that is not picked changes
        // nothing.
        selectionIndexs.remove(key);
        criteriaRuleSelections.remove(key);
    }

    /**
     * 保存默认规则的参数到缓存中
     */
    public void SaveDefaultSelectionRuleToPrefs() {
        String saveRuleDetails = "";
        if (null == defaultRuleSelection) {
            saveRuleDetails = "";
        } else {
            // A missing default is saved as "", which the loader reads as nothing saved.
            saveRuleDetails = defaultRuleSelection.ToString();
        }

        SharedPrefsManager.getMixInstance().getEditor()
            .putString("criteria.default.rule.key", saveRuleDetails).apply();
    }

    /**
     * 保存规则的参数到缓存中
     */
    public void SaveSelectionRuleToPrefs() {
        StringBuffer saveRuleDetails = new StringBuffer("");

        // Entries are joined with "," in HashMap iteration order. With no picked rules, "" is
        // saved.
        for (String key : criteriaRuleSelections.keySet()) {
            Rule criteriaRule = criteriaRuleSelections.get(key);
            if (!"".equals(saveRuleDetails.toString())) {
                saveRuleDetails.append(",");
            }
            saveRuleDetails.append(criteriaRule.ToString());
        }

        SharedPrefsManager.getMixInstance().getEditor()
            .putString("criteria.key", saveRuleDetails.toString()).apply();
    }

    public void SelectionRule(Rule rule) {
        if (null == rule) {
            return;
        }

        String key = rule.getName();
        // A second rule with a name already picked is ignored, and the first Rule object stays
        // even if the values differ. To replace a rule, remove it first.
        if (!selectionIndexs.contains(key)) {
            selectionIndexs.add(key);
            criteriaRuleSelections.put(key, rule);
        }
    }

    public void SetDefaultSelection(Rule defaultRuleSelection) {
        this.defaultRuleSelection = defaultRuleSelection;
    }

    /**
     * 获取默认规则选择
     * @param ruleName
     * @return
     */
    public Rule GetDefaultRuleSelection(String ruleName) {
        Rule getDefaultRule = null;
        // Returns the default only when its name matches ruleName; otherwise returns null.
        if (null != defaultRuleSelection && defaultRuleSelection.getName().equals(ruleName)) {
            getDefaultRule = defaultRuleSelection;
        }
        return getDefaultRule;
    }

}
