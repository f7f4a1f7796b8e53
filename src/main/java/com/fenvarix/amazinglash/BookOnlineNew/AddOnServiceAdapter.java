/*
 * Lists add-on services by their description and opens Stylist for the tapped one. AddOnServices
 * creates the adapter and passes the parsed list through updateItem. Each bind sets the row text
 * and a click listener that puts the row's service_iid into the Stylist intent.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.List;

public class AddOnServiceAdapter extends RecyclerView.Adapter<AddOnServiceAdapter.MyHolder> {

    /**
     * Overwritten on every bind, so after a bind it holds only the most recently bound item.
     */
    AdOnSer addOnService;
    /**
     * The adapter keeps its own list, so clearing and refilling it in updateItem never changes the
     * caller's list.
     */
    private List<AdOnSer> addOnServices = new ArrayList<>();
    private Context context;

    public AddOnServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_on_service, parent, false);

        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // The context is taken from the row view, so the Stylist launch uses the context the row
        // is attached to.
        final Context context = holder.itemView.getContext();
        addOnService = addOnServices.get(position);

        Log.i("NAME", String.valueOf(addOnServices.get(position).getServiceCdescript()));

        holder.tv_item.setText(addOnService.getServiceCdescript());
        // keep the item bound to this row, the field holds the last bound one
        final AdOnSer boundService = addOnService;
        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stylist receives only the service_iid extra. No other field of the item is
                // passed along.
                Intent i = new Intent(context, Stylist.class);
                i.putExtra("service_iid", boundService.getServiceIid());
                context.startActivity(i);
            }
        });

    }


    /**
     * Replaces the whole content with a copy of items and redraws every row. Passing an empty list
     * clears the view.
     */
    public void updateItem(List<AdOnSer> items) {
        this.addOnServices.clear();
        this.addOnServices.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return addOnServices.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_item;

        public MyHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }
}
