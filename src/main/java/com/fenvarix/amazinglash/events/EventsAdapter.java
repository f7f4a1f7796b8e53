/*
 * Fills a two-line list row for each EventObj: the event name, then its start date reformatted for
 * display followed by the start and end times. It reads the list it was given by reference, so the
 * owner's changes show once the view is told to refresh.
 */
package com.fenvarix.amazinglash.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.amazinglash.constants.Globals;

import java.util.ArrayList;

/**
 * The event rows: the name, then the date and times.
 */
public class EventsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself, not a copy.
     */
    private final ArrayList<EventObj> events;

    public EventsAdapter(Context context, ArrayList<EventObj> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, since each row is the same platform two-line layout.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The date line is the start date, passed to Globals.formatDateStr with source pattern
        // yyyy-MM-dd and display pattern MMM dd, yyyy, then ", start - end"; the end date is not
        // shown.
        EventObj event = events.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(event.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(Globals.formatDateStr(event.getStartDate(), "yyyy-MM-dd",
                "MMM dd, yyyy") + ", " + event.getStartTime() + " - " + event.getEndTime());
        return row;
    }
}
