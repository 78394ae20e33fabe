/*
 * Turns parsed XML DOM documents from a quote service into model objects and row lists.
 * parseXmlInfo is the entry point: it reads the public messageType, tagNames, fieldNames and
 * headerTags fields and then does one of three things. It builds a market snapshot through
 * parseMonitorInfo or parsePageAllInfo, builds lists of string maps for StockSelection and Records
 * messages, or collects header and record values as string arrays through decodeFieldRows or
 * decodeTransactionRows. These fields must be set before parseXmlInfo is called, since every
 * branch reads them and nothing in this class assigns them. All results go into the ResponseData
 * passed in, which is also the return value.
 */
package app.http;

import android.content.Context;
import android.os.ConditionVariable;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.utils.CMEFutures;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Fx;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.Metal;
import cc.quarovo.tdstock.utils.Oil;
import cc.quarovo.tdstock.utils.SSEAStock;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.UsdIndex;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import K2.Loga;
import logging.ErrorLogger;
import a3.PageAllInfo;
import app.base.ProtocolUtils;

/**
 * Parsing is driven by the public configuration fields below rather than by method arguments, so
 * the same instance parses differently once those fields are changed between calls.
 */
public final class BmpInfoParser extends XmlServiceBase {
    public static ConditionVariable loadSignal;
    public HttpRequestHandler requestConfig;
    public String serverTime;
    public String sessionId;
    /**
     * Tag names whose first occurrence anywhere in the document gives one header value each; when
     * set and non-empty, their values form the first row of the entries list. Any non-null value
     * also keeps the BMP and Delay branches of parseXmlInfo from being taken.
     */
    public String[] headerTags;
    /**
     * Child tag names to read from each record: decodeFieldRows keeps one column per name in this
     * order, while decodeTransactionRows reads only the first name. Any non-null value keeps the
     * BMP and Delay branches from being taken.
     */
    public String[] fieldNames;
    /**
     * Chooses the branch in parseXmlInfo: BMP, Delay, StockSelection and Records are matched
     * exactly and case-sensitively, and any other value, null included, falls through to header
     * and row decoding.
     */
    public String messageType;
    /**
     * Comma-separated list of record tag names. For BMP the number of entries picks between the
     * page and monitor parsers; for row decoding each entry is looked up across the whole document
     * in turn. Entries are not trimmed, so a space after a comma becomes part of the tag name.
     */
    public String tagNames;
    /**
     * When true parseXmlInfo calls decodeTransactionRows instead of decodeFieldRows for the rows
     * after the header.
     */
    public boolean useTransactionMode;

