/*
 * Builds the day cells of a month grid for a calendar view and draws each one as a centred
 * TextView. refreshDays walks from the Sunday on or before the 1st of the month and stops at the
 * first week boundary after the month ends, so the grid always has whole weeks. getView greys the
 * days that fall outside the month and marks any day whose date is in items. The cell dates live
 * in the static dayString, which every refreshDays replaces and which getCount, getItem and
 * getView all read.
 */
package com.fenvarix.amazinglash.events;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid: whole weeks from Sunday, the trailing days of the previous month first and the
 * leading days of the next month last. Each cell's date (yyyy-MM-dd) is in dayString; days that
 * are in items (the event dates) are marked.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Static, so each refreshDays of any instance replaces it with a new list, and the adapter
     * methods read the list built most recently.
     */
    public static List<String> dayString = new ArrayList<>();
    private final Context context;
    /**
     * Held by reference and never changed here; refreshDays works on a clone, and getView reads
     * its year and month to decide which cells belong to the month.
     */
    private final GregorianCalendar month;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private ArrayList<String> items = new ArrayList<>();
    private View selected;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /**
     * Takes a copy, so later changes to the caller's list are not seen; it does not call
     * notifyDataSetChanged, so the marks change only when the cells are next drawn.
     */
    public void setItems(ArrayList<String> items) {
        this.items = new ArrayList<>(items);
    }

    /**
     * Called by the constructor; call it again after the month changes, then notify the view.
     */
    public void refreshDays() {
        dayString = new ArrayList<>();
        // A clone, because the steps below move the date day by day and must not move the shared
        // month.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int thisMonth = day.get(Calendar.MONTH);
        // Steps back to Sunday: a 1st on a Wednesday has DAY_OF_WEEK 4, so it adds 1 - 4 = -3
        // days; a 1st on a Sunday adds 0.
        day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Keeps going until a week is complete and the date has left the month; the isEmpty check
        // starts the loop when the first cell is a day of the previous month. A 30-day month
        // starting on a Wednesday gives 3 + 30 = 33 cells, padded to 35.
        while (dayString.size() % 7 != 0 || day.get(Calendar.MONTH) == thisMonth || dayString.isEmpty()) {
            dayString.add(format.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    /**
     * Keeps a single view selected by clearing the previous one first; view must not be null.
     */
    public View setSelected(View view) {
        if (selected != null) selected.setSelected(false);
        selected = view;
        view.setSelected(true);
        return view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell is made here as a TextView, so a recycled view can be cast safely.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
        String date = dayString.get(position);
        // Compares the first 8 characters, the "yyyy-MM-" part, so year and month must both match.
        boolean inMonth = date.startsWith(format.format(month.getTime()).substring(0, 8));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        // Parsing drops the leading zero, so "07" is shown as 7.
        cell.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        cell.setTextColor(context.getColor(inMonth ? R.color.home_text : R.color.calendar_other_month));
        // A linear search of items by the exact yyyy-MM-dd string.
        cell.setBackgroundResource(items.contains(date) ? R.drawable.calendar_event_day : R.drawable.calendar_day);
        return cell;
    }
}
