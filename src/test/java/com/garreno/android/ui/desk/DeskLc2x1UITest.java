package com.garreno.android.ui.desk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.DeskFixture;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestSupport;

/**
 * 竞彩篮球 2串1 快投（桌面按活动配置打开 DeskLc2x1UI，带标题与活动说明）：两场主胜组成 1 注，倍数决定投注额。
 */
@RunWith(RobolectricTestRunner.class)
public class DeskLc2x1UITest {

	@Test
	public void activityTextsAndTwoHomeWinsMakeOneBetPerMultiple() {
		AppTestSupport.startServer();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeskLc2x1UI.class);
		intent.putExtra("hdTitle", "篮彩2串1");
		intent.putExtra("hdInfo", "两场主胜，一注2元");
		final DeskLc2x1UI ui = Robolectric.buildActivity(DeskLc2x1UI.class, intent).setup().get();
		assertEquals("篮彩2串1", ((TextView) ui.findViewById(R.id.tv2x1Title)).getText().toString());
		assertEquals("两场主胜，一注2元", ((TextView) ui.findViewById(R.id.tvHdInfo)).getText().toString());

		final ListView list = (ListView) ui.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
		assertEquals(2, list.getAdapter().getCount());
		for (int row = 0; row < 2; row++) {
			DeskFixture.touch(list.getAdapter().getView(row, null, list).findViewById(R.id.linear_zhusheng),
					MotionEvent.ACTION_UP, 1, 1);
		}
		// 默认 5 倍
		TextView bet = (TextView) ui.findViewById(R.id.tvBet);
		assertEquals("投10元赢大奖", bet.getText().toString());
		assertEquals("1.65x1.50x", ((TextView) ui.findViewById(R.id.tvBonus2)).getText().toString());
		((EditText) ui.findViewById(R.id.editBei)).setText("1");
		assertEquals("投一注2元试试", bet.getText().toString());
	}
}
