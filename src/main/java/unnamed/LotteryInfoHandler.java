package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.LotteryInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses one draw's information into LotteryInfoBean. Top-level values go straight to the bean,
 * MATCHITEM elements become TeamInfo records, and ITEM elements become BonusLevel records.
 */
public class LotteryInfoHandler extends BaseBeanXmlHandler
{
	private LotteryInfoBean bean25;
	private LotteryInfoBean.BonusLevel levelItem;
	private LotteryInfoBean.TeamInfo teams;
	private StringBuilder buffer;

	public LotteryInfoHandler()
	{
		bean25 = new LotteryInfoBean();
	}

	@Override
	public BaseBean getBean()
	{
		return bean25;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		// Text arrives in chunks and is appended. startDocument must run first, since the buffer
		// is created there.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (bean25 != null)
		{
			// Tags match ignoring case and the first matching branch wins. A tag equal to both a
			// top-level and a record constant only sets the top-level value.
			if (localName.equalsIgnoreCase(bean25.RESPCODE))
			{
				bean25.setRespCode(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.RESPMESG))
			{
				bean25.setRespMesg(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.GAMEID))
			{
				bean25.setGameId(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.ISSUENO))
			{
				bean25.setIssueNo(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.OPENTIME))
			{
				bean25.setOpenTime(buffer.toString());

			}
			else if (localName.equalsIgnoreCase(bean25.BETMONEY))
			{
				bean25.setBetMoney(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.R9BETMONEY))
			{
				bean25.setR9BetMoney(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.PRIZEPOOL))
			{
				bean25.setPrizePool(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.PREVPRIZEPOOL))
			{
				bean25.setPrevprizepool(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.PRIZE))
			{
				bean25.setPrize(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.SECONDPRIZE))
			{
				bean25.setSecondprize(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.RESULT))
			{
				bean25.setResult(buffer.toString());
			}

			else if (localName.equalsIgnoreCase(bean25.LUCKY_BLUE_BALL))
			{
				bean25.setLuckBlueBall(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.HOMETEAM))
			{
				// Team fields go to the last TeamInfo opened. They need an enclosing MATCHITEM, or
				// teams is null.
				teams.setHomeTeam(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.GUESTTEAM))
			{
				teams.setGuestTeam(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.FINALRESULT))
			{
				teams.setFinalResult(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.FINALSCORE))
			{
				teams.setFinalScore(buffer.toString());

			}
			else if (localName.equalsIgnoreCase(bean25.MATCHITEM))
			{
				bean25.setTeams(teams);
			}
			else if (localName.equalsIgnoreCase(bean25.LEVEL))
			{
				// Level fields go to the current BonusLevel, opened by ITEM.
				levelItem.setWinCount(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.WIN))
			{
				levelItem.setLevel(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.MONEY))
			{
				levelItem.setPrize2(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean25.ITEM))
			{
				bean25.setBonusLevel(levelItem);
			}

			// Cleared after every end tag, so whitespace after the previous end tag stays in the
			// next value.
			buffer.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// ITEM is tested first. If the two constants matched ignoring case, only a BonusLevel
		// would be created.
		if (localName.equalsIgnoreCase(bean25.ITEM))
		{
			levelItem = bean25.new BonusLevel();
		}
		else if (localName.equalsIgnoreCase(bean25.MATCHITEM))
		{
			teams = bean25.new TeamInfo();
		}
	}

}
