/*
 * Lists images with a name and description under each, from three static lists kept index by
 * index. When started without module_id it shows the lists as another screen left them; with
 * module_id it asks the server for that gallery module and showModule replaces the lists with the
 * reply. The adapter reads the static fields on every call, so the new lists are picked up by
 * notifyDataSetChanged.
 */
package com.fenvarix.amazinglash.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the images of its static lists (a staff member's portfolio), or, when started for a
 * gallery module (extras title and module_id), that module's images from the server.
 */
public class GalleryUrlActivity extends Activity {

    /**
     * Three parallel lists: entry i of each describes the same image, so they must always have the
     * same length.
     */
    public static ArrayList<String> items = new ArrayList<>(), itemNames = new ArrayList<>(), itemdesc = new ArrayList<>();
    /**
     * Reads the static fields on each call rather than keeping references, so reassigning them in
     * showModule takes effect.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            View row = getLayoutInflater().inflate(R.layout.stafflist_item, parent, false);
            ((TextView) row.findViewById(R.id.name)).setText(itemNames.get(position));
            ((TextView) row.findViewById(R.id.designation)).setText(itemdesc.get(position));
            // Shows the loading icon until Picasso has the image URL's picture.
            Picasso.get().load(items.get(position)).placeholder(R.drawable.loading_icon).into((ImageView) row.findViewById(R.id.image));
            return row;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        // A screen started without a title extra is headed "My Works".
        String title = getIntent().getStringExtra("title");
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, title == null ? "My Works" : title);
        ((ListView) findViewById(R.id.listView1)).setAdapter(adapter);
        // Without module_id there is no fetch, and whatever the static lists hold is shown.
        if (getIntent().hasExtra("module_id")) {
            // The path is the gallery base, the salon id from preferences, "/" and the module id,
            // which is 0 when the extra is not an int.
            String url = Globals.URL_GALLERY_DYN + Globals.loadSalonIdFromSP(this) + "/" + getIntent().getIntExtra("module_id", 0);
            Utils.makeServiceCall(this, url, null, this::showModule);
        }
    }

    private void showModule(String response) {
        // Fresh lists before parsing, so a reply that fails to parse leaves the screen empty
        // rather than showing the old entries.
        items = new ArrayList<>();
        itemNames = new ArrayList<>();
        itemdesc = new ArrayList<>();
        try {
            JSONArray images = new JSONArray(response);
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                // image is required: a missing key throws and ends the loop, keeping the entries
                // read so far; name and desc default to "".
                items.add(image.getString("image"));
                itemNames.add(image.optString("name"));
                itemdesc.add(image.optString("desc"));
            }
        } catch (JSONException e) {
            Utils.log(this, e.getMessage());
        }
        adapter.notifyDataSetChanged();
        // An empty result shows an alert and leaves the screen.
        if (items.isEmpty()) Utils.showIosAlertAndGoBack(this, "Gallery", "No Gallery found.");
    }
}
