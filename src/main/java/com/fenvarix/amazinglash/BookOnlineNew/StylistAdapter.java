/*
 * Adapter that always reports zero items, so a RecyclerView using it shows no rows and never asks
 * it to create or bind holders. MyHolder only wraps the view it is given.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StylistAdapter extends RecyclerView.Adapter<StylistAdapter.MyHolder> {
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }



    class MyHolder extends RecyclerView.ViewHolder{
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
