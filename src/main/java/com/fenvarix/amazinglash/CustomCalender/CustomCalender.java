/*
 * Shows a month or two-week grid of dates with a month-and-year heading, arrow buttons, horizontal
 * flings and a show more/less toggle, and reports each accepted tap to the hosting context. init
 * inflates the layout, wires the controls, casts the context to OnCalenderLisener and builds the
 * first grid. Every control then changes currentDate, DAYS_COUNT or the swipekee flag and calls
 * updateCalendar to rebuild the cells and selection flags. The adapter reports taps back through
 * onCalenderClick, which updates the selected date and the flag list that the adapter shares with
 * this view.
 */
package com.fenvarix.amazinglash.CustomCalender;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomCalender extends LinearLayout implements OnCalenderClickLisener, GestureDetector.OnGestureListener {

    RecyclerView recyclerView;
    TextView monthandyear,show;
    ImageView showI;
    LinearLayout linearLayout;
    /**
     * Anchor for the month shown by arrows and flings. It moves one month at a time and keeps the
     * time of day from construction, which grid cells built from it carry.
     */
    Calendar currentDate = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Number of cells in the grid. It starts at 42 (six weeks, enough for any month), stays 42 on
     * "Show more" and becomes 14 (two weeks) on "Show less".
     */
    private int DAYS_COUNT = 42;

    CustCalenderAdapter adapter;
    OnCalenderLisener calenderLisener;
    /**
     * Selected date. It is first set while building the initial grid, to the cell matching
     * currentDate, then replaced by each accepted tap.
     */
    private Date clickdate;
    /**
     * Selection flags, one per grid cell. The same list object is handed to the adapter on every
     * rebuild, so changes made here show in the grid after notifyDataSetChanged.
     */
    ArrayList<Boolean> booleanArrayList = new ArrayList<>();
    int swipe_position=0;
    GestureDetector gestureDetector;
    int clicktype=0;

    Context context;
    /**
     * When swipekee is true, the next rebuild uses currentDate instead of the selected date, and
     * updateCalendar clears it. for_first is true from init until that first build finishes.
     */
    boolean swipekee,for_first=false;

    public CustomCalender(Context context) {
        super(context);
        init(context);
    }

    public CustomCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Views are looked up and the adapter attached before the first updateCalendar, which needs
     * them. The context must implement OnCalenderLisener, or the cast throws ClassCastException.
     */
    public void init(final Context context) {
        this.context = context;
        for_first=true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calender, this);
        gestureDetector= new GestureDetector(context,this);


        linearLayout= findViewById(R.id.linear_show);
        show= findViewById(R.id.textshow);
        showI= findViewById(R.id.imageshow);

        findViewById(R.id.monthd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The test compares full instants. On the starting month, currentDate is a little
                // earlier than now, so going back is refused; after one step forward it is later
                // than now, so one step back is allowed.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());

                // only go back while the shown month is not before now
                if(currentDate.getTime().equals(c.getTime()) || currentDate.getTime().after(c.getTime()) )
                {
                    swipekee=true;
                    currentDate.add(Calendar.MONTH, -1);
                    updateCalendar();

                }



            }
        });
        findViewById(R.id.monthi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                swipekee=true;
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar();
            }
        });
        linearLayout.setVisibility(GONE);
        // The label text holds the toggle state. Both branches rebuild with swipekee false, so the
        // grid is anchored on the selected date: its month for 42 cells, its week for 14.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(show.getText().toString().equals("Show more"))
                {
                    show.setText("Show less");
                    showI.setRotation(90.0f);
                    DAYS_COUNT=42;
                    updateCalendar();
                    swipekee=false;
                }
                else
                {
                    show.setText("Show more");
                    showI.setRotation(270.0f);
                    DAYS_COUNT=14;
                    updateCalendar();
                    swipekee=false;
                }
            }
        });
        monthandyear = (TextView) findViewById(R.id.monthandyear);
        recyclerView = (RecyclerView) findViewById(R.id.calender_recycler);
        adapter = new CustCalenderAdapter(context);
        calenderLisener = (OnCalenderLisener) context;
        // Seven columns, so each row of cells is one week starting on Sunday.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        adapter.setOnCalenderClickLisener(this);
        recyclerView.setAdapter(adapter);


        updateCalendar();


    }

    /**
     * Rebuilds the cell dates and selection flags, hands them to the adapter and sets the heading.
     */
    private void updateCalendar() {
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = null;

        // The base date is currentDate on the first build or after an arrow or fling. Otherwise it
        // is the selected date, so the show more/less toggle reopens around it.
        if (!for_first && clickdate != null) {

            if (!swipekee) {
                // English weeks start on Sunday, as the two-week grid below needs.
                calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTime(clickdate);
                calendar = (Calendar) calendar.clone();
            } else {
                calendar = (Calendar) currentDate.clone();
            }
        } else {
            calendar = (Calendar) currentDate.clone();

        }

        // Example for 42 cells: if the 1st falls on a Wednesday, DAY_OF_WEEK is 4, so the later
        // step moves back 3 days to the Sunday before. For 14 cells the base is already a Sunday
        // and moves back 0 days.
        if(DAYS_COUNT==14) {
//            value in sun mon tue wed thu fri sat    1 2 3 4 5 6 7
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);

        }
        else {
            calendar.set(Calendar.DATE, 1);
        }

        // start the grid on the first day of that week
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        int cont = 0;
        // Matches below compare toString(), which includes time to the second. Cells carry the
        // base calendar's time of day, so a cell matches only when that time equals the other
        // Date's.
        // currentDate was taken at construction, so the first build always finds its cell.
        Date date = currentDate.getTime();
        booleanArrayList.clear();
        // Each pass adds one day and one flag, keeping both lists the same length and order. After
        // the first build, the flag marks the selected date; during it, the cell equal to
        // currentDate is marked and becomes the selected date.
        while (cells.size() < DAYS_COUNT) {
            Log.d("MainActivity", "updateCalendar: " + cont);
            Log.d("MainActivity", "updateCalendar: " + calendar.getTime().getDate() + "  " + date.getDate());

            if (!for_first && clickdate!=null)
            {
                Log.d("MainActivity", "clickdate  "+clickdate);
                Log.d("MainActivity", "clickdate  cal"+calendar.getTime());
                if (calendar.getTime().toString().equals(clickdate.toString()))
                {
                    booleanArrayList.add( true);
                }
                else {
                    booleanArrayList.add( false);

                }
            }
            else if (calendar.getTime().toString().equals(date.toString()))
            {
                booleanArrayList.add( true);
                clickdate = calendar.getTime();
            }
            else {
                booleanArrayList.add( false);

            }
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            cont++;
            Log.d("MainActivity", "updateCalendar: cells size " + cells.size());
            Log.d("MainActivity", "updateCalendar: calender size " + booleanArrayList.size());
        }

        // From here on, rebuilds mark the selected date instead of currentDate.
        for_first=false;
        adapter.setCalData(cells, booleanArrayList);
        adapter.notifyDataSetChanged();
        SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy");
        // With a selection and no month step, the heading follows the selected date. After an
        // arrow or fling it follows currentDate, which is also the grid's base, so heading and
        // grid agree.
        if (clickdate!=null && !swipekee) {

            Calendar now = Calendar.getInstance();
            now.setTime(clickdate);
            monthandyear.setText(monthYearFormat.format(now.getTime()));
        } else {

            if (!swipekee) {
                try {
                    Calendar now = Calendar.getInstance();
                    now.setTime(clickdate);
                    monthandyear.setText(monthYearFormat.format(now.getTime()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                monthandyear.setText(monthYearFormat.format(currentDate.getTime()));
            }
        }
        // Cleared so the next rebuild, for example from the toggle, anchors on the selected date
        // again.
        swipekee = false;

    }

    @Override
    public void onCalenderClick(int position, Date date) {
        for (int i = 0; i < booleanArrayList.size(); i++) {
            booleanArrayList.set(i,false);
        }
        booleanArrayList.set(position, true);
        clickdate = date;
        Log.d("MainActivity", "onCalenderClick: clickdate  "+clickdate);
        calenderLisener.oncalender(date);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only onFling acts; the other gesture callbacks do nothing.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Only horizontal travel of more than 50 pixels counts. Example: down at x 400 and up at x 300
     * gives 100, a leftward fling that shows the next month. Flings are ignored in the two-week
     * view but are still reported as consumed.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if(motionEvent.getX()-motionEvent1.getX() >50)
        {
            if(DAYS_COUNT!=14) {
                swipekee=true;
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar();
                Log.d("MainActivity", "onFling: RIGHT" + swipe_position);
            }
            return true;
        }
        else if( (motionEvent1.getX() - motionEvent.getX())>50)
        {
            // Same guard as the back arrow: a previous month is shown only while currentDate is
            // not before now.
            if(DAYS_COUNT!=14) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());

                // only go back while the shown month is not before now
                if(currentDate.getTime().equals(c.getTime()) || currentDate.getTime().after(c.getTime()) )
                {
                    swipekee = true;
                    currentDate.add(Calendar.MONTH, -1);
                    updateCalendar();
                }
            }

            Log.d("MainActivity", "onFling:LEFT" + swipe_position);

        }

        return true;
    }

    /**
     * Every touch reaches the gesture detector before normal dispatch, so flings are seen even
     * when a child such as the grid handles the touch. The detector's result does not change
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
