/*
 * Handles taps on the alarm settings screen, where three game tabs choose which lottery game is
 * being configured and the confirm button saves that game's reminder mode. Every click first
 * stores the current layout width in the owner through setReminderMode. A tab tap then slides the
 * label from the previous offset, pendingValue, to zero, one or two times getReminderMode,
 * relabels it and records the game id. It then refreshes the owner's display from that game's
 * stored alarm setting. The confirm button turns the checked radio into a mode and applies it to
 * the owner's alarm store for the current game.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.garreno.android.ui.calendar.AlarmSettingUI;
import com.toucai.main.R;

public class AlarmSettingClickListener implements View.OnClickListener {
    final AlarmSettingUI owner;
    /**
     * Offset the last tab tap slid the label to, used as the start of the next slideView call; it
     * starts at 0, the first tab's offset.
     */
    int pendingValue;

    public AlarmSettingClickListener(AlarmSettingUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlarmSettingUI ui = this.owner;
        // This runs on every click, so the tab offsets below follow the layout's width at the time
        // of the tap.
        AlarmSettingUI.setReminderMode(ui, ui.findViewById(R.id.layout).getWidth());
        switch (view.getId()) {
            case R.id.tv_SSQ:
                ui.slideView(AlarmSettingUI.getSsqLabel(ui), this.pendingValue, 0, 0, 0);
                this.pendingValue = 0;
                AlarmSettingUI.getSsqLabel(ui).setText("双色球");
                AlarmSettingUI.setGameId(ui, LotteryCodes.DOUBLE_COLOR_BALL);
                AlarmSettingUI.applyModeFor(ui, AlarmSettingUI.getAlarmStore(ui).getAlarmSetting(AlarmSettingUI.getGameId(ui)));
                break;
            case R.id.tv_DLT:
                // Tab offsets step by one getReminderMode: if it returns 300, this tab slides to
                // 300 and the third tab to 600.
                ui.slideView(AlarmSettingUI.getSsqLabel(ui), this.pendingValue, AlarmSettingUI.getReminderMode(ui), 0, 0);
                this.pendingValue = AlarmSettingUI.getReminderMode(ui);
                AlarmSettingUI.getSsqLabel(ui).setText("大乐透");
                AlarmSettingUI.setGameId(ui, LotteryCodes.DA_LE_TOU);
                AlarmSettingUI.applyModeFor(ui, AlarmSettingUI.getAlarmStore(ui).getAlarmSetting(AlarmSettingUI.getGameId(ui)));
                break;
            case R.id.tv_SFC:
                ui.slideView(AlarmSettingUI.getSsqLabel(ui), this.pendingValue, AlarmSettingUI.getReminderMode(ui) * 2, 0, 0);
                this.pendingValue = AlarmSettingUI.getReminderMode(ui) * 2;
                AlarmSettingUI.getSsqLabel(ui).setText("胜负彩");
                AlarmSettingUI.setGameId(ui, LotteryCodes.SHENG_FU_CAI);
                AlarmSettingUI.applyModeFor(ui, AlarmSettingUI.getAlarmStore(ui).getAlarmSetting(AlarmSettingUI.getGameId(ui)));
                break;
            case R.id.okButton:
                // With the month option checked, the current month is saved for this game before
                // the mode is applied, so mode 0 has a month to schedule; otherwise only the month
                // option's label is reset.
                if (AlarmSettingUI.getRadioGroup(ui).getCheckedRadioButtonId() == R.id.radioMonth) {
                    AlarmSettingUI.getAlarmStore(ui).saveCurrentMonth(AlarmSettingUI.getGameId(ui));
                    AlarmSettingUI.applyModeFor(ui, 0);
                } else {
                    AlarmSettingUI.getMonthRadio(ui).setText("  一键设置当前月提醒事项");
                }
                // The checked radio id is mapped to a mode number, stored on the owner, then
                // passed to applyAlarmMode, which cancels and reschedules this game's alarms from
                // the parent's calendar list.
                AlarmSettingUI.setSelectedRadio(ui, AlarmSettingUI.radioIdToModeFor(ui, AlarmSettingUI.getRadioGroup(ui).getCheckedRadioButtonId()));
                AlarmSettingUI.getAlarmStore(ui).applyAlarmMode(AlarmSettingUI.getGameId(ui), AlarmSettingUI.getSelectedRadio(ui), AlarmSettingUI.getParentGroup(ui).calendarListBean);
                Toast.makeText(ui.hostActivity, "设置成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                return;
        }
    }
}
