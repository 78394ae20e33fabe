package app.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import cc.quarovo.tdstock.Http.annotation.AttributeName;
import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;

/**
 * Reads an XML answer into a bean of Http/bean. The bean's {@link EntityName} names the root
 * element. Each field is read from the root's child elements: the element is named by
 * {@link FieldName}, else by the field name with its first letter upper-cased (status → Status).
 * A String field takes the element's text, a field marked {@link AttributeName} the root's
 * attribute of that name. A List field takes every child element of that name (for a list of
 * beans, the item bean's EntityName when no FieldName is given); a bean-typed field is read from
 * its element in the same way. When two list fields share one element name, each element goes to
 * the list whose item bean knows most of its child elements.
 */
public final class XmlInfoParser {
    private XmlInfoParser() {
    }

    public static String getRootElementName(Class type) {
        EntityName entity = (EntityName) type.getAnnotation(EntityName.class);
        if (entity != null && entity.name().length() > 0) {
            return entity.name();
        }
        return type.getSimpleName();
    }

    public static Object parse(Class type, Element root) throws ReflectiveOperationException {
        if (root == null) {
            return null;
        }
        Object bean = type.getDeclaredConstructor().newInstance();
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                fields.add(field);
            }
        }
        for (Field field : fields) {
            field.setAccessible(true);
            Class fieldType = field.getType();
            if (field.getAnnotation(AttributeName.class) != null) {
                String value = root.getAttribute(field.getName());
                if (value.length() == 0) {
                    value = root.getAttribute(elementName(field));
                }
                field.set(bean, value);
            } else if (fieldType == String.class) {
                Element child = firstChild(root, elementName(field));
                if (child != null) {
                    field.set(bean, child.getTextContent());
                }
            } else if (List.class.isAssignableFrom(fieldType)) {
                Class itemType = itemType(field);
                String name = listElementName(field, itemType);
                List<Object> items = new ArrayList<>();
                for (Element child : children(root, name)) {
                    if (ownerOf(child, name, fields) != field) {
                        continue;
                    }
                    items.add(itemType == String.class ? child.getTextContent() : parse(itemType, child));
                }
                field.set(bean, items);
            } else if (!fieldType.isPrimitive() && !fieldType.getName().startsWith("java.")) {
                Element child = firstChild(root, elementName(field));
                if (child != null) {
                    field.set(bean, parse(fieldType, child));
                }
            }
        }
        return bean;
    }

    private static String elementName(Field field) {
        FieldName fieldName = field.getAnnotation(FieldName.class);
        if (fieldName != null && fieldName.name().length() > 0) {
            return fieldName.name();
        }
        String name = field.getName();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static String listElementName(Field field, Class itemType) {
        FieldName fieldName = field.getAnnotation(FieldName.class);
        if ((fieldName == null || fieldName.name().length() == 0) && itemType != String.class) {
            EntityName entity = (EntityName) itemType.getAnnotation(EntityName.class);
            if (entity != null && entity.name().length() > 0) {
                return entity.name();
            }
        }
        return elementName(field);
    }

    private static Class itemType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class) arg;
            }
        }
        return String.class;
    }

    /** The list field that takes this element: the one whose item bean knows most of its children. */
    private static Field ownerOf(Element element, String name, List<Field> fields) {
        Field best = null;
        int bestScore = -1;
        for (Field field : fields) {
            if (!List.class.isAssignableFrom(field.getType())) {
                continue;
            }
            Class itemType = itemType(field);
            if (!listElementName(field, itemType).equals(name)) {
                continue;
            }
            int score = 0;
            if (itemType != String.class) {
                for (Field itemField : itemType.getDeclaredFields()) {
                    if (firstChild(element, elementName(itemField)) != null) {
                        score++;
                    }
                }
            }
            if (score > bestScore) {
                best = field;
                bestScore = score;
            }
        }
        return best;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equalsIgnoreCase(node.getNodeName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element firstChild(Element parent, String name) {
        Element loose = null;
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (name.equals(node.getNodeName())) {
                return (Element) node;
            }
            if (loose == null && name.equalsIgnoreCase(node.getNodeName())) {
                loose = (Element) node;
            }
        }
        return loose;
    }
}
