package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ordered id tables. Priority comes from where an id sits in its list, not from its numeric value,
 * so reordering or inserting ids changes the priority of others.
 */
public final class EventList {
    /**
     * Order matters: ids before 5 have priority 2, ids from 5 up to but not including 17 have
     * priority 1, and the rest have priority 0.
     */
    public static final ArrayList eventIds = new ArrayList();
    /**
     * Ids listed before 177 have priority 2 and the rest have priority 1; 189, 186 and 187 sit
     * before 177.
     */
    private static ArrayList batteryEventIds = new ArrayList();
    /**
     * Ids listed before 176 have priority 1 and 176 itself has priority 0.
     */
    private static ArrayList powerEventIds = new ArrayList();
    private static ArrayList commEventIds = new ArrayList();

    static {
        // The first four entries (1 to 4) are the only ids in this list with priority 2.
        eventIds.add(new Integer(1));
        eventIds.add(new Integer(2));
        eventIds.add(new Integer(3));
        eventIds.add(new Integer(4));
        eventIds.add(new Integer(205));
        eventIds.add(new Integer(209));
        eventIds.add(new Integer(208));
        eventIds.add(new Integer(207));
        // Id 5 marks the start of the priority 1 block; moving it shifts the boundary.
        eventIds.add(new Integer(5));
        eventIds.add(new Integer(16));
        eventIds.add(new Integer(7));
        eventIds.add(new Integer(8));
        eventIds.add(new Integer(45));
        eventIds.add(new Integer(9));
        eventIds.add(new Integer(10));
        eventIds.add(new Integer(12));
        eventIds.add(new Integer(13));
        eventIds.add(new Integer(11));
        eventIds.add(new Integer(14));
        eventIds.add(new Integer(15));
        eventIds.add(new Integer(33));
        eventIds.add(new Integer(35));
        eventIds.add(new Integer(36));
        eventIds.add(new Integer(44));
        eventIds.add(new Integer(37));
        eventIds.add(new Integer(38));
        eventIds.add(new Integer(39));
        eventIds.add(new Integer(40));
        eventIds.add(new Integer(41));
        eventIds.add(new Integer(42));
        eventIds.add(new Integer(49));
        eventIds.add(new Integer(50));
        eventIds.add(new Integer(51));
        eventIds.add(new Integer(34));
        eventIds.add(new Integer(52));
        eventIds.add(new Integer(53));
        eventIds.add(new Integer(54));
        eventIds.add(new Integer(55));
        eventIds.add(new Integer(57));
        eventIds.add(new Integer(58));
        eventIds.add(new Integer(56));
        eventIds.add(new Integer(43));
        eventIds.add(new Integer(206));
        eventIds.add(new Integer(203));
        eventIds.add(new Integer(204));
        eventIds.add(new Integer(301));
        eventIds.add(new Integer(303));
        eventIds.add(new Integer(305));
        eventIds.add(new Integer(307));
        eventIds.add(new Integer(309));
        eventIds.add(new Integer(311));
        eventIds.add(new Integer(313));
        eventIds.add(new Integer(315));
        eventIds.add(new Integer(210));
        eventIds.add(new Integer(211));
        // Id 17 starts the priority 0 block and also the first special range, which runs up to id
        // 6.
        eventIds.add(new Integer(17));
        // Id 6 closes the first special range even though its value is lower than the ids before
        // it.
        eventIds.add(new Integer(6));
        eventIds.add(new Integer(18));
        eventIds.add(new Integer(19));
        eventIds.add(new Integer(20));
        eventIds.add(new Integer(21));
        eventIds.add(new Integer(22));
        eventIds.add(new Integer(23));
        eventIds.add(new Integer(24));
        eventIds.add(new Integer(25));
        eventIds.add(new Integer(26));
        eventIds.add(new Integer(27));
        eventIds.add(new Integer(28));
        eventIds.add(new Integer(29));
        eventIds.add(new Integer(30));
        eventIds.add(new Integer(31));
        eventIds.add(new Integer(32));
        // Ids 302 to 316 form the second special range, bounded by their positions here.
        eventIds.add(new Integer(302));
        eventIds.add(new Integer(304));
        eventIds.add(new Integer(306));
        eventIds.add(new Integer(308));
        eventIds.add(new Integer(310));
        eventIds.add(new Integer(312));
        eventIds.add(new Integer(314));
        eventIds.add(new Integer(316));
        (EventList.batteryEventIds).add(new Integer(189));
        (EventList.batteryEventIds).add(new Integer(186));
        (EventList.batteryEventIds).add(new Integer(187));
        (EventList.batteryEventIds).add(new Integer(177));
        (EventList.batteryEventIds).add(new Integer(178));
        (EventList.batteryEventIds).add(new Integer(179));
        (EventList.batteryEventIds).add(new Integer(180));
        (EventList.batteryEventIds).add(new Integer(182));
        (EventList.batteryEventIds).add(new Integer(183));
        (EventList.batteryEventIds).add(new Integer(184));
        (EventList.batteryEventIds).add(new Integer(185));
        (EventList.batteryEventIds).add(new Integer(188));
        (EventList.batteryEventIds).add(new Integer(190));
        (EventList.powerEventIds).add(new Integer(125));
        (EventList.powerEventIds).add(new Integer(128));
        (EventList.powerEventIds).add(new Integer(126));
        (EventList.powerEventIds).add(new Integer(127));
        (EventList.powerEventIds).add(new Integer(129));
        (EventList.powerEventIds).add(new Integer(172));
        (EventList.powerEventIds).add(new Integer(61));
        (EventList.powerEventIds).add(new Integer(62));
        (EventList.powerEventIds).add(new Integer(173));
        (EventList.powerEventIds).add(new Integer(63));
        (EventList.powerEventIds).add(new Integer(80));
        (EventList.powerEventIds).add(new Integer(64));
        (EventList.powerEventIds).add(new Integer(65));
        (EventList.powerEventIds).add(new Integer(66));
        (EventList.powerEventIds).add(new Integer(68));
        (EventList.powerEventIds).add(new Integer(69));
        (EventList.powerEventIds).add(new Integer(70));
        (EventList.powerEventIds).add(new Integer(71));
        (EventList.powerEventIds).add(new Integer(72));
        (EventList.powerEventIds).add(new Integer(73));
        (EventList.powerEventIds).add(new Integer(74));
        (EventList.powerEventIds).add(new Integer(75));
        (EventList.powerEventIds).add(new Integer(76));
        (EventList.powerEventIds).add(new Integer(77));
        (EventList.powerEventIds).add(new Integer(78));
        (EventList.powerEventIds).add(new Integer(79));
        (EventList.powerEventIds).add(new Integer(87));
        (EventList.powerEventIds).add(new Integer(86));
        (EventList.powerEventIds).add(new Integer(85));
        (EventList.powerEventIds).add(new Integer(84));
        (EventList.powerEventIds).add(new Integer(83));
        (EventList.powerEventIds).add(new Integer(82));
        (EventList.powerEventIds).add(new Integer(81));
        (EventList.powerEventIds).add(new Integer(93));
        (EventList.powerEventIds).add(new Integer(94));
        (EventList.powerEventIds).add(new Integer(112));
        (EventList.powerEventIds).add(new Integer(174));
        (EventList.powerEventIds).add(new Integer(95));
        (EventList.powerEventIds).add(new Integer(96));
        (EventList.powerEventIds).add(new Integer(97));
        (EventList.powerEventIds).add(new Integer(98));
        (EventList.powerEventIds).add(new Integer(99));
        (EventList.powerEventIds).add(new Integer(100));
        (EventList.powerEventIds).add(new Integer(101));
        (EventList.powerEventIds).add(new Integer(102));
        (EventList.powerEventIds).add(new Integer(103));
        (EventList.powerEventIds).add(new Integer(104));
        (EventList.powerEventIds).add(new Integer(105));
        (EventList.powerEventIds).add(new Integer(106));
        (EventList.powerEventIds).add(new Integer(107));
        (EventList.powerEventIds).add(new Integer(108));
        (EventList.powerEventIds).add(new Integer(109));
        (EventList.powerEventIds).add(new Integer(110));
        (EventList.powerEventIds).add(new Integer(157));
        (EventList.powerEventIds).add(new Integer(158));
        (EventList.powerEventIds).add(new Integer(159));
        (EventList.powerEventIds).add(new Integer(160));
        (EventList.powerEventIds).add(new Integer(161));
        (EventList.powerEventIds).add(new Integer(162));
        (EventList.powerEventIds).add(new Integer(163));
        (EventList.powerEventIds).add(new Integer(164));
        (EventList.powerEventIds).add(new Integer(165));
        (EventList.powerEventIds).add(new Integer(175));
        (EventList.powerEventIds).add(new Integer(176));
        (EventList.commEventIds).add(new Integer(418));
        (EventList.commEventIds).add(new Integer(419));
        (EventList.commEventIds).add(new Integer(420));
        (EventList.commEventIds).add(new Integer(421));
        (EventList.commEventIds).add(new Integer(422));
        (EventList.commEventIds).add(new Integer(423));
        (EventList.commEventIds).add(new Integer(424));
        (EventList.commEventIds).add(new Integer(425));
        (EventList.commEventIds).add(new Integer(417));
        (EventList.commEventIds).add(new Integer(409));
        (EventList.commEventIds).add(new Integer(410));
        (EventList.commEventIds).add(new Integer(411));
        (EventList.commEventIds).add(new Integer(412));
        (EventList.commEventIds).add(new Integer(413));
        (EventList.commEventIds).add(new Integer(414));
        (EventList.commEventIds).add(new Integer(415));
        (EventList.commEventIds).add(new Integer(416));
        (EventList.commEventIds).add(new Integer(402));
        (EventList.commEventIds).add(new Integer(401));
        (EventList.commEventIds).add(new Integer(403));
        (EventList.commEventIds).add(new Integer(404));
        (EventList.commEventIds).add(new Integer(405));
        (EventList.commEventIds).add(new Integer(406));
        (EventList.commEventIds).add(new Integer(407));
        (EventList.commEventIds).add(new Integer(408));
        (EventList.commEventIds).add(new Integer(426));
    }

