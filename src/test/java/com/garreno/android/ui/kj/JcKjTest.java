/*
 * Opens the result pages of date-based and issue-based lotteries from rows of the draw-notice list
 * and checks their rows, date or issue switching, a basketball row's field mapping and the match
 * detail it leads to. fromKjRow starts each visit from a fresh desktop, waits for the notice list
 * and builds the activity the tapped row starts. pick chooses from the latest popup grid, and
 * loaded waits for a list to reach an exact row count before it is read.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** 竞彩足球/篮球按日期、北单/胜负过关按期的赛果（含日期/期号选择），从开奖公告的行进入 */
@RunWith(RobolectricTestRunner.class)
public class JcKjTest {

	/** 桌面“开奖”进入开奖公告，第 pos 行（列表另有表头）点开的界面 */
	static <T extends Activity> T fromKjRow(int pos, Class<T> cls) {
		// Each call builds a new desktop through KjTestKit, which also starts the server, so one
		// test can open several pages in turn.
		com.garreno.android.ui.DesktopUI desk = KjTestKit.desktop();
		AppTestSupport.tap(desk.findViewById(R.id.desk_kj2));
		final KJListUI kj = KjTestKit.next(desk, KJListUI.class);
		// The notice adapter must hold all 25 rows before the tap, or the position could point at
		// a row not yet there.
		assertTrue(KjTestKit.waitFor(() -> KJListUI.getAdapter(kj).getCount() == 25));
		// pos + 1 skips the list's header, so pos counts adapter rows: pos 5 taps list position 6.
		KjTestKit.tapRow((ListView) kj.findViewById(R.id.lvKJ), pos + 1);
		return KjTestKit.next(kj, cls);
	}

	/** 点弹出的选择框里第 index 项 */
	static void pick(int index) {
		// Reads the most recently shown popup, so it must be called right after the tap that opens
		// the chooser.
		android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.GridView grid = (android.widget.GridView) pop.getContentView().findViewById(R.id.gvPop);
		KjTestKit.tapRow(grid, index);
	}

