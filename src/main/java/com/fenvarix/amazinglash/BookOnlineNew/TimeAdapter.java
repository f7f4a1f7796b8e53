/*
 * Lists time slots in a RecyclerView. The checked slot is drawn with a highlighted background and
 * white text; the others use the list background with #ED1556 text. The caller fills the adapter
 * through setdata, which keeps the given list without notifying, so the caller must call a notify
 * method afterwards. Selection state lives in each Timelist's checked flag, which this class only
 * reads. Taps are sent to the OntimeClick listener with the adapter position, so the listener must
 * be set before the first tap.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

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
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
    OntimeClick ontimeClick;
    Context context;
    LayoutInflater inflater;
    List<PickYourService.Timelist> timelists = new ArrayList();
    public TimeAdapter(Context context) {
        this.context = context;
        // Built once from the constructor's context and reused for every row, instead of being
        // taken from the parent view.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cust_single_time, parent, false);
        return new TimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        PickYourService.Timelist timelist = timelists.get(position);
       // Resets background, typeface and colour first, so a recycled holder does not keep the
       // previous slot's style before the branch below applies the right one.
       holder.linearLayout.setBackground(null);
        holder.date_value.setTypeface(null, Typeface.NORMAL);
        holder.date_value.setTextColor(Color.parseColor("#ED1556"));
       if (timelist.checked) {
            Log.d("RotateBitmap", "onBindViewHolder: " + position);
            holder.linearLayout.setBackgroundResource(R.drawable.cust_calender_square_time);
            holder.date_value.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.linearLayout.setBackgroundResource(R.drawable.bg_book_online_list);
            holder.date_value.setTypeface(null, Typeface.NORMAL);
            holder.date_value.setTextColor(Color.parseColor("#ED1556"));
        }
        holder.date_value.setText(timelist.time);
    }

    @Override
    public int getItemCount() {
        return timelists.size();

    }

    public void setOntimeClick(OntimeClick ontimeClick) {
        this.ontimeClick = ontimeClick;

    }

    public interface OntimeClick {
        public void ontimeclick(View view, int position);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView date_value;
        LinearLayout linearLayout;
        public TimeViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            date_value = (TextView) itemView.findViewById(R.id.date_value);
            itemView.setOnClickListener(this);
            // The row and its inner layout both forward to the same onClick. The clickable layout
            // consumes a tap inside it, so each tap is reported once.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ontimeClick.ontimeclick(v, getAdapterPosition());
        }
    }

    public void setdata(List<PickYourService.Timelist> timelist) {
        timelists = timelist;
    }


}
