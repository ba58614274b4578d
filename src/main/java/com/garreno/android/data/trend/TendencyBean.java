/*
 * Holds area-trend data split into a red and a blue series, each a vector of TransItem entries
 * with its own maximum, and builds the URL that fetches it. A parser adds items one at a time
 * through the set methods, which append rather than replace, and display code reads back the live
 * vectors. The string fields name the elements the parser looks for. The static builder only
 * assembles the request address.
 */
package com.garreno.android.data.trend;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 区域走势
 */
public class TendencyBean extends BaseBean {
    /**
     * These are instance fields, not static ones, so each bean carries its own copy of every
     * element name.
     */
    public String ITEM = "item";
    public String ISSUENO = "issueNo";
    public String CODE = "code";
    public String BETCOUNT = "betCount";
    public String AREA = "area";

    /**
     * Both maxima start at 0 and change only through setMax and setMaxBlue.
     */
    private int maxRed = 0;
    private int maxBlue = 0;
    /**
     * The vectors are created once and never replaced, so the getters always return the same
     * non-null vector that later appends keep filling.
     */
    private Vector<TransItem> transItemVectorRed = new Vector<>();
    private Vector<TransItem> transItemVectorBlue = new Vector<>();

    /**
     * @param transItem the item to add to transItemVectorRed
     */
    public void setTransItemVectorRed(TransItem transItem) {
        // Appends, so calling it twice with one item stores that item twice; no method here
        // removes entries.
        this.transItemVectorRed.add(transItem);
    }

    /**
     * @return the transItemVectorRed
     */
    public Vector<TransItem> getTransItemVectorRed() {
        return transItemVectorRed;
    }

    public int getMaxRed() {
        return maxRed;
    }

    /**
     * Sets maxRed; the blue maximum has its own setter, setMaxBlue.
     */
    public void setMax(int max) {
        this.maxRed = max;
    }

    public int getMaxBlue() {
        return maxBlue;
    }

    public void setMaxBlue(int maxBlue) {
        this.maxBlue = maxBlue;
    }

    /**
     * @return the transItemVectorBlue
     */
    public Vector<TransItem> getTransItemVectorblue() {
        return transItemVectorBlue;
    }

    /**
     * @param transItem the item to add to transItemVectorBlue
     */
    public void setTransItemVectorblue(TransItem transItem) {
        this.transItemVectorBlue.add(transItem);
    }

    /**
     * Non-static inner class, so each item must be created from a bean instance (bean.new
     * TransItem()) and keeps a reference to it; checked starts false.
     */
    public class TransItem {
        private boolean checked = false;
        private String text;
        private String value;
        private int count;
        private String label;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * @param text the text to set
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * @param value the value to set
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * @return the count
         */
        public int getCount() {
            return count;
        }

        /**
         * @param count the count to set
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * @return the label
         */
        public String getLabel() {
            return label;
        }

        /**
         * @param label the label to set
         */
        public void setLabel(String label) {
            this.label = label;
        }
    }


    /**
     * 获取区域走势
     */
    public static String getTendencyListURL(String gameIdStr, String playType) {
        // playType is appended directly after AppConfig.issueNoParam, and the joined string goes
        // to buildRequestUrl with AppConfig.zeroValue.
        return AppUtils.buildRequestUrl(new StringBuffer()
                .append(AppConfig.openBaseUrl)
                .append(AppConfig.gameBetTrendPath).append(AppConfig.gameIdKey)
                .append(gameIdStr).append(AppConfig.issueNoParam)
                .append(playType).toString(), AppConfig.zeroValue);
    }
}
