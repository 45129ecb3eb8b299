/*
 * Checks, for each wmenu_day from 0 to 6, that OrderManager turns the bowl's weekday into a date
 * within the coming week and joins it with the take time.
 */
package com.norrevan.food;

import com.norrevan.core.OrderManager;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Menu;
import com.norrevan.model.cookhouse.domain.Wmenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /** Whatever today is, each weekday's tab books the next date that has that weekday. */
    @Test
    public void eachWeekdayTabBooksItsNextDate() throws Exception {
        OrderManager manager = OrderManager.getInstance();
        Calendar today = Calendar.getInstance();
        for (int day = 0; day < 7; day++) {
            // The manager is a singleton, so it is cleared on each pass to leave only this day's
            // dish, and cleared again after the loop.
            manager.clear();
            Wmenu wmenu = new Wmenu();
            wmenu.wmenu_id = "1" + day;
            wmenu.wmenu_supply_id = "1";
            wmenu.wmenu_day = String.valueOf(day);
            wmenu.menu = new Menu();
            manager.add(wmenu, new Cookhouse());
            manager.setTake_time("11:30");

            Calendar booked = Calendar.getInstance();
            booked.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(manager.getDateByWeek()));
            // DAY_OF_WEEK is 1 for Sunday, so wmenu_day 0 must map to a Sunday and 6 to a
            // Saturday.
            assertEquals(day, booked.get(Calendar.DAY_OF_WEEK) - 1);
            // Adding 366 before the modulo keeps the gap from going negative across a year end:
            // today at day 100 and a booking at day 104 give 4, while today at 364 and a booking
            // at day 3 give (3 - 364 + 366) % 366 = 5.
            int ahead = (booked.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) + 366) % 366;
            assertTrue("days ahead: " + ahead, ahead <= 6);
            assertEquals(manager.getDateByWeek() + " 11:30", manager.getFullTakeTime());
        }
        manager.clear();
    }
}
