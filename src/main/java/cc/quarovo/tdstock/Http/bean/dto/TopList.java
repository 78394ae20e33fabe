/*
 * Holds a named list of twenty stock slots, one field per rank and each of its own type from
 * Stock1 to Stock20, on top of whatever Top20Stock supplies. The slots are independent: any may be
 * null, none is checked against another, and the setters just replace the reference. Each rank has
 * its own type and accessor and there is no index over them, so code that walks the list must name
 * every slot.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.utils.Top20Stock;

public class TopList extends Top20Stock {
    /**
     * This is the only string field, and toString prints it first.
     */
    private String name;
    /**
     * Fields, getters and setters follow text order (1, 10 to 19, 2, 20, 3 to 9), not rank order,
     * so find a rank by its name rather than by its position in the file.
     */
    private Stock1 stock1;
    private Stock10 stock10;
    private Stock11 stock11;
    private Stock12 stock12;
    private Stock13 stock13;
    private Stock14 stock14;
    private Stock15 stock15;
    private Stock16 stock16;
    private Stock17 stock17;
    private Stock18 stock18;
    private Stock19 stock19;
    private Stock2 stock2;
    private Stock20 stock20;
    private Stock3 stock3;
    private Stock4 stock4;
    private Stock5 stock5;
    private Stock6 stock6;
    private Stock7 stock7;
    private Stock8 stock8;
    private Stock9 stock9;

    public String getName() {
        return this.name;
    }

    /**
     * Each getter returns the stored reference itself, so a caller holding it shares that object
     * with this list.
     */
    public Stock1 getStock1() {
        return this.stock1;
    }

    public Stock10 getStock10() {
        return this.stock10;
    }

    public Stock11 getStock11() {
        return this.stock11;
    }

    public Stock12 getStock12() {
        return this.stock12;
    }

    public Stock13 getStock13() {
        return this.stock13;
    }

    public Stock14 getStock14() {
        return this.stock14;
    }

    public Stock15 getStock15() {
        return this.stock15;
    }

    public Stock16 getStock16() {
        return this.stock16;
    }

    public Stock17 getStock17() {
        return this.stock17;
    }

    public Stock18 getStock18() {
        return this.stock18;
    }

    public Stock19 getStock19() {
        return this.stock19;
    }

    public Stock2 getStock2() {
        return this.stock2;
    }

    public Stock20 getStock20() {
        return this.stock20;
    }

    public Stock3 getStock3() {
        return this.stock3;
    }

    public Stock4 getStock4() {
        return this.stock4;
    }

    public Stock5 getStock5() {
        return this.stock5;
    }

    public Stock6 getStock6() {
        return this.stock6;
    }

    public Stock7 getStock7() {
        return this.stock7;
    }

    public Stock8 getStock8() {
        return this.stock8;
    }

    public Stock9 getStock9() {
        return this.stock9;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each setter stores the reference it is given and accepts null, which leaves that rank empty
     * and makes it print as null.
     */
    public void setStock1(Stock1 stock1) {
        this.stock1 = stock1;
    }

    public void setStock10(Stock10 stock10) {
        this.stock10 = stock10;
    }

    public void setStock11(Stock11 stock11) {
        this.stock11 = stock11;
    }

    public void setStock12(Stock12 stock12) {
        this.stock12 = stock12;
    }

    public void setStock13(Stock13 stock13) {
        this.stock13 = stock13;
    }

    public void setStock14(Stock14 stock14) {
        this.stock14 = stock14;
    }

    public void setStock15(Stock15 stock15) {
        this.stock15 = stock15;
    }

    public void setStock16(Stock16 stock16) {
        this.stock16 = stock16;
    }

    public void setStock17(Stock17 stock17) {
        this.stock17 = stock17;
    }

    public void setStock18(Stock18 stock18) {
        this.stock18 = stock18;
    }

    public void setStock19(Stock19 stock19) {
        this.stock19 = stock19;
    }

    public void setStock2(Stock2 stock2) {
        this.stock2 = stock2;
    }

    public void setStock20(Stock20 stock20) {
        this.stock20 = stock20;
    }

    public void setStock3(Stock3 stock3) {
        this.stock3 = stock3;
    }

    public void setStock4(Stock4 stock4) {
        this.stock4 = stock4;
    }

    public void setStock5(Stock5 stock5) {
        this.stock5 = stock5;
    }

    public void setStock6(Stock6 stock6) {
        this.stock6 = stock6;
    }

    public void setStock7(Stock7 stock7) {
        this.stock7 = stock7;
    }

    public void setStock8(Stock8 stock8) {
        this.stock8 = stock8;
    }

    public void setStock9(Stock9 stock9) {
        this.stock9 = stock9;
    }

    /**
     * Unlike the declarations, the output lists the slots in rank order 1 to 20 after name, each
     * appended through its own toString without quotes. Nothing from Top20Stock is included
     * because super.toString is not called.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For name Gainers with only stock1 set, the result begins TopList{name='Gainers',
        // stock1=..., stock2=null and shows null for every remaining rank.
        sb.append("TopList{name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", stock1=");
        sb.append(this.stock1);
        sb.append(", stock2=");
        sb.append(this.stock2);
        sb.append(", stock3=");
        sb.append(this.stock3);
        sb.append(", stock4=");
        sb.append(this.stock4);
        sb.append(", stock5=");
        sb.append(this.stock5);
        sb.append(", stock6=");
        sb.append(this.stock6);
        sb.append(", stock7=");
        sb.append(this.stock7);
        sb.append(", stock8=");
        sb.append(this.stock8);
        sb.append(", stock9=");
        sb.append(this.stock9);
        sb.append(", stock10=");
        sb.append(this.stock10);
        sb.append(", stock11=");
        sb.append(this.stock11);
        sb.append(", stock12=");
        sb.append(this.stock12);
        sb.append(", stock13=");
        sb.append(this.stock13);
        sb.append(", stock14=");
        sb.append(this.stock14);
        sb.append(", stock15=");
        sb.append(this.stock15);
        sb.append(", stock16=");
        sb.append(this.stock16);
        sb.append(", stock17=");
        sb.append(this.stock17);
        sb.append(", stock18=");
        sb.append(this.stock18);
        sb.append(", stock19=");
        sb.append(this.stock19);
        sb.append(", stock20=");
        sb.append(this.stock20);
        sb.append('}');
        return sb.toString();
    }
}
