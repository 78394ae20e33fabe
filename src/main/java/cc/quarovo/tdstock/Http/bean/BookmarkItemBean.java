/*
 * Holds a "Bookmark" entity as a list of Record rows, each made of three strings: item, position
 * and typeId. The list is the only field and is marked @MultItemFieldName, while Record is a
 * static nested bean with plain accessors.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;

import java.util.List;

@EntityName(name = "Bookmark")
public class BookmarkItemBean {
    @MultItemFieldName
    private List<Record> record;

    public List<Record> getRecord() {
        return record;
    }

    public void setRecord(List<Record> record) {
        this.record = record;
    }

    /**
     * The output is labelled BookmarkBean rather than the class name, which matters when searching
     * logs.
     */
    @Override
    public String toString() {
        return "BookmarkBean{" +
                "record=" + record +
                '}';
    }

    /**
     * Static, so it can be created without an outer BookmarkItemBean; all three values stay
     * strings, and position is not parsed as a number here.
     */
    public static class Record {

        private String item;
        private String position;
        private String typeId;

        public String getItem() {
            return item;
        }

        public String getPosition() {
            return position;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        @Override
        public String toString() {
            return "Record{" +
                    "item='" + item + '\'' +
                    ", position='" + position + '\'' +
                    ", typeId='" + typeId + '\'' +
                    '}';
        }
    }
}
