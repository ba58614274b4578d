/*
 * Builds the request URLs for the live score screens. Each builder joins AppConfig.liveBaseUrl, a
 * relative path that ends in "?", and query parameters. It then passes the result through
 * AppUtils.buildRequestUrl with AppConfig.zeroValue. Football and basketball variants of one
 * endpoint are kept in two-element arrays indexed 0 and 1. Parameter fragments beginning with "&"
 * go after a first parameter, while the "key" forms without "&" start the query string.
 */
package unnamed;

public class ScoreUrls {

    /**
     * Static final, so the URL is built once when the class is first used; a later change to
     * liveBaseUrl is not seen here.
     */
    public static final String footballFlushUrl = AppUtils.buildRequestUrl(
                    AppConfig.liveBaseUrl + "/score/footballDataFlush.do?",
                    AppConfig.zeroValue);

    public static final String bkFlushUrl = AppUtils.buildRequestUrl(
                    AppConfig.liveBaseUrl + "/score/bkMatchDataFlush.do?",
                    AppConfig.zeroValue);

    /**
     * Index 0 is the football path and 1 the basketball path; any other index passed to
     * buildTeamIdUrl throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] teamIdUrls = {
            "/score/queryFootballTeamId.do?matchBetId=",
            "/score/queryBasketballTeamId.do?matchBetId="};
    /**
     * Indexed the same way as teamIdUrls, 0 for football and 1 for basketball, by
     * buildFutureMatchUrl.
     */
    public static final String[] futureMatchUrls = {
            "/score/footballFutureMatch.do?",
            "/score/basketballFutureMatch.do?"};
    // 查询用户关注的比赛
    public static final String[] focusMatchUrls = {
            "/score/queryuserfocuszcmatch.do?",
            "/score/queryuserfocuslcmatch.do?"};
    /**
     * Paths from here on are relative; every builder below puts AppConfig.liveBaseUrl in front of
     * them.
     */
    public static String addFocusUrl = "/info/addUserFocusMatch.do?";
    public static String cancelFocusUrl = "/info/userCancelFocusMatch.do?";

    public static String matchListOddsUrl = "/info/queryMatchListOdds.do?";
    public static String bkMatchListOddsUrl = "/score/queryBKMatchListOdds.do?";

    // 获取比分
    public static String matchBfUrl = "/info/queryMatchBF.do?";
    public static String matchOddsInfoUrl = "/info/queryMatchOddsInfo.do?";
    public static String bkMatchOddsInfoUrl = "/score/queryBKMatchOddsInfo.do?";

    // 热门赛事筛选条件
    public static String hotLeagueUrl = "/info/queryHotLeague.do?";
    public static String internationalRaceAreaUrl = "/info/queryInternationalRaceArea.do?";
    public static String internationCountrysUrl = "/info/queryInternationCountrys.do?";
    public static String countryAreaLeaguesUrl = "/info/queryCountryAreaLeagues.do?";

    // 赛事筛选
    public static String filterLeagueUrl = "/info/queryFilterLeague.do?";
    public static String leagueScoreRaceUrl = "/info/queryLeagueScoreRace.do?";
    // 反查联赛积分榜
    public static String leagueScoreUrl = "/info/queryLeagueScore.do?";
    // 反查射手榜
    public static String shooterRankListUrl = "/info/queryShooterRankList.do?";
    // 反查杯赛小组积分
    public static String cupGroupScoreUrl = "/info/queryCupGroupScore.do?";
    // 反查杯赛赛程
    public static String cupScoreRaceUrl = "/info/queryCupScoreRace.do?";
    // 反查比赛事件
    public static String matchEventUrl = "/info/queryMatchEvent.do?";
    // 反查指数, 球队详细信息
    public static String matchLiveInfoUrl = "/score/queryMatchLiveInfo.do?";
    // 反查球队首发替补球员
    public static String teamPlayerUrl = "/info/queryTeamPlayer.do?";
    // 反查篮球球员统计列表
    public static String bkPlayerListUrl = "/score/queryBKPlayerList.do?";
    // 反查两队近期交锋
    public static String sportRecordListUrl = "/info/querySportRecordList.do?";
    // 反查篮球基本面
    public static String bkAnalysisUrl = "/score/queryBKAnalysis.do?";
    /**
     * Same path as matchOddsInfoUrl.
     */
    public static String matchOddsDetailUrl = "/info/queryMatchOddsInfo.do?";
    public static String teamScoreUrl = "/info/queryTeamScore.do?";

