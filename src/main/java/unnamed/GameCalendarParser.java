/*
 * Parses a response whose gameCalendar element holds JSON text and turns it into per-month maps
 * from game id to day numbers on a GameCalendarListBean. startDocument creates the text buffer and
 * characters appends to it; neither calls super, so the inherited handler does not see those
 * events. With a Context, the raw JSON first goes to CalendarAlarmManager.updateAlarmDate. If that
 * returns true and every month parses, applyAlarmSettings receives the filled bean. The
 * no-argument constructor skips both alarm steps.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.GameCalendarListBean;

import java.util.HashMap;

import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GameCalendarParser extends BaseBeanXmlHandler  {

	private Context context = null;
	private CalendarAlarmManager calendarStore = null;
	
	/**
	 * Holds the value returned by the latest updateAlarmDate call and decides whether
	 * parseCalendar applies alarm settings.
	 */
	private boolean saved = false;
	
	private StringBuilder text;

	private GameCalendarListBean result = new GameCalendarListBean();
	
	public GameCalendarParser() {
		super();
	}
	
	public GameCalendarParser(Context context){
		super();
		this.context = context;
		calendarStore = new CalendarAlarmManager(context);
	}
	
	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (null == result)
			return;
		if (localName.equalsIgnoreCase(result.RESPCODE))
		{
			result.setRespCode((text.toString()));
		}
		else if (localName.equalsIgnoreCase(result.RESPMESG)) {
			result.setRespMesg(text.toString());
		} else if (localName
				.equalsIgnoreCase(result.GAMECALENDAR)) 
		{

			// Trimmed so that whitespace around the JSON in the XML does not reach the JSON
			// parser.
			String jsonStr = text.toString().trim();
			if (context != null) {
				saved = calendarStore.updateAlarmDate(jsonStr);
			}

			parseCalendar(jsonStr);
			
		}
		text.setLength(0);
	}

	private void parseCalendar(String jsonStr) {
		// Any JSON error, such as a month key missing from the object, ends the loop through the
		// outer catch. The months added so far are kept, and applyAlarmSettings is skipped.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			for (int i = 0; i < result.months.length; i++) {
				JSONObject monthJson = jsonObj.getJSONObject(result.months[i]);
				HashMap<String, int[]> map = null;
				if (monthJson != null) {
					map = new HashMap<String, int[]>();
					for (int k = 0; k < result.gameIds.length; k++) {
						try {
							String dayStr = monthJson.getString(result.gameIds[k]);
							if (AppUtils.isNonBlank(dayStr)) {
								// For example, "3,17,x" becomes {3, 17, 0}: a piece that is not a
								// number is stored as 0 rather than dropping the whole list.
								String[] days = dayStr.split(",");
								int[] dayNumbers = new int[days.length];
								for (int a = 0; a < dayNumbers.length; a++)
									try {
										dayNumbers[a] = Integer.valueOf((days[a]));
									} catch (Exception e) {
										dayNumbers[a] = 0;
									}
								map.put(result.gameIds[k], dayNumbers);
							}

						} catch (Exception e) {
							// missing or unreadable entry: store an empty day list
							map.put(result.gameIds[k], new int[0]);
						}

					}
				}

				// Adds one map for each month key, in the order of result.months.
				result.addMonthMap(result.months[i], map);

			}
			if (saved && this.context !=null){
				calendarStore.applyAlarmSettings(result);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		text = new StringBuilder();
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
