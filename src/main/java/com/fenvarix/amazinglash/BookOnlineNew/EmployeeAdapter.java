/*
 * Shows a list of service providers in a RecyclerView, one row per provider displaying its first
 * name. updateItem replaces the whole backing list and redraws every row, while getItemCount and
 * onBindViewHolder read from that same list, so positions always index into the latest data. Each
 * row is inflated from item_stylist, and its holder caches the name TextView.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyHolder>{

    private List<Serviceprovider> serviceproviders = new ArrayList<>();
    private Context context;
    Serviceprovider serviceprovider;

    public EmployeeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stylist, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Context context = holder.itemView.getContext();

        serviceprovider = serviceproviders.get(position);
        Log.i("NAME", String.valueOf(serviceproviders.get(position).getFirstname()));

        // A null first name clears the row's text, so a recycled row shows no earlier name.
        if (serviceproviders.get(position).getFirstname() != null) {
            holder.tv_item_stylist_name.setText(serviceproviders.get(position).getFirstname());
        } else {
            holder.tv_item_stylist_name.setText("");
        }
    }

    /**
     * Clears and then copies, so the adapter keeps its own list rather than the caller's; an empty
     * response leaves no rows. Call it on the main thread, because it notifies the RecyclerView.
     */
    public void updateItem(List<Serviceprovider> response) {
        this.serviceproviders.clear();
        this.serviceproviders.addAll(response);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return serviceproviders.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_item_stylist_name;

        public MyHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so binding does not search the view tree on every scroll.
            tv_item_stylist_name = itemView.findViewById(R.id.tv_item_stylist_name);
        }
    }
}
