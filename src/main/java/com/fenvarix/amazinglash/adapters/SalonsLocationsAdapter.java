/*
 * Keeps a context and a click listener, builds a TextView holder when asked, and reports a count
 * of zero, so a RecyclerView using it lays out no rows and binds nothing.
 */
package com.fenvarix.amazinglash.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of single salons. SettingsNew creates it but shows its groups through
 * SalonGroupLocationsAdapter, so it holds no rows.
 */
public class SalonsLocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final OnItemClickListener listener;

    public SalonsLocationsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, which is why this is an empty anonymous subclass;
        // the TextView is built from the stored context rather than from the parent.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
