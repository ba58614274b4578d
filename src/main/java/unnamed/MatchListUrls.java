/*
 * Builds request URLs for match lists, a match detail and match results, all paged by the shared
 * pageSize and finished by AppUtils.buildRequestUrl. Each method joins a base URL, a path and
 * query parameters by string concatenation. Where a filters argument exists, it is appended only
 * when non-blank, so callers can pass null or empty to omit it.
 */
package unnamed;

/**
 * <pre>
 * MatchListUrls
 *
 * </pre>
 */
public class MatchListUrls {
    /**
     * Mutable and shared by every method here, so changing it changes the page size of every later
     * request; the default is 50.
     */
    public static int pageSize = 50;

    public static String endTimeMatchUrl(String gameCode, int pageNo,
                                         String endMatchTime) {
        StringBuffer url = new StringBuffer();
        // Start and end times are both set to endMatchTime, so the range begins and ends at the
        // same value; play type and match type are fixed at 0 and filters is sent empty.
        url.append(AppConfig.openBaseUrl + AppConfig.jcOpenMatchResultPath)
                .append(AppConfig.gameIdParam + gameCode
                        + AppConfig.playTypeParam + "0"
                        + AppConfig.matchTypeParam + "0"
                        + AppConfig.pageNumParam + pageNo
                        + AppConfig.pageSizeParam + pageSize)
                .append("&endMatchTime=" + endMatchTime + "&startMatchTime="
                        + endMatchTime + "&filters=");

        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String matchListUrl(String gameCode, int pageNo,
                                      String matchType, String filters) {
        StringBuffer url = new StringBuffer();
        url.append(AppConfig.openBaseUrl + AppConfig.nbaInfoPath);
        // showNba is always false and play type always 0, while matchType comes from the caller.
        // Example: page 2 with matchType 1 sends matchType 1, page 2 and page size 50.
        url.append(AppConfig.gameIdParam + gameCode + "&showNba=false"
                + AppConfig.playTypeParam + "0" + AppConfig.matchTypeParam
                + matchType + AppConfig.pageNumParam + pageNo
                + AppConfig.pageSizeParam + pageSize);
        if (AppUtils.isNonBlank(filters)) {
            url.append(AppConfig.filtersParam + filters);
        }
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String matchDetailUrl(String odId) {
        StringBuffer url = new StringBuffer();
        // The odId argument is sent as the issueNoParam value on matchListPath.
        url.append(AppConfig.openBaseUrl + AppConfig.matchListPath
                + AppConfig.issueNoParam + odId);
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String nbaMatchUrl(String gameCode, int pageNo) {
        StringBuffer url = new StringBuffer();
        // Same query as matchListUrl with match type fixed at 0 and no filters.
        url.append(AppConfig.openBaseUrl + AppConfig.nbaInfoPath).append(
                AppConfig.gameIdParam + gameCode + "&showNba=false"
                        + AppConfig.playTypeParam + "0"
                        + AppConfig.matchTypeParam + "0" + AppConfig.pageNumParam
                        + pageNo + AppConfig.pageSizeParam + pageSize);

        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String dcsfMatchListUrl(String gameCode, int pageNo,
                                          String matchType, String filters) {
        StringBuffer url = new StringBuffer();
        // Unlike matchListUrl, no showNba or play type is sent, and matchType follows the page
        // size.
        url.append(AppConfig.openBaseUrl + "/support/dcsfmatchlist.do");
        url.append(AppConfig.gameIdParam + gameCode + AppConfig.pageNumParam
                + pageNo + AppConfig.pageSizeParam + pageSize
                + AppConfig.matchTypeParam + matchType);
        if (AppUtils.isNonBlank(filters)) {
            url.append(AppConfig.filtersParam + filters);
        }
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String dcMatchListUrl(String gameCode, int pageNo,
                                        String matchType, String filters) {
        StringBuffer url = new StringBuffer();
        // Same parameter order as dcsfMatchListUrl, on the dcmatchlist path.
        url.append(AppConfig.openBaseUrl + "/support/dcmatchlist.do");
        url.append(AppConfig.gameIdParam + gameCode + AppConfig.pageNumParam
                + pageNo + AppConfig.pageSizeParam + pageSize
                + AppConfig.matchTypeParam + matchType);
        if (AppUtils.isNonBlank(filters)) {
            url.append(AppConfig.filtersParam + filters);
        }
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    public static String zcMatchListUrl(String gameCode, int pageNo,
                                        String matchType, String filters, boolean isSingle) {
        StringBuffer url = new StringBuffer();
        url.append(AppConfig.openBaseUrl + "/support/zcmatchlist.do");
        // Play type 2 is requested only when isSingle is set and the game is not
        // JC_QUAN_CHANG_BI_FEN; every other case sends play type 0.
        if (isSingle && !LotteryCodes.JC_QUAN_CHANG_BI_FEN.equals(gameCode)) {
            url.append(AppConfig.playTypeParam + "2"); // 单关
        } else {
            url.append(AppConfig.playTypeParam + "0");
        }
        // JC_ER_XUAN_YI requests are sent under the JC_RANG_QIU_SHENG_PING_FU game code; gameCode
        // must not be null, since equals is called on it.
        if (gameCode.equals(LotteryCodes.JC_ER_XUAN_YI)) {
            gameCode = LotteryCodes.JC_RANG_QIU_SHENG_PING_FU;
        }
        if (gameCode.equals(LotteryCodes.JC_HUN_TOU)) {
            url.append(AppConfig.gameIdParam + gameCode + AppConfig.pageNumParam
                    + pageNo + AppConfig.pageSizeParam + pageSize
                    + AppConfig.matchTypeParam + matchType);
        } else {
            url.append(AppConfig.gameIdParam + gameCode + AppConfig.pageNumParam
                    + pageNo + AppConfig.pageSizeParam + pageSize
                    + AppConfig.matchTypeParam + matchType);
        }
        // A blank filters argument leaves the filters parameter out entirely.
        if (AppUtils.isNonBlank(filters)) {
            url.append(AppConfig.filtersParam + filters);
        }
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }
}
