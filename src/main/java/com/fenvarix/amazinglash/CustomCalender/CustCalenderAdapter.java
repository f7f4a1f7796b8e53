/*
 * Binds a list of dates to day cells in a RecyclerView grid, styling each cell by whether it is
 * selected and how it relates to the current day, and reporting taps on today or later dates. The
 * owner supplies parallel date and selection lists through setCalData and a click listener through
 * setOnCalenderClickLisener. Both must be in place before binding or tapping. The selection list
 * must be at least as long as the date list, because getItemCount counts only dates.
 */
package com.fenvarix.amazinglash.CustomCalender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.Date;

public class CustCalenderAdapter extends RecyclerView.Adapter<CustCalenderAdapter.CCViewHolder> {
    /**
     * Parallel to selectedList: index i of each list describes the same cell.
     */
    ArrayList<Date> dateArrayList = new ArrayList<>();
    ArrayList<Boolean> selectedList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    OnCalenderClickLisener onCalenderClickLisener;

    public CustCalenderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cust_single_date, parent, false);
        return new CCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CCViewHolder holder, int position) {
      final Date date = dateArrayList.get(position);
        final Boolean selected = selectedList.get(position);
        final Date today = new Date();
        // Holders are recycled, so background, weight and color are reset before styling;
        // otherwise a cell could keep another cell's selected or today look.
        holder.linearLayout.setBackground(null);
        holder.textView.setTypeface(null, Typeface.NORMAL);
        holder.textView.setTextColor(Color.parseColor("#ED1556"));

        if (selected) {
            Log.d("MainActivity", "onBindViewHolder: " + position);
            holder.linearLayout.setBackgroundResource(R.drawable.cust_calender_square_blue);
            holder.textView.setTypeface(null, Typeface.BOLD);
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Unselected cells in the current month keep the base color when earlier than today,
            // and also when later, since no branch handles later days; today gets the brown square
            // in bold. Example: with today the 15th, cells 10 and 20 of this month stay
            // base-colored, while any cell from another month takes the other color.
            if (date.getMonth() == today.getMonth() && date.getYear() == today.getYear()) {
                if (date.getDate() < today.getDate()) {
                    holder.textView.setTextColor(Color.parseColor("#ED1556"));
                } else if (date.getDate() == today.getDate()) {
                    holder.linearLayout.setBackgroundResource(R.drawable.cust_calender_square_brown);
                    holder.textView.setTypeface(null, Typeface.BOLD);
                    holder.textView.setTextColor(Color.parseColor("#78ed1556"));
                }
            } else {
                holder.textView.setTextColor(Color.parseColor("#78ed1556"));
            }
        }

        // Taps on dates before today do nothing. The listener receives the bound position and the
        // date now at that index, so it must be set before the first tap.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared against the moment this cell was bound. The second test matches today's
                // own cell.
                if (date.after(today) || (date.getDate() == today.getDate()
                        && date.getMonth() == today.getMonth() && date.getYear() == today.getYear())) {
                    onCalenderClickLisener.onCalenderClick(position, dateArrayList.get(position));
                }
            }
        });


        // Shows only the day of the month, for example 7 for any 7th.
        holder.textView.setText(String.valueOf(date.getDate()));


    }

    @Override
    public int getItemCount() {
        return dateArrayList.size();
    }

    /**
     * Stores the given lists themselves, not copies, so later changes the caller makes to them
     * show on the next bind; the caller must then call notifyDataSetChanged.
     */
    public void setCalData(ArrayList<Date> dateArrayList,ArrayList<Boolean> selectedList) {
        this.dateArrayList = dateArrayList;
        this.selectedList=selectedList;
    }

    class CCViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;

        /**
         * Looks up the text and container views once per holder so each bind reuses them.
         */
        public CCViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.date_value);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
    }

    public void setOnCalenderClickLisener(OnCalenderClickLisener onCalenderClickLisener) {
        this.onCalenderClickLisener = onCalenderClickLisener;

    }
}
