package com.fenvarix.amazinglash.BookOnlineNew;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * getItemCount always returns 0, so RecyclerView never calls the create or bind methods. Attaching
 * this adapter shows an empty list.
 */
public class StylistAdapter extends RecyclerView.Adapter<StylistAdapter.MyGolder> {
    @Override
    public MyGolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyGolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }



    class MyGolder extends RecyclerView.ViewHolder{
        public MyGolder(View itemView) {
            super(itemView);
        }
    }
}