    // Priority (2, 1 or 0) of an event id, taken from its position in the lists.
    public static int getPriority(final int epId) {
        // Ids found in none of the lists fall through with priority 0.
        int tmpPriority = 0;
        int tmpInt;
        // The general list is checked first, so an id listed here and in another list takes its
        // priority from here.
        if ((tmpInt = EventList.eventIds.indexOf(new Integer(epId))) != -1) {
            tmpPriority = getIndexPriority(tmpInt);
        } else if ((tmpInt = EventList.batteryEventIds.indexOf(new Integer(epId))) != -1) {
            if (tmpInt == -1) {
                tmpPriority = 0;
            } else if (tmpInt < EventList.batteryEventIds.indexOf(new Integer(177))) {
                tmpPriority = 2;
            } else {
                tmpPriority = 1;
            }
        } else {
            // An id in the power list before 176 gets 1, and 176 or anything after it gets 0.
            if ((tmpInt = EventList.powerEventIds.indexOf(new Integer(epId))) != -1) {
                if (tmpInt != -1 && tmpInt < EventList.powerEventIds.indexOf(new Integer(176))) {
                    tmpPriority = 1;
                } else {
                    tmpPriority = 0;
                }
            }
        }
        return tmpPriority;
    }

    // Priority of a position in eventIds.
    public static int getIndexPriority(final int index) {
        // Index -1 (not found) maps to 0; any other index is compared with the positions of ids 5
        // and 17.
        int tmpPriority;
        if (index == -1) {
            tmpPriority = 0;
        } else if (index < EventList.eventIds.indexOf(new Integer(5))) {
            tmpPriority = 2;
        } else if (index < EventList.eventIds.indexOf(new Integer(17))) {
            tmpPriority = 1;
        } else {
            tmpPriority = 0;
        }
        return tmpPriority;
    }

