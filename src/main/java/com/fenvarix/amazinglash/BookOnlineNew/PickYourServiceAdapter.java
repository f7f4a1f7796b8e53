/*
 * Shows a list of service names as clickable text rows in a RecyclerView and reports taps back
 * through a Clickserviceinterface listener. The caller passes in strings with updateItems, which
 * redraws every row. Each holder inflates item_root_rv_layout and binds the string at its position
 * into tv_item. The listener must be set with setClickserviceinterface before the first tap,
 * because the holder's click handler calls it directly.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.List;

public class PickYourServiceAdapter extends RecyclerView.Adapter<PickYourServiceAdapter.MyHolder> {

    private List<String> services = new ArrayList<>();
    private Context context;
    Clickserviceinterface clickserviceinterface;

    public PickYourServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_root_rv_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Log.i("NAME", services.get(position));
        holder.tv_item.setText(services.get(position));

    }


    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the next notify. The list must not be null, because getItemCount calls size on it.
     */
    public void updateItems(List<String> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public void setClickserviceinterface(Clickserviceinterface clickserviceinterface) {
        this.clickserviceinterface = clickserviceinterface;
    }



    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
         TextView tv_item;

        public MyHolder(View view) {
            super(view);

            tv_item = (TextView) view.findViewById(R.id.tv_item);
            // Only tv_item gets the listener, so taps on parts of the row outside the text view
            // are not reported.
            tv_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before layout, and that value is passed on unchanged.
            clickserviceinterface.onclickklist(v,getAdapterPosition());
        }
    }
}
