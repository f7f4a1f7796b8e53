/*
 * Shows one event's title, description and optional image from the intent extras, and its Add to
 * Calendar button opens the system calendar's insert screen pre-filled with that event. The begin
 * and end times are extra strings that millis converts to epoch milliseconds when the button is
 * tapped.
 */
package com.fenvarix.amazinglash.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One event (extras title, desc, content, beginTime, endTime, image), with Add to Calendar.
 */
public class EventDesc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_desc);
        final Intent extras = getIntent();
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, extras.getStringExtra("title"));
        ((TextView) findViewById(R.id.event_desc)).setText(extras.getStringExtra("desc"));
        String image = extras.getStringExtra("image");
        // The image is optional; a null or empty extra leaves the ImageView as the layout defines
        // it.
        if (image != null && !image.isEmpty()) Picasso.get().load(image).into((ImageView) findViewById(R.id.event_image));
        // The extras are read at tap time from the intent captured in the lambda; the description
        // passed to the calendar is the content extra, not desc.
        findViewById(R.id.add_calendar).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, extras.getStringExtra("title"))
                .putExtra(CalendarContract.Events.DESCRIPTION, extras.getStringExtra("content"))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, millis(extras.getStringExtra("beginTime")))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, millis(extras.getStringExtra("endTime")))));
    }

    /**
     * "yyyy-MM-dd h:mm a" as the events list gives it, in milliseconds; 0 when it does not parse.
     */
    private static long millis(String dateTime) {
        try {
            // Locale.US, so the AM/PM marker is parsed in English; the text is read in the
            // device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            // The calendar then receives 0 for that time.
            return 0;
        }
    }
}