	/**
	 * Waits for the list with listId to hold exactly rows items and returns its adapter; any other
	 * final size fails once the wait times out.
	 */
	static ListAdapter loaded(final Activity ui, int listId, final int rows) {
		final ListView list = (ListView) ui.findViewById(listId);
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == rows));
		return list.getAdapter();
	}

	/**
	 * Notice row 5 opens football results with 4 rows over the default dates, and row 10 opens
	 * basketball results with 2.
	 */
	@Test
	public void footballAndBasketballResultsOfTheLastThreeDays() {
		JczqKjDetailUI zq = fromKjRow(5, JczqKjDetailUI.class);
		ListAdapter rows = loaded(zq, R.id.lv_KJJCZQ_Detail, 4);
		String first = KjTestKit.row(rows, 0, (ListView) zq.findViewById(R.id.lv_KJJCZQ_Detail));
		// The row text is the failure message, so a mismatch shows what the row held.
		assertTrue(first, first.contains("阿森纳") && first.contains("切尔西") && first.contains("英超") && first.contains("(1:0)"));
		// 总进球一栏的 SP 是 3.10，不是比分 2:1
		assertTrue(first, first.contains("(3.10)"));
		// 日期选昨天：查前天之前两天到昨天，今天的两场不在其中
		AppTestSupport.tap(((CenterTitleControl) zq.findViewById(R.id.title_kj_jczq)).rightLayout);
		// Index 1 of the date chooser; after the reload, exactly 2 of the earlier 4 rows must
		// remain.
		pick(1);
		loaded(zq, R.id.lv_KJJCZQ_Detail, 2);

		JclqKjDetailUI lq = fromKjRow(10, JclqKjDetailUI.class);
		assertEquals(2, loaded(lq, R.id.lv_KJDcsf_Detail, 2).getCount());
	}

	/** 篮球一行：联赛、让分、临界分、各 SP 取自各自的字段；比分按“客:主”读 */
	@Test
	public void basketballRowReadsItsOwnFields() {
		JclqKjDetailUI lq = fromKjRow(10, JclqKjDetailUI.class);
		ListView list = (ListView) lq.findViewById(R.id.lv_KJDcsf_Detail);
		ListAdapter rows = loaded(lq, R.id.lv_KJDcsf_Detail, 2);
		// Builds the row with a null convertView and reads the holder from its tag, so each field
		// is checked on a fresh row view.
		JclqKjDetailUI.MatchViewHolder h = (JclqKjDetailUI.MatchViewHolder) rows.getView(0, null, list).getTag();
		assertEquals("NBA", h.matchName.getText().toString());
		assertEquals("-3.5", h.pointSpread.getText().toString());
		assertEquals("215.5", h.criticalScoreDxf.getText().toString());
		assertEquals("1.62", h.spSf.getText().toString());
		assertEquals("1.75", h.spRfsf.getText().toString());
		assertEquals("1.70", h.spDxf.getText().toString());
		assertEquals("108", h.hostScore.getText().toString());
		assertEquals("102", h.guestScore.getText().toString());
		assertEquals("主胜", h.resultSf.getText().toString());
		// 中午 12:30 开赛的那一场显示 12:30
		assertEquals("12:30", ((JclqKjDetailUI.MatchViewHolder) rows.getView(1, null, list).getTag()).matchTime.getText().toString());
		// 点开这一场：详情的比分（客 : 主）与列表相同
		KjTestKit.tapRow(list, 0);
		com.garreno.android.ui.score.ui.BKMatchDetailUI d = KjTestKit.next(lq, com.garreno.android.ui.score.ui.BKMatchDetailUI.class);
		// The list's guest 102 and host 108 appear here in guest : host order.
		assertEquals("102 : 108", ((android.widget.TextView) d.findViewById(R.id.score_state_bifen_tv)).getText().toString());
		// 分析：这一场的近期战绩（勇士客场胜快船）
		AppTestSupport.tap(((android.view.ViewGroup) ((android.view.ViewGroup) d.findViewById(R.id.tab_match_detail)).getChildAt(0)).getChildAt(1));
		android.widget.LinearLayout analysis = com.garreno.android.ui.score.ui.BKMatchDetailUI.getAnalysisView(d);
		assertTrue(KjTestKit.waitFor(() -> KjTestKit.texts(analysis).contains("快船")));
	}

	/**
	 * Notice rows 6 and 7 open the two issue-based result pages; on each, pick(1) moves to the
	 * previous issue, which has a single row.
	 */
	@Test
	public void bjdcAndDcsfResultsByIssue() {
		BjdcKjDetailUI bd = fromKjRow(6, BjdcKjDetailUI.class);
		ListView bdList = (ListView) bd.findViewById(R.id.lv_KJBJDC_Detail);
		String bdRow = KjTestKit.row(loaded(bd, R.id.lv_KJBJDC_Detail, 2), 1, bdList);
		assertTrue(bdRow, bdRow.contains("皇家社会") && bdRow.contains("下双"));
		// 选上一期
		AppTestSupport.tap(((CenterTitleControl) bd.findViewById(R.id.title_kj_bjdc)).rightLayout);
		pick(1);
		String older = KjTestKit.row(loaded(bd, R.id.lv_KJBJDC_Detail, 1), 0, bdList);
		assertTrue(older, older.contains("多特蒙德"));

		DcsfKjDetailUI sf = fromKjRow(7, DcsfKjDetailUI.class);
		ListView sfList = (ListView) sf.findViewById(R.id.lv_KJDcsf_Detail);
		String sfRow = KjTestKit.row(loaded(sf, R.id.lv_KJDcsf_Detail, 2), 0, sfList);
		assertTrue(sfRow, sfRow.contains("湖人") && sfRow.contains("1.82"));
		// 胜负过关选上一期：只有那一期的比赛
		AppTestSupport.tap(((CenterTitleControl) sf.findViewById(R.id.title_kj_dcsf)).rightLayout);
		pick(1);
		String sfOlder = KjTestKit.row(loaded(sf, R.id.lv_KJDcsf_Detail, 1), 0, sfList);
		assertTrue(sfOlder, sfOlder.contains("拜仁"));
	}
}
