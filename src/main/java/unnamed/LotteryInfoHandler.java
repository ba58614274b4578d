/*
 * Builds one LotteryInfoBean from SAX callbacks. Scalar draw values such as game id, issue, pools,
 * prizes, result and blue ball go straight on the bean. Each MATCHITEM start tag creates a
 * TeamInfo and each ITEM start tag creates a BonusLevel. Their child tags fill them, and their end
 * tags pass them to result.setTeams or result.setBonusLevel. Text builds up in buffer, which
 * startDocument creates and endElement clears, so startDocument must run first.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.LotteryInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LotteryInfoHandler extends BaseBeanXmlHandler
{
	private LotteryInfoBean result;
	/**
	 * The current bonus level, replaced at each ITEM start tag. The LEVEL, WIN and MONEY tags
	 * write to it, so they need an open ITEM.
	 */
	private LotteryInfoBean.BonusLevel levelItem;
	/**
	 * The current match, replaced at each MATCHITEM start tag. It is kept separately from
	 * levelItem, so the two kinds never overwrite each other.
	 */
	private LotteryInfoBean.TeamInfo teams;
	private StringBuilder buffer;

	public LotteryInfoHandler()
	{
		result = new LotteryInfoBean();
	}

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		// Chunks are appended because one text node may arrive over several calls.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			if (localName.equalsIgnoreCase(result.RESPCODE))
			{
				result.setRespCode(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.RESPMESG))
			{
				result.setRespMesg(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.GAMEID))
			{
				result.setGameId(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ISSUENO))
			{
				result.setIssueNo(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.OPENTIME))
			{
				result.setOpenTime(buffer.toString());

			}
			else if (localName.equalsIgnoreCase(result.BETMONEY))
			{
				result.setBetMoney(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.R9BETMONEY))
			{
				result.setR9BetMoney(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PRIZEPOOL))
			{
				result.setPrizePool(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PREVPRIZEPOOL))
			{
				result.setPrevprizepool(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PRIZE))
			{
				result.setPrize(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.SECONDPRIZE))
			{
				result.setSecondprize(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.RESULT))
			{
				result.setResult(buffer.toString());
			}

			else if (localName.equalsIgnoreCase(result.LUCKY_BLUE_BALL))
			{
				result.setLuckBlueBall(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.HOMETEAM))
			{
				teams.setHomeTeam(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.GUESTTEAM))
			{
				teams.setGuestTeam(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.FINALRESULT))
			{
				teams.setFinalResult(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.FINALSCORE))
			{
				teams.setFinalScore(buffer.toString());

			}
			else if (localName.equalsIgnoreCase(result.MATCHITEM))
			{
				result.setTeams(teams);
			}
			else if (localName.equalsIgnoreCase(result.LEVEL))
			{
				levelItem.setWinCount(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.WIN))
			{
				levelItem.setLevel(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.MONEY))
			{
				levelItem.setPrize2(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.setBonusLevel(levelItem);
			}

			// This is the only place buffer is cleared, because startElement does not reset it.
			// Text before a child's start tag becomes part of the child's value. For example, with
			// <a>x<b>y</b></a>, b receives "xy" and a then receives "".
			buffer.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// The buffer is new for each document, but result is not, so reparsing with the same
		// handler adds to the same bean.
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// The ITEM check runs first, so a tag matching both constants would only ever create a
		// BonusLevel.
		if (localName.equalsIgnoreCase(result.ITEM))
		{
			levelItem = result.new BonusLevel();
		}
		else if (localName.equalsIgnoreCase(result.MATCHITEM))
		{
			teams = result.new TeamInfo();
		}
	}

}