    public static String matchListUrl = "/info/queryMatchList.do?";
    public static String zcMatchListUrl = "/score/livezcmatchList.do?";
    public static String lcMatchListUrl = "/score/livelcmatchList.do?";
    public static String bkMatchListUrl = "/score/queryBKMatchList.do?";
    public static String hotAppListUrl = "/score/queryHotAppList.do?";
    public static String leagueTeamsUrl = "/score/queryLeagueTeams.do?";
    public static String teamRecentUrl = "/score/queryTeamRecent.do?";

    public static String leagueNameListUrl = "/info/queryLeagueNameList.do?";
    // 首页赛事筛选接口
    public static String homePageMatchSearchUrl = "/info/homePageMatchSearch.do?";

    public static String newsListUrl = "/info/newslist.do?";

    // 欧赔
    public static String europOddCompanyParam = "&europOddCompany=";
    // 大小球
    public static String daxiaoqiuCompanyParam = "&daxiaoqiuCompany=";
    // 亚赔
    public static String asiaOddCompanyParam = "&asiaOddCompany=";

    public static String defaultCompanyParam = "&defaultCompany=";
    public static String matchBetIdQueryParam = "&matchBetId=";
    /**
     * Unlike matchBetIdQueryParam this has no leading "&", so it serves as the first parameter
     * right after a path ending in "?".
     */
    public static String matchBetIdKey = "matchBetId=";
    public static String matchDateParam = "&matchDate=";

    public static String matchTimeParam = "&matchTime=";

    public static String filterTypeParam = "&filterType=";

    /**
     * Used as the first parameter, so it carries no "&".
     */
    public static String queryTypeParam = "queryType=";

    public static String oddsDateParam = "&oddsDate=";

    public static String filtersKey = "filters=";

    public static String leaguesParam = "&leagues=";

    public static String filtersQueryParam = "&filters=";


    /**
     * Passed as the gameId parameter of the list and focus URLs.
     */
    public static String footballGameId = "1401";

    public static String basketballGameId = "1407";

    // 创建赛事url
    public static String buildLiveMatchListUrl(int matchType, String gameId,
                                               int pageNum, int pageSize) {
        // With matchType 2, gameId "1401", pageNum 1 and pageSize 20 this gives liveBaseUrl +
        // "/score/livezcmatchList.do?matchType=2&gameId=1401&format=json", followed by
        // pageNumParam, 1, pageSizeParam and 20.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.liveBaseUrl);
        // The zc list path is used whatever gameId is passed; the game is told apart only by the
        // gameId parameter.
        stringBuffer.append(ScoreUrls.zcMatchListUrl);
        stringBuffer.append("matchType=");
        stringBuffer.append(matchType);
        stringBuffer.append("&gameId=");
        stringBuffer.append(gameId);
        stringBuffer.append("&format=json");
        // Only matchType 2 carries paging parameters; for other types pageNum and pageSize are
        // ignored.
        if (matchType == 2) {
            stringBuffer.append(AppConfig.pageNumParam);
            stringBuffer.append(pageNum);
            stringBuffer.append(AppConfig.pageSizeParam);
            stringBuffer.append(pageSize);
        }
        return AppUtils.buildRequestUrl(stringBuffer.toString(),
                AppConfig.zeroValue);
    }

