package com.fenvarix.amazinglash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.pojos.LocationsGroupsVO;
import com.fenvarix.amazinglash.pojos.LocationsSalonsVO;

import java.util.ArrayList;

/**
 * One row per location group: the group's check box, then a check box for each of its locations.
 * Ticking writes "1"/"0" into the VOs' checked and passes a copy of the list to the listener.
 * A group is ticked while any of its locations is, as SettingsNew reads the server's list. The
 * first row, "All Locations", has no locations of its own: ticking it sets every location, and
 * it is ticked while every location is.
 */
public class SalonGroupLocationsAdapter extends RecyclerView.Adapter<SalonGroupLocationsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ArrayList<LocationsGroupsVO> groupsVOArrayList, int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private ArrayList<LocationsGroupsVO> items = new ArrayList<>();

    public SalonGroupLocationsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps a copy of the list, and hands out copies, so a caller clearing its own list does
     * not empty this one.
     */
    public void updateItems(ArrayList<LocationsGroupsVO> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.salon_group_location_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clicks find their row through the group itself: after notifyDataSetChanged a holder
        // has no adapter position until the next layout. A group no longer listed is ignored.
        final LocationsGroupsVO group = items.get(position);
        holder.groupCheck.setText(group.getGroupCity());
        holder.groupCheck.setChecked("1".equals(group.getChecked()));
        holder.groupCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = items.indexOf(group);
                if (at < 0) {
                    return;
                }
                String checked = ((CheckBox) v).isChecked() ? "1" : "0";
                if (isAllLocations(at)) {
                    for (LocationsGroupsVO each : items) {
                        setGroup(each, checked);
                    }
                } else {
                    setGroup(group, checked);
                }
                changed(at);
            }
        });

        holder.locations.removeAllViews();
        ArrayList<LocationsSalonsVO> salons = group.getLocationsSalonsVOList();
        if (salons == null) {
            return;
        }
        for (final LocationsSalonsVO salon : salons) {
            CheckBox locationCheck = (CheckBox) LayoutInflater.from(context)
                    .inflate(R.layout.salon_location_item, holder.locations, false);
            locationCheck.setText(salon.getLocation_name());
            locationCheck.setChecked("1".equals(salon.getChecked()));
            locationCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!items.contains(group)) {
                        return;
                    }
                    salon.setChecked(((CheckBox) v).isChecked() ? "1" : "0");
                    group.setChecked(anyChecked(group) ? "1" : "0");
                    changed(items.indexOf(group));
                }
            });
            holder.locations.addView(locationCheck);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isAllLocations(int position) {
        ArrayList<LocationsSalonsVO> salons = items.get(position).getLocationsSalonsVOList();
        return position == 0 && (salons == null || salons.isEmpty());
    }

    private void setGroup(LocationsGroupsVO group, String checked) {
        group.setChecked(checked);
        if (group.getLocationsSalonsVOList() != null) {
            for (LocationsSalonsVO salon : group.getLocationsSalonsVOList()) {
                salon.setChecked(checked);
            }
        }
    }

    private boolean anyChecked(LocationsGroupsVO group) {
        for (LocationsSalonsVO salon : group.getLocationsSalonsVOList()) {
            if ("1".equals(salon.getChecked())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings "All Locations" in line with the locations, redraws and calls back.
     */
    private void changed(int position) {
        if (!items.isEmpty() && isAllLocations(0)) {
            boolean all = true;
            boolean any = false;
            for (LocationsGroupsVO group : items) {
                if (group.getLocationsSalonsVOList() == null) {
                    continue;
                }
                for (LocationsSalonsVO salon : group.getLocationsSalonsVOList()) {
                    any = true;
                    all = all && "1".equals(salon.getChecked());
                }
            }
            if (any) {
                items.get(0).setChecked(all ? "1" : "0");
            }
        }
        notifyDataSetChanged();
        listener.onItemClick(new ArrayList<>(items), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox groupCheck;
        final LinearLayout locations;

        public ViewHolder(View itemView) {
            super(itemView);
            groupCheck = itemView.findViewById(R.id.group_check);
            locations = itemView.findViewById(R.id.locations);
        }
    }
}
