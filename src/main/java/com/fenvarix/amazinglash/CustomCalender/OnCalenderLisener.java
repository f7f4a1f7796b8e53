/*
 * Callback the calendar's host context implements to receive each tapped date.
 */
package com.fenvarix.amazinglash.CustomCalender;

import java.util.Date;

public interface OnCalenderLisener {
    void oncalender(Date date);
}
