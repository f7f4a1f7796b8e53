/*
 * Displays service providers in a RecyclerView, one item_stylist row per entry, showing only each
 * provider's first name. updateItem replaces the whole list and redraws every row. No click
 * listener is attached, so the rows are display-only.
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

public class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderAdapter.MyHolder> {
    Context context;
    private List<Serviceprovider> serviceproviders = new ArrayList<>();
    /**
     * Holds the provider bound most recently and is overwritten on every bind, so its value
     * follows scroll order, not any user choice.
     */
    Serviceprovider serviceprovider;

    public ServiceProviderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stylist, parent, false);
        return new MyHolder(view);
    }

    @Override

    public void onBindViewHolder(MyHolder holder, final int position) {
        Context context = holder.itemView.getContext();
            serviceprovider = serviceproviders.get(position);
        Log.i("NAME", serviceproviders.get(position).getFirstname());
        holder.tv_item_stylist_name.setText(serviceprovider.getFirstname());

    }


    @Override
    public int getItemCount() {
        return serviceproviders.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * alter the rows until updateItem is called again. The argument must not be null, because
     * addAll would throw.
     */
    public void updateItem(List<Serviceprovider> services) {
        serviceproviders.clear();
        serviceproviders.addAll(services);
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_item_stylist_name;

        public MyHolder(View view) {
            super(view);
            tv_item_stylist_name = (TextView) view.findViewById(R.id.tv_item_stylist_name);
        }
    }
}
