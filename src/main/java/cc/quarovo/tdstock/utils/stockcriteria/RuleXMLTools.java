/*
 * Downloads the screening-rule XML from the configured host on a background thread and builds a
 * list of Finance tabs, each holding its Rules. It stores that list in StockCriteriaDao, then
 * posts a callback to the caller through a Handler. The expected layout is a StockCriteria root
 * with Profile elements carrying ChiName. Those hold Rule elements with Name and Desc attributes,
 * whose child Input, Value and Desc elements are read by GetRuleFieldsByNode. The flow runs
 * SendStockCriteriaRequest, then a new thread, then GetStockCriteriaByDocument, then
 * GetRuleFieldsByNode for each field, and on every exit path the callback is posted.
 */
package cc.quarovo.tdstock.utils.stockcriteria;

import app.async.ResultCode;

import app.error.AppConfig;

import logging.Logger2;

import android.os.Handler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import logging.ErrorLogger;

/**
 * @类概述： 个股精选条件的转化XMl工具类
 */
public class RuleXMLTools {
    private final String LOG_TAG = "RuleXMLTools";
    private static RuleXMLTools ruleXMLToolsInstance;
    private final String RULE_STOCK_SELECTION_URL = "https://%s/iphone/stock_selection2.xml";
    private final String FRIST_ROOT_ELEMENT = "StockCriteria";
    private final String SECOND_TAB_PROFILE_ELEMENT = "Profile";
    private final String SENCOND_TAB_PROFILE_ATTRIBUTES = "ChiName";
    private final String THREE_RULE_ENTITY_ELEMENT = "Rule";
    private final String THREE_RULE_ENTITY_ATTRIBUTES[] = new String[] {"Name", "Desc"};
    /**
     * Read by index in GetRuleFieldsByNode: 0 is Input, 1 is Value and 2 is Desc. Of the attribute
     * names, only entry 1, "Type", is used, and only for Value.
     */
    private final String FOUR_FIELD_ELEMENT[] = new String[] {"Input", "Value", "Desc"};
    private final String FOUR_FIELD_ATTRIBUTES[] = new String[] {"", "Type", ""};
    /**
     * A Value element whose Type equals this supplies the rule's default; a Value with any other
     * Type is dropped.
     */
    private final String FIELD_ATTRIBUTE_TYPE_VALUE = "Default";

    /**
     * Android's no-argument Handler binds to the Looper of the thread that builds it, which is the
     * thread that first calls getInstance. Callbacks run on that thread, and that thread needs a
     * Looper.
     */
    private final Handler _handler;

    private RuleXMLTools() {
        _handler = new Handler();
    }

    /**
     * 获取一个规则中value字段的值
     * @param rule
     * @param node
     * @return
     */
    private Rule GetRuleFieldsByNode(Rule rule, Node node) {

        String RULE_FOUR_FIELD_ELEMENT[] = FOUR_FIELD_ELEMENT;
        String RULE_FOUR_FIELD_ATTRIBUTES[] = FOUR_FIELD_ATTRIBUTES;

        try {
            String nodeName = node.getNodeName();
            String nodeTextValue = null;

            // Only the first child is read, so <Value>15</Value> gives "15" and an empty element
            // gives null.
            if (null != (node.getFirstChild())) {
                nodeTextValue = node.getFirstChild().getNodeValue();
            }
            Logger2.debug(LOG_TAG, "XML-Field: " + nodeName + "," + nodeTextValue);

            if (RULE_FOUR_FIELD_ELEMENT[0].equals(nodeName)) {
                // Text that matches no constant exactly leaves input null, and GetDescByRule then
                // does no substitution.
                Rule.Input inputValue = null;
                if (Rule.Input.Number.toString().equals(nodeTextValue)) {
                    inputValue = Rule.Input.Number;
                } else if (Rule.Input.Selection.toString().equals(nodeTextValue)) {
                    inputValue = Rule.Input.Selection;
                } else if (Rule.Input.Hidden.toString().equals(nodeTextValue)) {
                    inputValue = Rule.Input.Hidden;
                }
                rule.setInput(inputValue);
            } else if (RULE_FOUR_FIELD_ELEMENT[1].equals(nodeName)) {
                // Element名稱，取得FieldAttr
                NamedNodeMap map = node.getAttributes();
                Attr fieldAttr = (Attr) map.getNamedItem(RULE_FOUR_FIELD_ATTRIBUTES[1]);
                // With no Type attribute, the text becomes the rule's value. Example: <Value
                // Type="Default">15</Value> sets the default to "15" and the value type to
                // "Default", so GetAllValue returns "15" until a value is set.
                if (null == fieldAttr) {
                    rule.setValue(nodeTextValue);
                } else {
                    if (null != fieldAttr.getValue() && FIELD_ATTRIBUTE_TYPE_VALUE.equals(fieldAttr.getValue())) {
                        rule.setValueType(fieldAttr.getValue());
                        rule.setDefaultValue(nodeTextValue);
                    }
                }
            } else if (RULE_FOUR_FIELD_ELEMENT[2].equals(nodeName)) {
                // The Desc field fills the remark; the rule's main description comes from the Rule
                // element's Desc attribute instead.
                rule.setRemarkDesc(nodeTextValue);
            }

        } catch (Exception e) {
            Logger2.debug(LOG_TAG, "Exception Field: " + e.toString());
            e.printStackTrace();
        }
        // After an exception, the rule still comes back with the fields set before the failure.
        return rule;
    }

