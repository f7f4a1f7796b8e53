/*
 * Callback from the date grid adapter, passing the tapped cell's index and date.
 */
package com.fenvarix.amazinglash.CustomCalender;

import java.util.Date;

public interface OnCalenderClickLisener {
    void onCalenderClick(int position,Date date);
}
