/*
 * Holds a list of result rows and builds three kinds of list URL. Each row has an id, issue,
 * result text, open time and lucky blue ball value. Rows are BulletinItem objects. BulletinItem is
 * a non-static inner bean, so rows are created through an outer instance, and they are appended in
 * call order. The public String fields are instance-level text keys for the row values. Each URL
 * builder starts from AppConfig.openBaseUrl and ends by passing the joined string to
 * AppUtils.buildRequestUrl with AppConfig.zeroValue.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BulletinListBean extends BaseBean {

    /**
     * key element
     */
    public String ITEM = "item";

    /**
     * key element
     */
    public String ID = "id";

    /**
     * key element
     */
    public String ISSUE = "issue";

    /**
     * key element
     */
    public String RESULT = "result";

    /**
     * key element
     */
    public String OPENTIME = "openTime";

    /**
     * key element
     */
    public String LUCKY_BLUE_BALL = "luckball";

    /**
     * item列表
     */
    private Vector<BulletinItem> itemList = new Vector<BulletinItem>();

    /**
     * 设置item列表
     * 
     * @param item
     *        item信息
     */
    public void setItemList(BulletinItem item) {
        // Appends and never replaces; null and duplicate rows are kept as given.
        itemList.add(item);
    }

    /**
     * 获取item列表
     * 
     * @return item列表
     */
    public Vector<BulletinItem> getItemList() {
        // Returns the live Vector. It is created with the bean, so it is never null.
        return itemList;
    }

    /**
     * item数据类
     * 
     */
    public class BulletinItem {
        /**
         * 期号
         */
        private String issue;

        /**
         * @return 返回 issue
         */
        public String getIssue() {
            return issue;
        }

        /**
         * @param issue
         *        修改 issue
         */
        public void setIssue(String issue) {
            this.issue = issue;
        }

        /**
         * 中奖结果
         */
        private String result;

        /**
         * @return 返回 result
         */
        public String getResult() {
            return result;
        }

        /**
         * @param result
         *        修改 result
         */
        public void setResult(String result) {
            this.result = result;
        }

        /**
         * 开奖时间
         */
        private String openTime;

        /**
         * 设置开奖时间
         * 
         * @param openTime
         *        开奖时间
         */
        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        /**
         * 获取开奖时间
         * 
         * @return 开奖时间
         */
        public String getOpenTime() {
            // Open time is kept as received text; nothing here parses it as a date.
            return openTime;
        }

        /**
         * 幸运蓝球
         */
        private String luckyBlueBall;

        /**
         * 设置幸运蓝球
         * 
         * @param luckyBlueBall
         *        幸运蓝球
         */
        public void setLuckyBlueBall(String luckyBlueBall) {
            // Stored under its own field name, while the outer key for this value has the text
            // "luckball", not "luckyBlueBall".
            this.luckyBlueBall = luckyBlueBall;
        }

        /**
         * 获取幸运蓝球
         * 
         * @return 幸运蓝球
         */
        public String getLuckyBlueBall() {
            return luckyBlueBall;
        }

        /**
         * id
         */
        private String id;

        /**
         * 设置id
         * 
         * @param id
         *        id信息
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获取id
         * 
         * @return id号
         */
        public String getId() {
            return id;
        }
    }

    /**
     * 获得开奖列表信息
     * 
     * @param pageIndex
     *        页号
     * @param pageSize
     *        每页的条数
     * @return string
     */
    public static String getBulletinOneTypeListURL(String gameId, int pageIndex, int pageSize) {
        // Example: gameId "g", page 1 and size 20 give openBaseUrl + openPath + gameIdParam + "g"
        // + pageNumParam + "1" + pageSizeParam + "20". A null gameId is appended as "null".
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.openPath);
        sBuffer.append(AppConfig.gameIdParam);
        sBuffer.append(gameId);
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(pageIndex);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(pageSize);
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }

    /**
     * Same path and order as getBulletinOneTypeListURL, with issueNumberParam and issueNumber
     * inserted between the game id and the page number.
     */
    public static String getBulletinBjdcListURL(String gameId, String issueNumber, int pageIndex, int pageSize) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.openPath);
        sBuffer.append(AppConfig.gameIdParam);
        sBuffer.append(gameId);
        sBuffer.append(AppConfig.issueNumberParam);
        sBuffer.append(issueNumber);
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(pageIndex);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(pageSize);
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }

    /**
     * Uses lastOpenPath and adds no page parameters. sidParam is appended as it stands, with no
     * value from this method, and gameIds goes in unchanged after gameIdsParam.
     */
    public static String getBulletinURL(String gameIds) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.lastOpenPath);
        sBuffer.append(AppConfig.sidParam);
        sBuffer.append(AppConfig.gameIdsParam);
        sBuffer.append(gameIds);
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }
}