    /**
     * 获取所有的规则列表
     * @param iHandler IStockCriteriaDaoHandler
     */
    private ResultCode GetStockCriteriaByDocument(final StockCriteriaDao.IStockCriteriaDaoHandler iHandler) {
        // The host is read from AppConfig on each call.
        final String RULE_STOCK_SELECTION_URL =
                ErrorLogger.format("https://", AppConfig.getHost(), "/iphone/stock_selection2.xml");
        String LOG_TAG = "TAG";
        Logger2.debug(LOG_TAG, " selection url : " + RULE_STOCK_SELECTION_URL);

        try {
            InputStream is = android.support.v4.media.session.a_2.o(RULE_STOCK_SELECTION_URL);
            Document doc = null;
            // The stream is parsed only when it is non-null.
            if (null != is) {
                doc = android.support.v4.media.session.a_2.b(is);
            }

            // These null returns still notify the caller through the callback.
            if (null == doc) {
                notifyHandler(iHandler);
                return null;
            }

            // Checks only that the root exists; the Profile lookup below searches the whole
            // document by tag name.
            NodeList scitList = doc.getElementsByTagName(FRIST_ROOT_ELEMENT);
            if (null == scitList || scitList.getLength() < 1) {
                notifyHandler(iHandler);
                return null;
            }

            // List
            List<Finance> list = null;

            // Second Node: Profile Tab Element, Sencond Field: ChiName (Tab
            // List)
            NodeList tabNodeList = doc.getElementsByTagName(SECOND_TAB_PROFILE_ELEMENT);
            int tabCount = tabNodeList.getLength();
            Logger2.debug(this.LOG_TAG, "TabCount: " + tabCount);
            for (int i = 0; i < tabCount; i++) {
                try {
                    // tab
                    Node tabNode = tabNodeList.item(i);
                    // Element名稱，取得TabAttr
                    NamedNodeMap map = tabNode.getAttributes();
                    // A Profile without ChiName fails at getValue, and the tab-level catch skips
                    // that tab.
                    Attr tabAttr = (Attr) map.getNamedItem(SENCOND_TAB_PROFILE_ATTRIBUTES);
                    String tabAttrValue = tabAttr.getValue();
                    Logger2.debug(this.LOG_TAG, "TabAttr: " + tabAttrValue);

                    // Rule
                    Element tabElement = (Element) tabNode;
                    Finance tabFinance = new Finance();
                    tabFinance.setChiName(tabAttrValue);

                    // Three: Rule Element, Entity(Rule List)
                    NodeList ruleNodeList = tabElement.getChildNodes();
                    int ruleCount = ruleNodeList.getLength();
                    Logger2.debug(this.LOG_TAG, "RuleCount: " + ruleCount);
                    // Child nodes include whitespace text between Rule elements. Those nodes have
                    // no attributes, so the lookup throws and the inner catch skips them, as it
                    // skips a Rule that lacks Name or Desc.
                    for (int j = 0; j < ruleCount; j++) {
                        try {
                            // Rule Node
                            Node ruleNode = ruleNodeList.item(j);
                            // Element名稱，取得RuleAttr
                            NamedNodeMap ruleMap = ruleNode.getAttributes();
                            Attr ruleAttrName = (Attr) ruleMap.getNamedItem(THREE_RULE_ENTITY_ATTRIBUTES[0]);
                            Attr ruleAttrDesc = (Attr) ruleMap.getNamedItem(THREE_RULE_ENTITY_ATTRIBUTES[1]);
                            String ruleValueName = ruleAttrName.getValue();
                            String ruleValueDesc = ruleAttrDesc.getValue();
                            Logger2.debug(this.LOG_TAG, "RuleAttr: " + ruleValueName + "," + ruleValueDesc);

                            Rule rule = new Rule();
                            rule.setName(ruleValueName);
                            rule.setDesc(ruleValueDesc);

                            // Four: Field Element
                            Element ruleElement = (Element) ruleNode;
                            // Field(Entity: Field List)
                            NodeList fieldNodeList = ruleElement.getChildNodes();
                            int fieldCount = fieldNodeList.getLength();
                            Logger2.debug(this.LOG_TAG, "FieldCount: " + fieldCount);
                            for (int k = 0; k < fieldCount; k++) {
                                int fieldNodeType = fieldNodeList.item(k).getNodeType();
                                // Only element children are passed on, so text between field
                                // elements is skipped.
                                if (fieldNodeType == Node.ELEMENT_NODE) {
                                    Node fieldNode = fieldNodeList.item(k);
                                    if (null != fieldNode) {
                                        // One Rule object is filled in step by step. A later field
                                        // with the same element name overwrites an earlier one.
                                        rule = GetRuleFieldsByNode(rule, fieldNode);
                                    }
                                }
                            }

                            tabFinance.getFinanceRules().add(rule);
                        } catch (Exception e) {
                            Logger2.debug(this.LOG_TAG, "Exception Rule: " + e.toString());
                            e.printStackTrace();
                        }
                    }

                    // Created only once a tab gets this far. If no Profile succeeds, list stays
                    // null and setStockCriterias(null) makes StockCriteriaDao.getSize return -1.
                    if (null == list) {
                        list = new ArrayList<Finance>();
                    }

                    // This is index 0 of the Profile NodeList, not the first tab that parsed. If
                    // tab 0 fails, no tab gets this extra rule, which has no input or value and is
                    // added after the parsed rules.
                    if (i == 0) {
                        Rule whatStockWillRerurnName = new Rule();
                        whatStockWillRerurnName.setName("what_stock");
                        whatStockWillRerurnName.setDesc("何謂優選");// 显示在APP上
                        tabFinance.getFinanceRules().add(whatStockWillRerurnName);
                    }

                    list.add(tabFinance);
                } catch (Exception e) {
                    Logger2.debug(this.LOG_TAG, "Exception Tab: " + e.toString());
                    e.printStackTrace();
                }
            }

            // 回传最终资料
            StockCriteriaDao.getInstance().setStockCriterias(list);
            // Posted after the list is stored, so the callback can read StockCriteriaDao directly.
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != iHandler) {
                        iHandler.StockCriteriaDaoResponse();
                    }
                }
            });

        } catch (Exception e) {
            // An exception here still notifies the caller, and the method still returns OK.
            e.printStackTrace();
            notifyHandler(iHandler);
        }

        return ResultCode.OK;
    }

    private void notifyHandler(final StockCriteriaDao.IStockCriteriaDaoHandler iHandler) {
        _handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != iHandler) {
                    iHandler.StockCriteriaDaoResponse();
                }
            }
        });
    }

    /**
     * The first call also builds the Handler, so the thread of that first call is where callbacks
     * run.
     */
    public static RuleXMLTools getInstance() {
        if (null == ruleXMLToolsInstance) {
            ruleXMLToolsInstance = new RuleXMLTools();
        }

        return ruleXMLToolsInstance;
    }

    /**
     * 在后台线程获取个股精选规则
     * @param iHandler IStockCriteriaDaoHandler
     * @return
     */
    public ResultCode SendStockCriteriaRequest(final StockCriteriaDao.IStockCriteriaDaoHandler iHandler) {

        // Request
        new Thread() {
            @Override
            public void run() {
                // The caller gets OK at once. The result arrives only through iHandler, which is
                // also called when fetching or parsing stops early.
                GetStockCriteriaByDocument(iHandler);
            }
        }.start();

        return ResultCode.OK;
    }

}
