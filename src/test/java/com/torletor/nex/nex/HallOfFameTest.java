/*
 * Checks the ordinal suffix in HallOfFame's date text for days of March 2019. Days 11 to 13 take
 * "th" even though they end in 1, 2 and 3, while 1, 22, 3 and 31 take st, nd, rd and st.
 */
package com.torletor.nex.nex;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameTest {

    /**
     * Formats the given day of March 2019. GregorianCalendar months are zero-based, so the
     * Calendar.MARCH constant is used rather than the literal 3.
     */
    private static String on(int day) {
        return HallOfFame.getCustomDateString(new GregorianCalendar(2019, Calendar.MARCH, day).getTime());
    }

    @Test
    public void suffixFollowsTheDayWithElevenToThirteenTakingTh() {
        // The default locale is pinned to US so that the English month names in the expected
        // strings hold. It is restored in finally so that later tests see the original locale.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("March 1st, 2019", on(1));
            assertEquals("March 22nd, 2019", on(22));
            assertEquals("March 3rd, 2019", on(3));
            assertEquals("March 11th, 2019", on(11));
            assertEquals("March 12th, 2019", on(12));
            assertEquals("March 13th, 2019", on(13));
            assertEquals("March 31st, 2019", on(31));
            assertEquals("March 20th, 2019", on(20));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
