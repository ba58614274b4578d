package com.garreno.android.ui.bet;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendUI;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppTestSupport;

/** 11选5 走势：冷热图（柱状图替身）画出 11 个号码的出现次数 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SzcTrendTest {

	@Test
	public void hotTrendDrawsTheBarChart() throws Exception {
		DesktopUI desktop = SzcTestSupport.startDesktop();
		Intent intent = new Intent(desktop, X115TrendUI.class);
		intent.putExtra("lotteryId", "303");
		intent.putExtra("playType", "27");
		intent.putExtra("digit", 0);
		X115TrendUI trend = Robolectric.buildActivity(X115TrendUI.class, intent).setup().get();
		AppTestSupport.settle(500);
		trend.selectTrend(2);
		assertTrue(AppTestSupport.waitFor(() -> SzcTestSupport.find(trend.getWindow().getDecorView(), GraphicalView.class) != null, 10000));
		GraphicalView chart = (GraphicalView) SzcTestSupport.find(trend.getWindow().getDecorView(), GraphicalView.class);
		assertTrue(chart.getDataset().getSeriesCount() > 0);
		assertTrue(chart.getDataset().getSeriesAt(0).getItemCount() == 11);
	}
}