    /**
     * Builds a monitor snapshot from the STOCKLIST, Future, Index, FXLIST, METALLIST, OILLIST,
     * USDINDEX, Time, CmeGroupFutures and SSEAS sections in that order. Each section has its own
     * try block, so an absent or malformed section is logged and skipped while the later ones are
     * still read, and the partly filled object is returned after any exception.
     */
    public final EmojiHelper parseMonitorInfo(Document doc) {
        // The collections filled below (indexes, stocks, futures, worldFutures and the rest) are
        // cast to HashMap before each put, so they must be HashMap instances when this runs, or
        // the cast throws into the section catch.
        EmojiHelper monitorObj = new EmojiHelper(0);
        try {
            NodeList stockListNode = doc.getElementsByTagName("STOCKLIST");
            try {
                // Only the first STOCKLIST element is read. If the document has none, item(0)
                // returns null and getChildNodes throws, which ends this section in its catch.
                Node stockListElement = stockListNode.item(0);
                NodeList stockListNodeList = stockListElement.getChildNodes();

                // The loop starts at 1, so the first child node of STOCKLIST is never read. Each
                // later child is cast to Element; a text node such as whitespace between tags
                // fails the cast, which ends the rest of this section through the section catch.
                for (int i = 1; i < stockListNodeList.getLength(); ++i) {

                    Node childMarketNode = (Element) stockListNodeList.item(i);
                    NodeList childMarketNodeList = childMarketNode.getChildNodes();

                    NamedNodeMap attrs = childMarketNode.getAttributes();

                    // A child with at least one attribute is read as an Index and one with none as
                    // a Stock; for example an element written with a type attribute becomes an
                    // Index while the same element with no attributes becomes a Stock.
                    if(attrs.getLength() > 0) {
                        Index indexObj = new Index();

                        for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                            try {
                                Node childAttributeNode = childMarketNodeList.item(j);
                                if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                    continue;
                                }

                                String nodeName = childAttributeNode.getNodeName();
                                // Linear match of the tag name against the Index monitor field
                                // list; the position i2 found is handed to
                                // SetValueByFIELDS_MONITOR as the field position. Tags not in the
                                // list are ignored, and an empty element matches but sets nothing.
                                for (int i2=0 ; i2 < Index.FIELD_ITEMS_MONITOR.length ; i2++) {
                                    try {
                                        if (Index.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                            Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                            if (childAttributeNodeValue != null) {
                                                // Only the first child node's value is used; for a
                                                // text child that is the element's text, and if the
                                                // first child is itself an element the DOM returns
                                                // null here.
                                                String value = childAttributeNodeValue.getNodeValue();
                                                indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                            }
                                            //break here to check next xml tag for update Index Object
                                            break;
                                        }
                                    }
                                    catch (Exception e) {
                                        // a failing field is skipped and the next field name is tried
                                    }
                                }
                            }
                            catch (Exception e) {
                                // An exception on one tag is logged and the next tag of the same
                                // record is still read.
                                Loga.n(getTag(), "Index Exception: " + e.toString() );
                            }
                        }
                        ((HashMap) monitorObj.indexes).put(indexObj.getName(), indexObj);

                    } else {
                        // Stock records use the same matching scheme with the Stock monitor field
                        // list; the finished object is stored under getStock_code, so a later
                        // record with the same code replaces an earlier one.
                        Stock stockObj = new Stock();

                        for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                            try {
                                Node childAttributeNode = childMarketNodeList.item(j);
                                if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                    continue;
                                }

                                String nodeName = childAttributeNode.getNodeName();
                                for (int i2=0 ; i2 < Stock.FIELD_ITEMS_MONITOR.length ; i2++) {
                                    try {
                                        if (Stock.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {
                                            Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                            if (childAttributeNodeValue != null) {
                                                String value = childAttributeNodeValue.getNodeValue();
                                                stockObj.SetValueByFIELDS_MONITOR(i2, value);
                                            }
                                            //break here to check next xml tag for update Stock Object
                                            break;
                                        }
                                    }
                                    catch (Exception e) {
                                        // a failing field is skipped and the next field name is tried
                                    }
                                }
                            }
                            catch (Exception e) {
                                Loga.n(getTag(), "Stock Exception: " + e.toString() );
                            }
                        }
                        ((HashMap) monitorObj.stocks).put(stockObj.getStock_code(), stockObj);
                    }
                }
            }
            catch (Exception e) {
                // Reached when STOCKLIST is absent or a child fails the cast; stocks and indexes
                // already stored stay in the result.
                Loga.n(getTag(), "STOCKLIST(Stock,Index) Exception: " + e.toString() );
            }

            // Future records are split across two maps by their name tag; both candidate objects
            // are built for each record and exactly one of them is stored.
            NodeList futuresListNode = doc.getElementsByTagName("Future");
            try {
                Node futuresListElement = futuresListNode.item(0);

                NodeList futuresListNodeList = futuresListElement.getChildNodes();

                for (int i = 0; i < futuresListNodeList.getLength(); ++i) {
                    try {
                        // A non-element child fails this cast inside the per-record try, so
                        // whitespace between records is logged by the per-record catch and skipped
                        // rather than ending the whole section.
                        Node childMarketNode = (Element) futuresListNodeList.item(i);
                        if (childMarketNode == null) {
                            continue;
                        }

                        NodeList childMarketNodeList = childMarketNode.getChildNodes();
                        Futures futuresObj = new Futures();
                        WorldFutures worldFuturesObj = new WorldFutures();
                        // name stays null until the name tag, field 0 of either class's list, has
                        // been seen; it is reset for each record and carries over to every later
                        // tag of that record.
                        String name = null;
                        for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                            try {
                                Node childAttributeNode = childMarketNodeList.item(j);
                                if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                    continue;
                                }

                                String nodeName = childAttributeNode.getNodeName();

                                // The name tag is recognised by either class's first field name,
                                // so it has to come before the other tags of a record for them to
                                // be routed to the right object.
                                if (Futures.FIELD_ITEMS_MONITOR[0].equals(nodeName) || WorldFutures.FIELD_ITEMS_MONITOR[0].equals(nodeName)) {
                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue == null) {
                                        continue;
                                    }
                                    name = childAttributeNodeValue.getNodeValue();
                                }

                                // String.contains treats the list as one string, so a name goes to
                                // Futures whenever it occurs anywhere in it: "HHI:2" and "CHH:1"
                                // go to Futures, and so would a fragment such as "HSI", while
                                // "ES:1" goes to WorldFutures. While name is still null, contains
                                // throws a NullPointerException that the catch below logs, so tags
                                // before the name tag are not stored.
                                if ("HSI:1,HSI:2,HHI:1,HHI:2,CUS:1,CHH:1,HTI:1,HTI:2".contains(name)) {
                                    for (int i2=0 ; i2 < Futures.FIELD_ITEMS_MONITOR.length ; i2++) {
                                        if (Futures.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                            Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                            if (childAttributeNodeValue != null) {
                                                String value = childAttributeNodeValue.getNodeValue();
                                                futuresObj.SetValueByFIELDS_MONITOR(i2, value);
                                            }
                                            //break here to check next xml tag for update Futures Object
                                            break;
                                        }
                                    }

                                }
                                else {
                                    for (int i2=0 ; i2 < WorldFutures.FIELD_ITEMS_MONITOR.length ; i2++) {
                                        if (WorldFutures.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                            Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                            if (childAttributeNodeValue != null) {
                                                String value = childAttributeNodeValue.getNodeValue();
                                                worldFuturesObj.SetValueByFIELDS_MONITOR(i2, value);
                                            }
                                            //break here to check next xml tag for update WorldFutures Object
                                            break;
                                        }
                                    }
                                }

                            }
                            catch (Exception e) {
                                Loga.n(getTag(), "Futures Exception: " + e.toString() );
                            }
                        }

                        // The map is chosen by whether futuresObj.getName() is non-null after the
                        // record is read; only the Futures branch above writes to futuresObj, so
                        // every other record goes to worldFutures whether or not it has a name.
                        if(futuresObj.getName() != null){
                            ((HashMap) monitorObj.futures).put(futuresObj.getName(), futuresObj);
                        }else{
                            ((HashMap) monitorObj.worldFutures).put(worldFuturesObj.getName(), worldFuturesObj);
                        }
                    }
                    catch (Exception e) {
                        Loga.n(getTag(), "Futures Exception: " + e.toString() );
                    }
                }
            }
            catch (Exception e) {
                // Reached when there is no Future element; records already stored are kept.
                Loga.n(getTag(), "Future Exception: " + e.toString() );
            }

            // getElementsByTagName searches the whole document, so the first element named Index
            // anywhere in it is taken as the world index list.
            NodeList indexListNode = doc.getElementsByTagName("Index");
            try {
                Node indexListElement = indexListNode.item(0);
                NodeList indexListNodeList = indexListElement.getChildNodes();

                for (int i = 0; i < indexListNodeList.getLength(); ++i) {

                    // Unlike the Future section, this cast sits outside any per-record try, so a
                    // non-element child is caught only by the section catch and the remaining
                    // index records are not read.
                    Node childMarketNode = (Element) indexListNodeList.item(i);
                    if (childMarketNode == null) {
                        continue;
                    }

                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    WorldIndex indexObj = new WorldIndex();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        try {
                            Node childAttributeNode = childMarketNodeList.item(j);
                            if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childAttributeNode.getNodeName();

                            for (int i2=0 ; i2 < WorldIndex.FIELD_ITEMS_MONITOR.length ; i2++) {
                                if (WorldIndex.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                    }
                                    //break here to check next xml tag for update WorldIndex Object
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            Loga.n(getTag(), "WorldIndex Exception: " + e.toString() );
                        }
                    }
                    // Records whose name was never set are dropped here instead of being stored
                    // under a null key.
                    if(indexObj.getName() != null) {
                        ((HashMap) monitorObj.worldIndexes).put(indexObj.getName(), indexObj);
                    }
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "WorldIndex Exception: " + e.toString() );
            }

            NodeList fxListNode = doc.getElementsByTagName("FXLIST");
            try {
                Node fxListElement = fxListNode.item(0);
                NodeList fxListNodeList = fxListElement.getChildNodes();

                for (int i = 0; i < fxListNodeList.getLength(); ++i) {

                    Node childMarketNode = (Element) fxListNodeList.item(i);
                    if (childMarketNode == null) {
                        continue;
                    }

                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    // FX records are stored by name with no null check; HashMap accepts a null
                    // key, so a record without a name is kept under null and a later unnamed
                    // record replaces it.
                    Fx indexObj = new Fx();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        try {
                            Node childAttributeNode = childMarketNodeList.item(j);
                            if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childAttributeNode.getNodeName();

                            for (int i2=0 ; i2 < Fx.FIELD_ITEMS_MONITOR.length ; i2++) {
                                if (Fx.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                    }
                                    //break here to check next xml tag for update Fx Object
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            Loga.n(getTag(), "Fx Exception: " + e.toString() );
                        }
                    }

                    ((HashMap) monitorObj.fxs).put(indexObj.getName(), indexObj);
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "Fx Exception: " + e.toString() );
            }

            NodeList metalListNode = doc.getElementsByTagName("METALLIST");
            try {
                Node metalListElement = metalListNode.item(0);

                NodeList metalListNodeList = metalListElement.getChildNodes();

                for (int i = 0; i < metalListNodeList.getLength(); ++i) {

                    Node childMarketNode = (Element) metalListNodeList.item(i);
                    if (childMarketNode == null) {
                        continue;
                    }

                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    // METALLIST records follow the FXLIST pattern exactly, including storage
                    // without a null-name check.
                    Metal indexObj = new Metal();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        try {
                            Node childAttributeNode = childMarketNodeList.item(j);
                            if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childAttributeNode.getNodeName();

                            for (int i2=0 ; i2 < Metal.FIELD_ITEMS_MONITOR.length ; i2++) {
                                if (Metal.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                    }
                                    //break here to check next xml tag for update Metal Object
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            Loga.n(getTag(), "Meta Exception: " + e.toString() );
                        }
                    }

                    ((HashMap) monitorObj.metals).put(indexObj.getName(), indexObj);
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "Meta Exception: " + e.toString() );
            }

            // Oil
            NodeList oilListNodeList = doc.getElementsByTagName("OILLIST");
            try {
                Node oilListElement = oilListNodeList.item(0);
                // OILLIST holds a single record: the first child of the first OILLIST element is
                // cast to Element and read as that record, so a leading whitespace text node fails
                // the cast and the section is skipped.
                oilListElement = (Element) oilListElement.getChildNodes().item(0);

                NodeList oilListNode = oilListElement.getChildNodes();
                // The Oil object is attached to the result before any tag is read, so it is
                // present even when no tag matches or a later tag throws.
                monitorObj.oil = new Oil();

                Oil indexObj = (Oil) monitorObj.oil;
                for (int j = 0; j < oilListNode.getLength(); ++j) {
                    try {
                        Node childAttributeNode = oilListNode.item(j);
                        if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        String nodeName = childAttributeNode.getNodeName();
                        for (int i2=0 ; i2 < Oil.FIELD_ITEMS_MONITOR.length ; i2++) {
                            if (Oil.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                Node childAttributeNodeValue = oilListNode.item(j).getFirstChild();
                                if (childAttributeNodeValue != null) {
                                    String value = childAttributeNodeValue.getNodeValue();
                                    indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                }
                                //break here to check next xml tag for update Oil Object
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                        Loga.n(getTag(), "Oil Exception: " + e.toString());
                    }
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "Oil Exception: " + e.toString());
            }

            // USDINDEX
            NodeList usdIndexListNodeList = doc.getElementsByTagName("USDINDEX");
            try {
                Node usdIndexListElement = usdIndexListNodeList.item(0);
                // USDINDEX is read like OILLIST: the first child of the first USDINDEX element is
                // the one record, and it must be an element for the cast to hold.
                usdIndexListElement = (Element) usdIndexListElement.getChildNodes().item(0);

                NodeList usdIndexListNode = usdIndexListElement.getChildNodes();
                // Attached before reading, as with oil, so the result has a UsdIndex object
                // whenever the record element was found.
                monitorObj.usdIndex = new UsdIndex();

                UsdIndex indexObj = (UsdIndex) monitorObj.usdIndex;
                for (int j = 0; j < usdIndexListNode.getLength(); ++j) {
                    try {
                        Node childAttributeNode = usdIndexListNode.item(j);
                        if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        String nodeName = childAttributeNode.getNodeName();
                        for (int i2=0 ; i2 < UsdIndex.FIELD_ITEMS_MONITOR.length ; i2++) {
                            if (UsdIndex.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                Node childAttributeNodeValue = usdIndexListNode.item(j).getFirstChild();
                                if (childAttributeNodeValue != null) {
                                    String value = childAttributeNodeValue.getNodeValue();
                                    indexObj.SetValueByFIELDS_MONITOR(i2, value);
                                }
                                //break here to check next xml tag for update UsdIndex Object
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                        Loga.n(getTag(), "UsdIndex Exception: " + e.toString());
                    }
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "UsdIndex Exception: " + e.toString());
            }

            // Server Time
            NodeList serverTimeList = doc.getElementsByTagName("Time");
            try {
                // With no Time element item(0) is null and this call throws; the catch below logs
                // it and serverTime stays unset. Only the first Time element in the document is
                // used.
                if (serverTimeList.item(0).getNodeType() == Node.ELEMENT_NODE) {
                    try {
                        Node childAttributeNodeValue = serverTimeList.item(0).getFirstChild();
                        if (childAttributeNodeValue != null) {
                            String value = childAttributeNodeValue.getNodeValue();
                            monitorObj.serverTime = value;
                        }
                    }
                    catch (Exception e) {
                        // the server time is left unset
                    }
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "ServerTime Exception: " + e.toString());
            }

            NodeList cmegsFuturesListNode = doc.getElementsByTagName("CmeGroupFutures");
            try {
                Node cmegsFuturesListElement = cmegsFuturesListNode.item(0);

                NodeList cmegsFuturesListNodeList = cmegsFuturesListElement.getChildNodes();

                for (int i = 0; i < cmegsFuturesListNodeList.getLength(); ++i) {

                    Node childMarketNode = (Element) cmegsFuturesListNodeList.item(i);
                    if (childMarketNode == null) {
                        continue;
                    }

                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    // CmeGroupFutures records are stored by name with no null check, as in the FX
                    // section.
                    CMEFutures futuresObj = new CMEFutures();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        try {
                            Node childAttributeNode = childMarketNodeList.item(j);
                            if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childAttributeNode.getNodeName();

                            for (int i2=0 ; i2 < CMEFutures.FIELD_ITEMS_MONITOR.length ; i2++) {
                                if (CMEFutures.FIELD_ITEMS_MONITOR[i2].equals(nodeName)) {

                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();

                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        futuresObj.SetValueByFIELDS_MONITOR(i2, value);
                                    }

                                    //break here to check next xml tag for update CMEFutures Object
                                    break;
                                }
                            }

                        }
                        catch (Exception e) {
                            Loga.n(getTag(),
                                    "CmeFutures Exception: " + e.toString() );
                        }
                    }

                    ((HashMap) monitorObj.cmeFutures).put(futuresObj.getName(), futuresObj);
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "CmeFutures Exception: " + e.toString() );
            }

            //SSEAShare Start
            NodeList sseaListNodeList = doc.getElementsByTagName("SSEAS");
            try {
                Node sseaListElement = sseaListNodeList.item(0);
                NodeList sseaListNode = sseaListElement.getChildNodes();

                for (int i = 0; i < sseaListNode.getLength(); ++i) {

                    Node childMarketNode = (Element) sseaListNode.item(i);
                    if (childMarketNode == null) {
                        continue;
                    }

                    NodeList childMarketNodeList = childMarketNode.getChildNodes();

                    // SSEAS records are stored under getStockCode, so duplicate codes keep only
                    // the last record.
                    SSEAStock stockObj = new SSEAStock();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        try {
                            Node childAttributeNode = childMarketNodeList.item(j);
                            if (childAttributeNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childAttributeNode.getNodeName();

                            for (int attrIndex=0 ; attrIndex < SSEAStock.FIELD_ITEMS_MONITOR.length ; attrIndex++) {
                                if (SSEAStock.FIELD_ITEMS_MONITOR[attrIndex].equals(nodeName)) {
                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        stockObj.SetValueByFIELDS_MONITOR(attrIndex, value);
                                    }
                                    //break here to check next xml tag for update Stock Object
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            Loga.n(getTag(),
                                    "SSEAShare Exception: " + e.toString() );
                        }
                    }
                    ((HashMap) monitorObj.sseaStocks).put(stockObj.getStockCode(), stockObj);
                }
            }
            catch (Exception e) {
                Loga.n(getTag(), "SSEAShare Exception: " + e.toString() );
            }
            //SSEAShare End
        }
        catch (Exception e) {
            // Reached only by exceptions thrown outside the section blocks; the object is still
            // returned below.
            String tag = getTag();
            ErrorLogger.logException(e, new StringBuilder("BMPMonitorInfoDecode Exception: "), tag);
        }

        return monitorObj;
    }

    /**
     * Builds the detail view of one quote page from the STOCKLIST, Future, Index, SSEAS and Time
     * sections. Unlike parseMonitorInfo, all sections share one try block, so the first exception
     * not caught by a per-field catch ends the parse and every later section stays empty; the
     * object is returned either way.
     */
    public final PageAllInfo parsePageAllInfo(Document doc) {
        PageAllInfo pageObj = new PageAllInfo(1);
        try {
            // STOCKLIST
            NodeList stockListNodeList = doc.getElementsByTagName("STOCKLIST");
            // An absent STOCKLIST skips the section without throwing, so the later sections are
            // still read.
            if( stockListNodeList != null && stockListNodeList.getLength() > 0 ) {

                Node stockListElement = stockListNodeList.item(0);
                NodeList stockListNode = stockListElement.getChildNodes();

                // As in the monitor parser the first child is skipped; a non-element child fails
                // the cast, and here that exception ends the whole method through the outer catch.
                for (int i = 1; i < stockListNode.getLength(); ++i) {

                    Node childMarketNode = (Element) stockListNode.item(i);
                    NodeList childMarketNodeList = childMarketNode.getChildNodes();

                    NamedNodeMap attrs = childMarketNode.getAttributes();

                    if (attrs.getLength() > 0) {
                        Index indexObj = new Index();

                        for (int j = 0; j < childMarketNodeList.getLength(); ++j) {

                            Node childStockAttrNode = childMarketNodeList.item(j);
                            if (childStockAttrNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childStockAttrNode.getNodeName();

                            // Index records on this page use the stock field list
                            // FIELD_ITEMS_STOCK and SetValueByFIELDS_STOCK, not the monitor list.
                            for (int k = 0; k < Index.FIELD_ITEMS_STOCK.length; ++k) {

                                try {
                                    if (Index.FIELD_ITEMS_STOCK[k].equals(nodeName)) {
                                        Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                        if (childAttributeNodeValue != null) {
                                            String value = childAttributeNodeValue.getNodeValue();
                                            indexObj.SetValueByFIELDS_STOCK(k, value);
                                        }
                                        break;
                                    }
                                }
                                catch (Exception e) {
                                    // a failing field is skipped and the next field name is tried
                                }
                            }
                        }

                        ((HashMap) pageObj.indexes).put(indexObj.getName(), indexObj);

                    } else {
                        // Each attribute-less child replaces pageObj.stock with a new Stock, so
                        // only the last such child in STOCKLIST remains; its tags are matched
                        // against the full list FIELD_ITEMS_All.
                        pageObj.stock = new Stock();
                        Stock stockObj = (Stock) pageObj.stock;

                        for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                            Node childStockAttrNode = childMarketNodeList.item(j);
                            if (childStockAttrNode.getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }

                            String nodeName = childStockAttrNode.getNodeName();

                            for (int k = 0; k < Stock.FIELD_ITEMS_All.length; ++k) {
                                try {
                                    if (Stock.FIELD_ITEMS_All[k].equals(nodeName)) {
                                        Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                        if (childAttributeNodeValue != null) {
                                            String value = childAttributeNodeValue.getNodeValue();
                                            stockObj.SetValueByFIELDS(k, value);
                                        }
                                        break;
                                    }
                                }
                                catch (Exception e) {
                                    // a failing field is skipped and the next field name is tried
                                }
                            }
                        }
                    }
                }
            }

            // FUTURE
            NodeList futuresListNodeList = doc.getElementsByTagName("Future");
            if( futuresListNodeList != null && futuresListNodeList.getLength() > 0 ) {

                Node futuresListElement = futuresListNodeList.item(0);
                NodeList futuresListNode = futuresListElement.getChildNodes();
                Loga.v("TAG", "Future=" + futuresListNode.getLength());

                for (int i = 0; i < futuresListNode.getLength(); ++i) {

                    // There is no null check or per-record try here: a non-element child fails the
                    // cast and ends the parse, which skips the Index, SSEAS and Time sections.
                    Node childMarketNode = (Element) futuresListNode.item(i);
                    NodeList childMarketNodeList = childMarketNode.getChildNodes();

                    Futures futuresObj = new Futures();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {
                        Node childStockAttrNode = childMarketNodeList.item(j);
                        if (childStockAttrNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        String nodeName = childStockAttrNode.getNodeName();

                        // Futures on this page are not split by name; every record goes to
                        // pageObj.futures, matched with the FIELD_ITEMS_STOCK list.
                        for (int k = 0; k < Futures.FIELD_ITEMS_STOCK.length; ++k) {
                            try {
                                if (Futures.FIELD_ITEMS_STOCK[k].equals(nodeName)) {
                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        futuresObj.SetValueByFIELDS_STOCK(k, value);
                                    }
                                    break;
                                }
                            }
                            catch (Exception e) {
                                // a failing field is skipped and the next field name is tried
                            }
                        }
                    }

                    ((HashMap) pageObj.futures).put(futuresObj.getName(), futuresObj);
                }
            }

            // INDEX
            NodeList indexListNodeList = doc.getElementsByTagName("Index");
            if( indexListNodeList != null && indexListNodeList.getLength() > 0 ) {

                Node indexListElement = indexListNodeList.item(0);
                NodeList indexListNode = indexListElement.getChildNodes();

                Loga.v("TAG", "WorldIndex=" + indexListNode.getLength());

                for (int i = 0; i < indexListNode.getLength(); ++i) {

                    Node childMarketNode = (Element) indexListNode.item(i);
                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    // World index records use the monitor field list as in parseMonitorInfo but
                    // are stored even when unnamed; HashMap keeps at most one entry under a null
                    // key.
                    WorldIndex indexObj = new WorldIndex();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {

                        Node childStockAttrNode = childMarketNodeList.item(j);
                        if (childStockAttrNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        String nodeName = childStockAttrNode.getNodeName();

                        for (int k = 0; k < WorldIndex.FIELD_ITEMS_MONITOR.length; ++k) {

                            try {
                                if (WorldIndex.FIELD_ITEMS_MONITOR[k].equals(nodeName)) {
                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        indexObj.SetValueByFIELDS_MONITOR(k, value);
                                    }
                                    break;
                                }
                            }
                            catch (Exception e) {
                                // a failing field is skipped and the next field name is tried
                            }
                        }
                    }

                    ((HashMap) pageObj.worldIndexes).put(indexObj.getName(), indexObj);
                }
            }

            //SSEAShare Start
            NodeList sseaListNodeList = doc.getElementsByTagName("SSEAS");
            if( sseaListNodeList != null && sseaListNodeList.getLength() > 0 ) {

                Node sseaListElement = sseaListNodeList.item(0);
                NodeList sseaListNode = sseaListElement.getChildNodes();

                Loga.v("TAG", "SSEA=" + sseaListNode.getLength());

                for (int i = 0; i < sseaListNode.getLength(); ++i) {

                    Node childMarketNode = (Element) sseaListNode.item(i);
                    NodeList childMarketNodeList = childMarketNode.getChildNodes();
                    SSEAStock stockObj = new SSEAStock();

                    for (int j = 0; j < childMarketNodeList.getLength(); ++j) {

                        Node childStockAttrNode = childMarketNodeList.item(j);
                        if (childStockAttrNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }
                        String nodeName = childStockAttrNode.getNodeName();

                        // SSEAS records use the full field list with SetValueByFIELDS, the same
                        // pair used for the page's main Stock.
                        for (int k = 0; k < SSEAStock.FIELD_ITEMS_All.length; ++k) {
                            try {
                                if (SSEAStock.FIELD_ITEMS_All[k].equals(nodeName)) {
                                    Node childAttributeNodeValue = childMarketNodeList.item(j).getFirstChild();
                                    if (childAttributeNodeValue != null) {
                                        String value = childAttributeNodeValue.getNodeValue();
                                        stockObj.SetValueByFIELDS(k, value);
                                    }
                                    break;
                                }
                            }
                            catch (Exception e) {
                                // a failing field is skipped and the next field name is tried
                            }
                        }
                    }
                    ((HashMap) pageObj.sseaStocks).put(stockObj.getStockCode(), stockObj);
                }
            }
            //SSEAShare End

            // Server Time
            NodeList serverTimeList = doc.getElementsByTagName("Time");
            // With no Time element item(0) is null and this call throws; the outer catch handles
            // it, so everything parsed before is kept and time stays unset.
            if (serverTimeList.item(0).getNodeType() == Node.ELEMENT_NODE) {
                try {
                    Node childAttributeNodeValue = serverTimeList.item(0).getFirstChild();
                    if (childAttributeNodeValue != null) {
                        String value = childAttributeNodeValue.getNodeValue();
                        pageObj.time = value;
                    }
                }
                catch (Exception e) {
                    // the server time is left unset
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            String tag = getTag();
            ErrorLogger.logException(e, new StringBuilder("BMPStockPageAllInfoDecode Exception: "), tag);
        }
        return pageObj;
    }

    /**
     * Dispatches on messageType. BMP and Delay need tagNames set with both fieldNames and
     * headerTags null; they fill lock with a PageAllInfo or helper with an EmojiHelper.
     * StockSelection and Records replace pending with lists of string maps. Any other combination
     * reads header tags and records as string arrays into entries and results. delayMode only
     * matters for Delay messages.
     */
    public final ResponseData parseXmlInfo(Document doc, ResponseData responseData,
                                     boolean delayMode) {

        if ("BMP".equals(messageType) && tagNames != null && fieldNames == null &&
                headerTags == null) {
            String[] queryArray = tagNames.split(",");
            // The count of comma-separated entries decides the view: "A,B,C,D" gives 4 entries and
            // the page parser, "A,B,C,D,E" gives 5 and the monitor parser. split drops trailing
            // empty strings, so "A,B,," counts as 2.
            if(queryArray.length <= 4){
                responseData.lock = parsePageAllInfo(doc);
                return responseData;
            }else{
                responseData.helper = parseMonitorInfo(doc);
                return responseData;
            }
        } else if ("Delay".equals(messageType) && tagNames != null &&
                fieldNames == null && headerTags == null) {
            // For Delay the caller decides: true builds the monitor snapshot and false the page
            // info; the number of tag names is not consulted.
            if (delayMode) {
                responseData.helper = parseMonitorInfo(doc);
                return responseData;
            } else {
                responseData.lock = parsePageAllInfo(doc);
                return responseData;
            }
        } else if ("StockSelection".equals(messageType)) {
            ArrayList<Map<String,String>> mapList = new ArrayList<Map<String,String>>();

            // Only the first element with the message type's name is read, and each of its child
            // nodes becomes at most one map.
            NodeList listNodeList = doc.getElementsByTagName(messageType);
            if(listNodeList != null){
                Node listElement = listNodeList.item(0);
                if(listElement != null && listElement.hasChildNodes()){
                    NodeList stockArray = listElement.getChildNodes();
                    for( int i = 0; i < stockArray.getLength(); i = i+1 ) {

                        Node message = stockArray.item(i);
                        // Text nodes between records have no attributes and no children, so they
                        // produce an empty map, which is not added.
                        NamedNodeMap map = message.getAttributes();
                        NodeList fieldList = message.getChildNodes();

                        Map<String, String> tmpMap = new LinkedHashMap<String, String>();

                        /*
                         * Attribute
                         */
                        if (map != null) {
                            // Record attributes are put into the map first, each as attribute name
                            // to attribute value.
                            for (int k = 0; k < map.getLength(); k = k + 1) {
                                Node attribute = map.item(k);
                                tmpMap.put(attribute.getNodeName(),
                                        attribute.getNodeValue());
                            }
                        }

                        if (fieldList != null) {
                            for (int k = 0; k < fieldList.getLength(); k = k + 1) {
                                Node fieldNode = fieldList.item(k);
                                NamedNodeMap childMap = fieldNode.getAttributes();
                                NodeList fieldValueList = fieldNode.getChildNodes();
                                // Text children have no attribute map and are skipped; element
                                // children are still read when they have no attributes.
                                if( childMap == null || fieldValueList == null ){
                                    continue;
                                }

                                // The key is the value of the field's first attribute and the
                                // value is its first child's value; for example a Field element
                                // with name="Price" and text 10 adds Price=10. A field with no
                                // attribute gets an empty key, so several such fields share one
                                // key and the last one wins.
                                String key = "";
                                String value = "";
                                if( childMap.getLength() > 0 ){
                                    key = childMap.item(0).getNodeValue();
                                }

                                if( fieldValueList.getLength() > 0 ){
                                    // For a text first child this is its text; for an element
                                    // first child the DOM returns null, which is stored as is.
                                    value =  fieldValueList.item(0).getNodeValue();
                                }
                                tmpMap.put(key, value);
                            }
                        }

                        if(!tmpMap.isEmpty()) {
                            mapList.add(tmpMap);
                        }
                    }
                }
            }

            // pending must be non-null here, since clear is called on it unguarded; the old list
            // is emptied in place before the reference is swapped, so any other holder of that
            // list sees it empty.
            responseData.pending.clear();
            responseData.pending = mapList;
            return responseData;
        } else if ("Records".equals(messageType)) {
            // Each field element of each record yields its own map, so one record can add several
            // entries to the list.
            ArrayList<Map<String,String>> mapList = new ArrayList<Map<String,String>>();

            NodeList listNodeList = doc.getElementsByTagName( messageType );
            if(listNodeList != null){
                Node listElement = listNodeList.item(0);
                if(listElement != null && listElement.hasChildNodes()){
                    NodeList stockArray = listElement.getChildNodes();
                    for( int i = 0; i < stockArray.getLength(); i = i+1 ) {

                        Node recordNode = stockArray.item(i);
                        NodeList fieldList = recordNode.getChildNodes();
                        if( fieldList == null ){
                            continue;
                        }

                        for (int k = 0; k < fieldList.getLength(); k = k + 1) {
                            Node fieldNode = fieldList.item(k);
                            // Fields without an attribute map, such as text nodes, are skipped.
                            NamedNodeMap map = fieldNode.getAttributes();
                            NodeList fieldValueList = fieldNode.getChildNodes();
                            if( map == null || fieldValueList == null ){
                                continue;
                            }

                            // The map starts with the field's first attribute, then adds each
                            // grandchild's name mapped to its first child's value or an empty
                            // string. Example: an F element with id="7" holding a V element that
                            // holds Px with text 10 and an empty Qty gives {id=7, Px=10, Qty=}.
                            // Whitespace text nodes at the grandchild level are added as well,
                            // under the DOM name #text.
                            Map<String, String> tmpMap = new LinkedHashMap<String, String>();
                            if (map.getLength() > 0) {
                                tmpMap.put(map.item(0).getNodeName(),
                                        map.item(0).getNodeValue());
                            }

                            for (int s = 0; s < fieldValueList.getLength(); s = s + 1) {
                                Node nn = fieldValueList.item(s);
                                NodeList nnd = nn.getChildNodes();
                                for (int sss = 0; sss < nnd.getLength(); sss = sss + 1) {
                                    tmpMap.put(nnd.item(sss).getNodeName(),
                                            nnd.item(sss).getChildNodes().item(0) != null ?
                                                    nnd.item(sss).getChildNodes().item(0).getNodeValue() : "");
                                }
                            }

                            if(!tmpMap.isEmpty()) {
                                mapList.add(tmpMap);
                            }
                        }
                    }
                }
            }

            responseData.pending.clear();
            responseData.pending = mapList;
            return responseData;
        }

        // Rows for entries; the first row holds the header values when header tags are configured,
        // followed by the rows added by the decoder.
        ArrayList<String[]> fieldValueArray = new ArrayList<String[]>();
        ArrayList<String[]> transactionValueArray = new ArrayList<String[]>();

        try {
            if (headerTags != null) {
                if (headerTags.length >= 1) {
                    String[] headerFieldValueArray = new String[headerTags.length];
                    // Breakup HeaderTagNameString
                    for (int i = 0; i < headerTags.length; i++) {
                        String headerFieldValue = "";
                        try {
                            // Each header tag is looked up anywhere in the document and only its
                            // first occurrence counts; a missing tag gives an empty string. For
                            // headerTags {"Code","Name"} with only a Code element holding 7
                            // present, the header row is ["7", ""].
                            Node doHeaderField = doc.getElementsByTagName(headerTags[i]).item(0);
                            if (doHeaderField == null) {
                                headerFieldValue = "";
                            } else {
                                // An element with no child makes getFirstChild null and this call
                                // throw; the catch then logs it and stores an empty string as
                                // well.
                                headerFieldValue = doHeaderField.getFirstChild().getNodeValue();
                            }
                            if (headerFieldValue == null) {
                                headerFieldValue = "";
                            }
                        }
                        catch (Exception e2) {
                            Loga.n(getTag(), "XML-HeaderFieldValue Exception" + e2.toString());
                            headerFieldValue = "";
                        }
                        headerFieldValueArray[i] = headerFieldValue;
                        Loga.m(getTag(), "XML-HeaderFieldValue=> " + headerFieldValueArray[i]);
                    }

                    // The header row goes in first, ahead of any record rows the decoders append.
                    fieldValueArray.add(headerFieldValueArray);
                }
            }

        }
        catch (Exception e) {
            String tag = getTag();
            ErrorLogger.logException(e, new StringBuilder("H_RecallInfoParser>Header=>Exception: "), tag);
        }

        try {
            // Either decoder appends to fieldValueArray; both return at once when tagNames or
            // fieldNames is unset or empty, which leaves only the header row.
            if (useTransactionMode) {
                decodeTransactionRows( doc, fieldValueArray, transactionValueArray );

            } else {
                decodeFieldRows( doc, fieldValueArray );
            }

            // entries and results are cleared and refilled in place, unlike pending above, so
            // existing references to these lists keep working. If a decoder throws, this step is
            // skipped and both lists keep their previous contents.
            responseData.entries.clear();
            responseData.entries.addAll(fieldValueArray);

            responseData.results.clear();
            responseData.results.addAll(transactionValueArray);
        }
        catch (Exception e) {
            String tag = getTag();
            ErrorLogger.logException(e, new StringBuilder("H_RecallInfoParser>TransactionInfoDecode=>Exception: "), tag);
        }

        String tag = getTag();
        // firstValue and secondValue are cast to String here on every pass through this path, so
        // they must hold strings or null for the cast to succeed.
        ProtocolUtils.appendAndLog(new StringBuilder("XMLInfo=>Error=").append((String) responseData.firstValue).append(","),
                (String) responseData.secondValue, tag);

        return responseData;
    }

    /**
     * For every element matching each tag name, reads only the children named fieldNames[0], in
     * document order, into one row per element; the other entries of fieldNames are not consulted.
     * Rows are appended to fieldValueArray.
     */
    public final void decodeTransactionRows( Document doc, ArrayList<String[]> fieldValueArray,
                                       ArrayList<String[]> transaction ){
        if( tagNames == null ){
            return;
        }
        if( fieldNames == null || fieldNames.length <= 0 ){
            return;
        }

        String[] tagNameArray = tagNames.split(",");
        for (String tagName : tagNameArray) {
            NodeList fileNode = doc.getElementsByTagName(tagName);
            int fileNode_length = fileNode.getLength();
            // Timing starts after the element lookup, so the logged time covers the row loop of
            // this tag name only.
            long useTime = System.currentTimeMillis();

            String logFieldName1 = "XML-FieldName=> ";
            for (String fieldName1 : fieldNames) {
                logFieldName1 = M_2.p(logFieldName1, fieldName1, ",");
            }
            Loga.m(getTag(), logFieldName1 );

            for (int treeNode_Int = 0; treeNode_Int < fileNode_length; ++treeNode_Int ) {
                // getElementsByTagName returns only elements, so this cast always holds.
                Element fileElement = (Element) fileNode.item(treeNode_Int);
                NodeList childFileNodeList = fileElement.getChildNodes();
                String[] fieldValueArrayTemp = null;
                int fieldNamesCount = 0;
                int nodeLength = childFileNodeList.getLength();
                Loga.m(getTag(), "FieldSize:" + nodeLength );
                for (int j = 0; j < nodeLength; ++j) {
                    if (childFileNodeList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        if( fieldValueArrayTemp == null ){
                            // The buffer is sized by all child nodes, text included, which is at
                            // least the number of matches, so the counter cannot run past its end.
                            // It is only created at the first element child, so an element with no
                            // element children adds no row.
                            fieldValueArrayTemp = new String[nodeLength];
                        }
                        Node childFileNode = childFileNodeList.item(j);
                        if (childFileNode == null)
                            continue;
                        try {
                            // Repeated children of the first field name are gathered as a list: an
                            // R element holding P=1, Q=x, P=2 with fieldNames[0] "P" gives the row
                            // ["1","2"].
                            if (fieldNames[0].equals(childFileNode.getNodeName())) {
                                String fieldValueStr;
                                // A matching child with no content makes getFirstChild null and
                                // this call throw; the error is logged and the slot is not
                                // counted, so the next match fills it.
                                fieldValueStr = childFileNode.getFirstChild().getNodeValue();
                                fieldValueArrayTemp[fieldNamesCount] = fieldValueStr;
                                Loga.v(getTag(), "XML-FieldValue=> " + fieldValueArrayTemp[fieldNamesCount]);
                                fieldNamesCount++;
                            }
                        }
                        catch (Exception e2) {
                            String tag = getTag();
                            ErrorLogger.logException(e2, new StringBuilder("XML-FieldValue Exception: "), tag);
                        }
                    }
                }

                if (fieldValueArrayTemp != null) {
                    // The row is cut to the number of matches; an element with element children
                    // but no match therefore adds an empty row.
                    String[] fValueArray = new String[fieldNamesCount];
                    for (int y = 0; y < fieldNamesCount; y++) {
                        fValueArray[y] = fieldValueArrayTemp[y];
                    }
                    // the rows go to the field value list, the transaction list is left empty
                    fieldValueArray.add(fValueArray);
                }
            }

            Loga.m(getTag(), "Doc UseTime:" + (System.currentTimeMillis() - useTime));
        }
    }

    /**
     * Builds one row per element of each comma-separated tag name, with one column per entry in
     * fieldNames. Columns follow the order of fieldNames, not the document, and fields that are
     * absent stay null. Tag names are handled in list order, so all rows of the first name come
     * before those of the next.
     */
    public final void decodeFieldRows(  Document doc, ArrayList<String[]> fieldValueArray ){
        if( tagNames == null ){
            return;
        }
        if( fieldNames == null || fieldNames.length <= 0){
            return;
        }

        String[] tagNameArray = tagNames.split(",");
        for (String tagName : tagNameArray) {
            NodeList fileNode = doc.getElementsByTagName(tagName);
            int fileNode_length = fileNode.getLength();
            long useTime = System.currentTimeMillis();

            String logFieldNames = "XML-FieldName=> ";
            for (String fieldName : fieldNames) {
                logFieldNames = M_2.p(logFieldNames, fieldName, ",");
            }
            Loga.v(getTag(), logFieldNames);

            for (int treeNode_Int = 0; treeNode_Int < fileNode_length; ++treeNode_Int ) {
                Element fileElement = (Element) fileNode.item(treeNode_Int);
                NodeList childFileNodeList = fileElement.getChildNodes();
                // one slot per field name, missing fields stay null
                String[] fieldValueArrayTemp = new String[ fieldNames.length ];

                for (int j = 0; j < childFileNodeList.getLength(); j++) {
                    if (childFileNodeList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Node childFileNode = childFileNodeList.item(j);
                        if (childFileNode == null)
                            continue;
                        // The first fieldNames entry equal to the tag picks the column. For
                        // fieldNames {"Code","Price"} and an R element holding Price=5 then
                        // Code=7, the row is ["7","5"]; a repeated child tag overwrites the
                        // earlier value in its column.
                        for (int i = 0; i < fieldNames.length; i++) {
                            try {
                                if (fieldNames[i].equals(childFileNode.getNodeName())) {
                                    Node childAttributeNode = childFileNode.getFirstChild();
                                    // A child with no content leaves its column null rather than
                                    // throwing.
                                    if (childAttributeNode != null)
                                        fieldValueArrayTemp[i] = childAttributeNode.getNodeValue();
                                    Loga.v(getTag(),
                                            "XML-FieldValue=> " + fieldValueArrayTemp[i]);
                                    break;
                                }
                            }
                            catch (Exception e2) {
                                String tag = getTag();
                                ErrorLogger.logException(e2, new StringBuilder("Attr Exception: "), tag);
                            }
                        }
                    }
                }

                // Every element adds a row, even one with no matching children, which then holds
                // only nulls.
                fieldValueArray.add(fieldValueArrayTemp);
            }

            Loga.m(getTag(), "Doc UseTime:" + (System.currentTimeMillis() - useTime));
        }
    }

    /**
     * The context is only handed to XmlServiceBase; the parsing fields have no initializer in this
     * class and need to be set before parseXmlInfo is called.
     */
    public BmpInfoParser(Context context) {
        super(context);
    }
}