    public static String buildFocusMatchUrl(int type, String queryString,
                                            String gameId) {
        // type picks focusMatchUrls[0] or [1]; queryString is appended as given, with no encoding
        // in this method.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.liveBaseUrl);
        stringBuffer.append(ScoreUrls.focusMatchUrls[type]);
        stringBuffer.append("queryString=");
        stringBuffer.append(queryString);
        stringBuffer.append("&gameId=");
        stringBuffer.append(gameId);
        stringBuffer.append("&format=json");

        return AppUtils.buildRequestUrl(stringBuffer.toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查比赛事件
     */
    public static String buildMatchEventUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(matchEventUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查球队首发替补球员
     */
    public static String buildTeamPlayerUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(teamPlayerUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查两队近期交锋
     */
    public static String buildSportRecordUrl(String matchBetId) {
        // The leagueType parameter is appended with an empty value.
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(sportRecordListUrl)
                        .append(matchBetIdKey).append(matchBetId)
                        .append("&leagueType=").toString(), AppConfig.zeroValue);
    }

    public static String buildTeamScoreUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(teamScoreUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    // 根据matchBetId查询指定场次赔率信息
    public static String buildMatchOddsInfoUrl(int queryType, String matchBetId) {
        // For queryType 1 and matchBetId "123" the path part is
        // "/info/queryMatchOddsInfo.do?queryType=1&matchBetId=123".
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(matchOddsInfoUrl)
                        .append(queryTypeParam).append(queryType)
                        .append(matchBetIdQueryParam).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    // 篮球比赛指数实时接口
    public static String buildBkMatchLiveInfoUrl(String queryString) {
        // The path is written inline here rather than kept as a field.
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl)
                        .append("/score/queryBkMatchLiveInfo.do?").append("queryString=")
                        .append(queryString).toString(), AppConfig.zeroValue);
    }

    /**
     * 创建赛事列表请求, matchType为2时附加分页参数
     */
    public static String buildLcMatchListUrl(int matchType, int pageNum,
                                             int pageSize) {
        // Same shape as buildLiveMatchListUrl, but with the lc list path and no gameId parameter.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.liveBaseUrl);
        stringBuffer.append(ScoreUrls.lcMatchListUrl);
        stringBuffer.append("matchType=");
        stringBuffer.append(matchType);
        stringBuffer.append("&format=json");
        if (matchType == 2) {
            stringBuffer.append(AppConfig.pageNumParam);
            stringBuffer.append(pageNum);
            stringBuffer.append(AppConfig.pageSizeParam);
            stringBuffer.append(pageSize);
        }
        return AppUtils.buildRequestUrl(stringBuffer.toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查最新指数, 球队详细信息
     */
    public static String buildMatchLiveInfoUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(matchLiveInfoUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    // 篮球查询赔率信息
    public static String buildBkMatchOddsInfoUrl(int queryType,
                                                 String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(bkMatchOddsInfoUrl)
                        .append(queryTypeParam).append(queryType)
                        .append(matchBetIdQueryParam).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查篮球球员统计列表
     */
    public static String buildBkPlayerListUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(bkPlayerListUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    /**
     * 反查篮球基本面
     */
    public static String buildBkAnalysisUrl(String matchBetId) {
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(bkAnalysisUrl)
                        .append(matchBetIdKey).append(matchBetId).toString(),
                AppConfig.zeroValue);
    }

    // 根据matchBetId查询球队ID
    public static String buildTeamIdUrl(int index, String matchBetId) {
        // The array paths already end in "matchBetId=", so the id is appended straight after them.
        return AppUtils.buildRequestUrl(AppConfig.liveBaseUrl + teamIdUrls[index]
                + matchBetId, AppConfig.zeroValue);
    }

    // 根据指定请求参数查询比赛信息
    public static String buildFutureMatchUrl(int index, String teamId,
                                             String matchDate) {
        // The parameter name is "TeamId" with a capital T, and "&matchDate=" is the same text as
        // matchDateParam.
        return AppUtils.buildRequestUrl(new StringBuffer()
                        .append(AppConfig.liveBaseUrl).append(futureMatchUrls[index])
                        .append("TeamId=").append(teamId).append("&matchDate=")
                        .append(matchDate).toString(), AppConfig.zeroValue);
    }

}