    // Event id at a position in eventIds, or -1 when out of range.
    public static int getEventIdAt(final int index) {
        int tmp = -1;
        // Negative and too large indexes both give -1 instead of throwing.
        if (index >= 0 && index < EventList.eventIds.size()) {
            tmp = ((Integer) EventList.eventIds.get(index)).intValue();
        }
        return tmp;
    }

    /**
     * True when the id lies between 17 and 6, or between 302 and 316, by list position and
     * inclusive. An unknown id has index -1, which is below both lower bounds, so the result is
     * false.
     */
    public static boolean isInSpecialRange(final int evId) {
        boolean isInSpecialRange = false;
        int tmpInt;
        if ((tmpInt = EventList.eventIds.indexOf(new Integer(evId))) >= EventList.eventIds.indexOf(new Integer(17))
                && tmpInt <= EventList.eventIds.indexOf(new Integer(6))) {
            isInSpecialRange = true;
        } else if (tmpInt >= EventList.eventIds.indexOf(new Integer(302))
                && tmpInt <= EventList.eventIds.indexOf(new Integer(316))) {
            isInSpecialRange = true;
        }
        return isInSpecialRange;
    }

    /**
     * Ids in the general list use the index priority. Otherwise, comm ids before 402 get 2, and
     * the other comm ids are compared against the position of 401 in commEventIds.
     */
    public static int getCommPriority(final int id) {
        int tmpPriority = 0;
        int tmpInt;
        if ((tmpInt = EventList.eventIds.indexOf(new Integer(id))) == -1) {
            if ((tmpInt = EventList.commEventIds.indexOf(new Integer(id))) != -1) {
                // Comm ids listed before 402 (418 to 425, 417 and 409 to 416) get priority 2.
                if (tmpInt < EventList.commEventIds.indexOf(new Integer(402))) {
                    tmpPriority = 2;
                } else if (tmpInt < EventList.commEventIds.indexOf(new Integer(401))) {
                    tmpPriority = 1;
                } else {
                    tmpPriority = 0;
                }
            }
        } else {
            tmpPriority = getIndexPriority(tmpInt);
        }
        return tmpPriority;
    }

    /** How many times each event id has been written to the event log since the agent started. */
    private static final HashMap recordCounts = new HashMap();

    /** Counts one writing of the event to the event log. */
    public static void countRecord(final int epId) {
        synchronized (recordCounts) {
            recordCounts.put(new Integer(epId), new Integer(countFor(epId) + 1));
        }
    }

    /** How many times the event has been written to the event log since the agent started. */
    public static int countFor(final int epId) {
        synchronized (recordCounts) {
            final Object count = recordCounts.get(new Integer(epId));
            return count == null ? 0 : ((Integer) count).intValue();
        }
    }

    /** Events of priority 1 or 2 (warnings and alarms) are pushed to the apps. */
    public static boolean isPushable(final int epId) {
        return getPriority(epId) > 0;
    }
}
