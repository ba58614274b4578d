package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 胜负彩/任选9开奖中心：期号选择、开奖详情、过关统计、过关详情、投注分布 */
@RunWith(RobolectricTestRunner.class)
public class SfcKjTest {

	@Test
	public void centreShowsDetailPassListAndDistribution() {
		final SfcKjCenterUI centre = JcKjTest.fromKjRow(9, SfcKjCenterUI.class);
		assertEquals("401", centre.lotteryType);
		// 期号选择：最近 7 期
		assertTrue(KjTestKit.waitFor(() -> SfcKjCenterUI.getPopItems(centre).size() == 7));
		assertEquals("26190", SfcKjCenterUI.getPopItems(centre).get(0));
		// 第一页：开奖详情（14 场对阵）
		final SfcKjDetailUI detail = (SfcKjDetailUI) centre.fragments.get(0);
		assertTrue(KjTestKit.waitFor(() -> centre.teams.size() == 14));
		String detailText = KjTestKit.texts(detail.getView());
		assertTrue(detailText, detailText.contains("26143852"));
		android.widget.GridView grid = (android.widget.GridView) detail.getView().findViewById(R.id.gvTeamInfo);
		String team = KjTestKit.row(grid.getAdapter(), 1, grid);
		assertTrue(team, team.contains("阿森纳") && team.contains("切尔西"));
		assertTrue(KjTestKit.waitFor(() -> ((PassListUI) centre.fragments.get(1)).data.size() == 3));
		// 选上一期：两页都按新期号重取
		((com.garreno.android.ui.control.bet.CenterTitleControl) centre.findViewById(R.id.scoreTitleCtl)).gameIdView.performClick();
		JcKjTest.pick(1);
		assertEquals("26189", centre.term);
		assertTrue(KjTestKit.waitFor(() -> KjTestKit.texts(detail.getView()).contains("26189")));
		// 第二页：过关统计
		final PassListUI pass = (PassListUI) centre.fragments.get(1);
		assertTrue(KjTestKit.waitFor(() -> pass.data.size() == 3));
		pass.onItemClick(null, null, 0, 0);
		PassDetailUI passDetail = KjTestKit.next(centre, PassDetailUI.class);
		String passText = KjTestKit.texts(passDetail.getWindow().getDecorView());
		assertTrue(passText, passText.contains("彩友甲"));
		// 合买方案可看投注分布
		View fenBu = passDetail.findViewById(R.id.btnFenBu);
		assertEquals(View.VISIBLE, fenBu.getVisibility());
		fenBu.performClick();
		final PassDistributionUI dist = KjTestKit.next(passDetail, PassDistributionUI.class);
		assertTrue(KjTestKit.waitFor(() -> PassDistributionUI.getAdapter(dist).getCount() == 14));
		String row = KjTestKit.row(PassDistributionUI.getAdapter(dist), 0, (ListView) dist.findViewById(R.id.lvDistribution));
		assertTrue(row, row.contains("阿森纳"));
	}
}
