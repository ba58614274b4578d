/*
 * Builds bonus-optimization tickets from the matches in BetSubJjcUI.selectedBets and spreads a
 * total multiple across them. calculate() checks every sp, splits matches into unflagged singles
 * and flagged group matches, and crosses all flagged options into group tickets. It turns each
 * subset of minLegs - groupSize singles into partial tickets via enumerateSubsets, nextSubset,
 * crossCombinations and toBonusTickets. Combinations travel as strings like "k1-3|k2-0" until
 * toBonusTickets makes each part a MatchItem leg. Group and partial tickets are joined pairwise
 * and sorted by odds, and distributeStakes or applyMinimumMultiplier must run afterwards to set
 * multiples.
 */
package unnamed;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jjctool.BonusAdvanceUI;
import com.garreno.android.ui.bet.jczq.JczqQcbfUI;
import com.garreno.android.ui.bet.bjdc.BjdcQcbfUI;
import com.garreno.android.ui.bet.jczq.JczqhtUI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class BonusOptimizer
{
    public BonusAdvanceUI ui;
    public String currency = "\u00a5";
    /**
     * Keys of unflagged matches that passed the sp check, in selection order; enumerateSubsets and
     * nextSubset address them by index.
     */
    public ArrayList<String> singles;
    /**
     * Final tickets, sorted ascending by odds at the end of calculate(); the stake methods read
     * them and overwrite their multiple fields.
     */
    public ArrayList<BonusTicket> tickets;
    /**
     * One ticket per option combination of each chosen subset of singles, appended by nextSubset.
     */
    public ArrayList<BonusTicket> partialTickets;
    /**
     * Every option combination across all flagged matches; in group mode each one is paired with
     * every partial ticket.
     */
    public ArrayList<BonusTicket> groupTickets;
    /**
     * Looked up by option code minus one in formatSelection for JC_QUAN_CHANG_BI_FEN, so code "1"
     * gives the first entry.
     */
    private String scoreCodes[] = {
        "10", "20", "21", "30", "31", "32", "40", "41", "42", "50", 
        "51", "52", "90", "00", "11", "22", "33", "99", "01", "02", 
        "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", 
        "09"
    };
    /**
     * Looked up the same 1-based way in the BEIJING_SINGLE branch of formatSelection when the
     * method is BJ_QUAN_CHANG_BI_FEN.
     */
    private String halfFullCodes[] = {
        "3A", "10", "20", "21", "30", "31", "32", "40", "41", "42", 
        "1A", "00", "11", "22", "33", "0A", "01", "02", "12", "03", 
        "13", "23", "04", "14", "24"
    };
    /**
     * Shared by weekdayOf, which resets its date on each uncached lookup.
     */
    public Calendar calendar;
    /**
     * Eight-character date string to weekday label; only dates that passed the length check are
     * stored.
     */
    public HashMap<String, String> weekdayCache;
    public final String eventSeparator = "-";
    public final String legSeparator = "|";
    public final String legSplitRegex = "\\|";
    /**
     * Total legs wanted per ticket; minLegs - groupSize of them are taken from singles.
     */
    public int minLegs;
    /**
     * Above zero, this switches calculate() into group mode and is subtracted from minLegs to size
     * the subsets of singles.
     */
    public int groupSize;

    /**
     * legCount becomes minLegs (legs per ticket) and groupLegs becomes groupSize, replacing the defaults set just
     * above.
     */
    public BonusOptimizer(BonusAdvanceUI bonusAdvanceUi, int legCount, int groupLegs)
    {
        minLegs = 2;
        groupSize = 0;
        singles = new ArrayList();
        tickets = new ArrayList();
        partialTickets = new ArrayList();
        groupTickets = new ArrayList();
        calendar = Calendar.getInstance();
        weekdayCache = new HashMap();
        ui = bonusAdvanceUi;
        minLegs = legCount;
        groupSize = groupLegs;
    }

    public void calculate()
    {
        int keyCount = BetSubJjcUI.selectedKeys.size();
        ArrayList groupOptions = new ArrayList();
        ArrayList groupKeys = new ArrayList();
        for(int j = 0; j < keyCount; j++)
        {
            String matchKey = BetSubJjcUI.selectedKeys.get(j);
            // Each selection is a Vector holding the option-to-sp map at index 0, the Match at
            // index 1 and the flag at index 2; nextSubset and toBonusTickets read the same layout.
            Vector selection = (Vector)BetSubJjcUI.selectedBets.get(matchKey);
            HashMap optionSps = (HashMap)selection.get(0);
            Boolean flagged = (Boolean)selection.get(2);
            // A match with no options joins neither singles nor the group.
            if(optionSps == null || optionSps.isEmpty())
            {
              continue;
            }
            Iterator optionIterator = optionSps.keySet().iterator();
            do
            {
                if(!optionIterator.hasNext())
                    break;
                String option = (String)optionIterator.next();
                // A blank or zero sp stops the whole calculation after the toast, so no tickets
                // are built; non-numeric text makes Float.parseFloat throw NumberFormatException.
                if(AppUtils.isNonBlank((String)optionSps.get(option)) && Float.parseFloat((String)optionSps.get(option)) != 0.0F)
                    continue;
                AppUtils.showToast(ui, "\u9009\u62E9\u7684\u6BD4\u8D5B\u4E2D\u6709sp\u503C\u4E3A\u7A7A\u62160\uFF0C\u65E0\u6CD5\u8FDB\u884C\u5956\u91D1\u4F18\u5316\uFF0C\u8BF7\u91CD\u65B0\u9009\u62E9");
                return;
            } while(true);
            // Unflagged matches are candidates for the subsets, while flagged ones end up in every
            // group-mode ticket.
            if(!flagged.booleanValue())
            {
                singles.add(matchKey);
            } else
            {
                groupOptions.add(optionSps);
                groupKeys.add(matchKey);
            }
        }

        // crossCombinations empties groupOptions and groupKeys; with no flagged matches
        // groupTickets stays empty, and so does tickets in group mode.
        if(groupSize > 0)
        {
            groupTickets.addAll(toBonusTickets(crossCombinations(groupOptions, groupKeys)));
        }
        // With minLegs 3 and groupSize 1, each partial ticket holds 2 singles.
        enumerateSubsets(minLegs - groupSize);
        if(groupSize > 0)
        {
            Iterator groupIterator = groupTickets.iterator();
            do
            {
                if(!groupIterator.hasNext())
                    break;
                BonusTicket groupTicket = (BonusTicket)groupIterator.next();
                Iterator partialIterator = partialTickets.iterator();
                while(partialIterator.hasNext()) 
                {
                    BonusTicket partialTicket = (BonusTicket)partialIterator.next();
                    // Group legs come first, then partial legs; 2 group tickets and 3 partial
                    // tickets give 6 tickets.
                    BonusTicket ticket = new BonusTicket(ui.playType);
                    ticket.legs.addAll(groupTicket.legs);
                    ticket.legs.addAll(partialTicket.legs);
                    ticket.computeOdds();
                    tickets.add(ticket);
                }
            } while(true);
        } else
        {
            // Without group mode both fields now refer to the same list.
            tickets = partialTickets;
        }
        // Ascending by odds through BonusTicket.compareTo; distributeStakes takes the last ticket
        // as the one with the highest odds.
        Collections.sort(tickets);
    }

    // 用01交换法枚举从singles中取pickCount场的所有组合
    public void enumerateSubsets(int pickCount)
    {
        // 1 means the last subset has been reached; the tail check below resets it on every pass.
        int done = 1;
        int singleCount = singles.size();
        // More picks than singles yields no subsets and leaves partialTickets unchanged.
        if(pickCount > singleCount)
        {
          return;
        }
        // mask[i] == 1 means singles[i] is in the current subset; it starts with the ones packed
        // to the left.
        int mask[] = new int[singleCount];
        //初始化数组
        for(int l = 0; l < singleCount; l++)
        {
            mask[l] = 0;
        }
        //设置pickCount个1
        for(int i = 0; i < pickCount; i++)
        {
            mask[i] = 1;
        }
        // With pickCount == singleCount there is only the all-ones mask. The loop below would emit it twice.
        if(pickCount == singleCount)
        {
            // Example with singleCount=4 and pickCount=2: 1100, 1010, 0110, 1001, 0101, 0011, which is all 6
            // subsets.
            nextSubset(mask, pickCount);
            return;
        }
        do
        {
            // Emits the current subset before advancing to the next one.
            nextSubset(mask, pickCount);
            int swapAt = 0;
            // Finds the leftmost 1 followed by a 0 and swaps the pair.
            do
            {
                // When there is no such pair, swapAt falls back to 0, so no left part is repacked.
                if(swapAt >= singleCount - 1)
                {
                  swapAt = 0;
                  break;
                }
                if(mask[swapAt] == 1 && mask[swapAt + 1] == 0)
                {
                    mask[swapAt] = 0;
                    mask[swapAt + 1] = 1;
                    break;
                }
                swapAt++;
            } while(true);
            // The ones left of the swap are then moved to the front: from 0110 the swap at index 2
            // gives 0101, and its single left one moves to index 0, giving 1001.
            int onesBefore = 0;
            for(int i = 0; i < swapAt; i++)
            {
                if(mask[i] == 1)
                {
                  onesBefore++;
                }
            }

            int pos = 0;
            while (pos < swapAt)
            {
                if(pos < onesBefore)
                {
                    mask[pos] = 1;
                } else
                {
                    mask[pos] = 0;
                }
                pos++;
            }
            // Stops once the last pickCount positions are all ones. That final mask is emitted after the
            // loop.
            int tailPos = singleCount - pickCount;
            do
            {
                if(tailPos >= singleCount)
                {
                    done = 1;
                    break;
                }
                if(mask[tailPos] == 0)
                {
                    done = 0;
                    break;
                }
                tailPos++;
            } while(true);
        } while(done == 0);
        // Emits the mask with all ones at the tail that ended the loop.
        nextSubset(mask, pickCount);
        return;
    }

    /**
     * Gathers the option maps and keys of the singles marked in mask, in singles order, and
     * appends every combination of them to partialTickets. Fresh lists are built on each call
     * because crossCombinations empties them.
     */
    private void nextSubset(int mask[], int pickCount)
    {
        ArrayList optionMaps = new ArrayList(minLegs);
        ArrayList matchKeys = new ArrayList(minLegs);
        for(int j = 0; j < mask.length; j++)
        {
            if(mask[j] == 1)
            {
                optionMaps.add((HashMap)((Vector)BetSubJjcUI.selectedBets.get(singles.get(j))).get(0));
                matchKeys.add(singles.get(j));
            }
        }

        partialTickets.addAll(toBonusTickets(crossCombinations(optionMaps, matchKeys)));
    }

    /**
     * Returns every way to choose one option per match as strings joined by "|". Maps A{3,1},
     * B{0}, C{3,0} first give A-3|B-0 and A-1|B-0, then C doubles them to 4 strings. Both lists
     * end up empty, and any empty option map makes the result empty.
     */
    public ArrayList<String> crossCombinations(ArrayList<HashMap<String, String>> optionMaps, ArrayList<String> matchKeys)
    {
        ArrayList combinations = extendCombinations(optionMaps, matchKeys, null);
        // The first call used up to two maps, so these are dropped to bring the next map to index
        // 0.
        if(optionMaps.size() > 0)
        {
            optionMaps.remove(0);
            matchKeys.remove(0);
        }
        if(optionMaps.size() > 0)
        {
            optionMaps.remove(0);
            matchKeys.remove(0);
        }
        // Each pass extends by the head map, then drops its key in the body and the map in the
        // loop update, which keeps the two lists aligned.
        for(; optionMaps.size() > 0; optionMaps.remove(0))
        {
            combinations = extendCombinations(optionMaps, matchKeys, combinations);
            matchKeys.remove(0);
        }

        return combinations;
    }

    /**
     * Parses each combination string back into legs: the text before "-" is the selectedBets key
     * and the text after it is the option code, whose sp string is passed to MatchItem. Every key
     * must still be present in selectedBets.
     */
    public ArrayList<BonusTicket> toBonusTickets(ArrayList<String> combinations)
    {
        ArrayList bonusTickets = new ArrayList();
        Iterator iterator = combinations.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String combination = (String)iterator.next();
            BonusTicket ticket = new BonusTicket(ui.playType);
            String legTexts[] = combination.split("\\|");
            for(int i = 0; i < legTexts.length; i++)
            {
                String parts[] = legTexts[i].split("-");
                Vector selection = (Vector)BetSubJjcUI.selectedBets.get(parts[0]);
                HashMap optionSps = (HashMap)selection.get(0);
                JjcAgainstBean.Match match = (JjcAgainstBean.Match)selection.get(1);
                MatchItem leg = new MatchItem(match.getHomeTeam(), match.getEndTimeVo(), optionText(parts[1], match.getConcede()), parts[1], (String)optionSps.get(parts[1]), parts[0], formatMatchId(parts[0]), match.getConcede());
                ticket.legs.add(leg);
            }

            // Runs once after all legs are added, since computeOdds multiplies onto the ticket's
            // current odds.
            ticket.computeOdds();
            bonusTickets.add(ticket);
        } while(true);
        return bonusTickets;
    }

    /**
     * With no prior list it builds strings for the first one or two matches; otherwise it appends
     * one option of the head map to every prior string. The output follows HashMap key order, and
     * its size is prior size times option count, e.g. 2 × 2 = 4.
     */
    private ArrayList<String> extendCombinations(ArrayList<HashMap<String, String>> optionMaps, ArrayList<String> matchKeys, ArrayList<String> prior)
    {
        ArrayList extended = new ArrayList();
        if(optionMaps.size() == 0)
        {
            return extended;
        }
        if(prior == null)
        {
            if(optionMaps.size() == 1)
            {
                HashMap options = optionMaps.get(0);
                String matchKey = matchKeys.get(0);
                Iterator optionIterator = options.keySet().iterator();
                do
                {
                    if(!optionIterator.hasNext())
                        break;
                    String option = (String)optionIterator.next();
                    extended.add((new StringBuilder()).append(matchKey).append("-").append(option).toString());
                } while(true);
            } else
            {
                HashMap firstOptions = optionMaps.get(0);
                HashMap secondOptions = optionMaps.get(1);
                String firstKey = matchKeys.get(0);
                String secondKey = matchKeys.get(1);
                Iterator firstIterator = firstOptions.keySet().iterator();
                do
                {
                    if(!firstIterator.hasNext())
                      break;
                    String firstOption = (String)firstIterator.next();
                    Iterator secondIterator = secondOptions.keySet().iterator();
                    while (secondIterator.hasNext())
                    {
                        String secondOption = (String)secondIterator.next();
                        extended.add((new StringBuilder()).append(firstKey).append("-").append(firstOption).append("|").append(secondKey).append("-").append(secondOption).toString());
                    }
                } while(true);
            }
        } else
        {
            HashMap options = optionMaps.get(0);
            String matchKey = matchKeys.get(0);
            Iterator priorIterator = prior.iterator();
            do
            {
                if(!priorIterator.hasNext())
                  break;
                String combination = (String)priorIterator.next();
                Iterator optionIterator = options.keySet().iterator();
                while (optionIterator.hasNext())
                {
                    String option = (String)optionIterator.next();
                    extended.add((new StringBuilder()).append(combination).append("|").append(matchKey).append("-").append(option).toString());
                }
            } while(true);
        }
        return extended;
    }

    /**
     * BEIJING_SINGLE keys are parsed as integers, so "007" becomes "7". Other keys are split at
     * "_": the part before it, prefixed with "20", must be six characters to yield a weekday
     * label, and the part after it is appended unchanged.
     */
    public String formatMatchId(String matchId)
    {
        if(LotteryCodes.BEIJING_SINGLE.equals(ui.playType))
        {
            return String.valueOf(Integer.parseInt(matchId));
        } else
        {
            String parts[] = matchId.split("_");
            return (new StringBuilder()).append(weekdayOf((new StringBuilder()).append("20").append(parts[0]).toString())).append(parts[1]).toString();
        }
    }

    /**
     * Dates that fail the eight-character check return an empty string and are not cached. The
     * month is lowered by one because Calendar months start at 0. DAY_OF_WEEK runs from 1 (Sunday)
     * to 7, so subtracting one gives 0 for Sunday.
     */
    public String weekdayOf(String date)
    {
        String label = "";
        if(weekdayCache.get(date) != null)
        {
            label = weekdayCache.get(date);
        } else
        if(!AppUtils.isNonBlank(date) || date.length() != 8)
        {
            label = "";
        } else
        {
            calendar.set(parseRange(date, 0, 4), parseRange(date, 4, 6) - 1, Integer.parseInt(date.substring(6)));
            label = (new StringBuilder()).append("\u5468").append(chineseWeekday(calendar.get(Calendar.DAY_OF_WEEK) - 1)).toString();
            weekdayCache.put(date, label);
        }
        return label;
    }

    /**
     * Values 1 to 6 get their own labels; 0 and any other value keep the initial label, which
     * weekdayOf gets for Sunday.
     */
    public String chineseWeekday(int dayOfWeek)
    {
        String label = "\u65E5";
        if(dayOfWeek == 1)
        {
            label = "\u4E00";
        } else
        if(dayOfWeek == 2)
        {
            label = "\u4E8C";
        } else
        if(dayOfWeek == 3)
        {
            label = "\u4E09";
        } else
        if(dayOfWeek == 4)
        {
            label = "\u56DB";
        } else
        if(dayOfWeek == 5)
        {
            label = "\u4E94";
        } else
        if(dayOfWeek == 6)
        {
            label = "\u516D";
        }
        return label;
    }

    /**
     * end is exclusive, so (date, 4, 6) reads the two month digits.
     */
    public int parseRange(String text, int start, int end)
    {
        return Integer.parseInt(text.substring(start, end));
    }

    /**
     * Builds display text for an option key under ui.playMethod. In the first branch only the last
     * character (3, 1 or 0) picks the label, and the concede value goes first for "rq" keys under
     * JC_RANG_QIU_SHENG_PING_FU. The two QUAN_CHANG_BI_FEN methods use the key as a 1-based index.
     * BJ_ZONG_JIN keys are offset by one, so "1" shows "0" and "8" shows "7+". Any other method
     * gives an empty string.
     */
    public String optionText(String optionKey, String concede)
    {
        StringBuffer text = new StringBuffer("");
        if(LotteryCodes.JC_SHENG_PING_FU.equals(ui.playMethod) || LotteryCodes.JC_RANG_QIU_SPF.equals(ui.playMethod) || LotteryCodes.BJ_RANG_QIU_SPF.equals(ui.playMethod) || LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(ui.playMethod))
        {
            if(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(ui.playMethod) && optionKey.startsWith("rq"))
            {
                text.append(concede);
            }
            if(optionKey.endsWith("3"))
            {
                text.append("\u80DC");
            } else
            if(optionKey.endsWith("1"))
            {
                text.append("\u5E73");
            } else
            if(optionKey.endsWith("0"))
            {
                text.append("\u8D1F");
            }
        } else
        if(LotteryCodes.JC_QUAN_CHANG_BI_FEN.equals(ui.playMethod))
        {
            text.append(JczqQcbfUI.scoreLabels[Integer.parseInt(optionKey) - 1]);
        } else
        if(LotteryCodes.BJ_QUAN_CHANG_BI_FEN.equals(ui.playMethod))
        {
            text.append(BjdcQcbfUI.scoreNames[Integer.parseInt(optionKey) - 1]);
        } else
        if(LotteryCodes.JC_ZONG_JIN.equals(ui.playMethod))
        {
            if("7".equals(optionKey))
            {
                text.append("7+");
            } else
            {
                text.append(optionKey);
            }
        } else
        if(LotteryCodes.BJ_ZONG_JIN.equals(ui.playMethod))
        {
            if("8".equals(optionKey))
            {
                text.append("7+");
            } else
            {
                text.append(String.valueOf(Integer.parseInt(optionKey) - 1));
            }
        }
        return text.toString();
    }

    /**
     * Builds one leg's selection text ending in ",". The JC branches drop "_" from the key and add
     * "=" and the code. JC_RANG_QIU_SHENG_PING_FU inserts "[concede]" for "rq" codes and keeps
     * only the code's last character, so key "a_1", concede "-1" and code "rq3" give "a1[-1]=3,".
     * BEIJING_SINGLE uses matchNo instead of the key. The method checks run before the play-type
     * check, and any other combination returns an empty string.
     */
    public String formatSelection(MatchItem item)
    {
        StringBuffer text = new StringBuffer("");
        if(LotteryCodes.JC_SHENG_PING_FU.equals(ui.playMethod) || LotteryCodes.JC_RANG_QIU_SPF.equals(ui.playMethod) || LotteryCodes.JC_ZONG_JIN.equals(ui.playMethod))
        {
            String matchKey = item.matchKey.replace("_", "");
            text.append((new StringBuilder()).append(matchKey).append("=").append(item.optionCode).append(",").toString());
        } else
        if(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(ui.playMethod))
        {
            text.append(item.matchKey.replace("_", ""));
            if(item.optionCode.startsWith("rq"))
            {
                text.append((new StringBuilder()).append("[").append(item.concede).append("]").toString());
            }
            text.append((new StringBuilder()).append("=").append(item.optionCode.substring(item.optionCode.length() - 1)).append(",").toString());
        } else
        if(LotteryCodes.JC_QUAN_CHANG_BI_FEN.equals(ui.playMethod))
        {
            String matchKey = item.matchKey.replace("_", "");
            String scoreCode = scoreCodes[Integer.parseInt(item.optionCode) - 1];
            text.append((new StringBuilder()).append(matchKey).append("=").append(scoreCode).append(",").toString());
        } else
        if(LotteryCodes.BEIJING_SINGLE.equals(ui.playType))
        {
            text.append((new StringBuilder()).append(item.matchNo).append("=").toString());
            if(LotteryCodes.BJ_QUAN_CHANG_BI_FEN.equals(ui.playMethod))
            {
                text.append(halfFullCodes[Integer.parseInt(item.optionCode) - 1]);
            } else
            if(LotteryCodes.BJ_ZONG_JIN.equals(ui.playMethod))
            {
                text.append(String.valueOf(Integer.parseInt(item.optionCode) - 1));
            } else
            if(LotteryCodes.BJ_RANG_QIU_SPF.equals(ui.playMethod))
            {
                text.append(item.optionCode);
            }
            text.append(",");
        }
        return text.toString();
    }

    // 按赔率反比把总倍数分配到各注
    public void distributeStakes(int totalMultiple)
    {
        int ticketCount = tickets.size();
        if(ticketCount == 0 || totalMultiple == 0)
        {
            return;
        }
        // Relies on the ascending sort done in calculate(), so the last ticket has the highest
        // odds and gets weight 1.
        float maxOdds = tickets.get(ticketCount - 1).odds;
        float weights[] = new float[ticketCount];
        weights[ticketCount - 1] = 1.0F;
        float weightSum = 1.0F;
        for(int k = 0; k < ticketCount - 1; k++)
        {
            // Each weight is the highest odds divided by this ticket's odds, so multiple × odds
            // comes out roughly equal across tickets.
            weights[k] = TrackAndAmountUtils.roundToCent(maxOdds / tickets.get(k).odds);
            weightSum += weights[k];
        }

        // For odds 2 and 4 with totalMultiple 6, the weights are 2 and 1, the sum is 3 and the
        // unit is 2, giving multiples 4 and 2 that each pay 8.
        float unit = TrackAndAmountUtils.roundToCent((float)totalMultiple / weightSum);
        int assigned = 0;
        for(int i = 0; i < ticketCount; i++)
        {
            int multiple = Math.round(unit * weights[i]);
            // Every ticket keeps at least 1, which can push the sum over totalMultiple.
            if(multiple < 1)
            {
                multiple = 1;
            }
            tickets.get(i).multiple = multiple;
            assigned += multiple;
        }

        // Takes one unit at a time from tickets above 1, walking back from the highest odds and
        // wrapping around. The check assigned <= ticketCount, which means every ticket is at 1,
        // ends the loop when the total cannot be reached.
        if(assigned > totalMultiple)
        {
            int index = ticketCount - 1;
            do
            {
                if(assigned <= totalMultiple || assigned <= ticketCount)
                    break;
                if(tickets.get(index).multiple > 1)
                {
                    BonusTicket ticket = tickets.get(index);
                    ticket.multiple = ticket.multiple - 1;
                    assigned--;
                }
                if(index == 0)
                {
                    index = ticketCount - 1;
                    continue;
                }
                index--;
            } while(true);
        } else
        if(assigned < totalMultiple)
        {
            int index = 0;
            while (assigned < totalMultiple)
            {
                BonusTicket ticket = tickets.get(index);
                ticket.multiple = ticket.multiple + 1;
                assigned++;
                if(index == ticketCount - 1)
                {
                    index = 0;
                } else
                {
                    index++;
                }
            }
        }
        return;
    }

    /**
     * Raises each ticket in list order until multiple × odds reaches 2 × totalMultiple, while spare units
     * remain. Any leftover goes to ticket 0. For example, totalMultiple=10 with odds 3, 5, 30 gives 7, 2, 1.
     */
    public void applyMinimumMultiplier(int totalMultiple)
    {
        int ticketCount = tickets.size();
        if(ticketCount == 0)
        {
            return;
        }
        if(totalMultiple == 0)
        {
            return;
        }
        int target = totalMultiple * 2;
        // This is negative when there are more tickets than totalMultiple. All tickets then stay at 1, and the
        // sum exceeds totalMultiple.
        int spare = totalMultiple - ticketCount;
        for(int i = 0; i < ticketCount; i++)
        {
            BonusTicket ticket = tickets.get(i);
            // Each multiple is reset to 1 first, which discards any earlier distribution.
            ticket.multiple = 1;
            while(ticket.multiple * ticket.odds < (float)target && spare > 0) 
            {
                ticket.multiple = ticket.multiple + 1;
                spare--;
            }
        }

        if(spare > 0 && ticketCount > 0)
        {
            BonusTicket first = tickets.get(0);
            first.multiple = first.multiple + spare;
        }
    }
}
