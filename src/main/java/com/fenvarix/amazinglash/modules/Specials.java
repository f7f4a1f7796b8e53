/*
 * Loads one specials module from the server and shows each special in a staff-list row with title,
 * text and image. Missing fields read as "", so every row has all three keys. The image column
 * goes through an overridden setViewImage that loads the URL with Picasso.
 */
package com.fenvarix.amazinglash.modules;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A specials module of the salon (extras title and module_id): its specials from the server, each
 * with its title, its text and its image where it has one.
 */
public class Specials extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getIntent().getStringExtra("title"));
        // The path is the specials base, the salon id from preferences, "/" and the module id,
        // which is 0 when the extra is not an int.
        String url = Globals.URL_SPECIALS_DYN + Globals.loadSalonIdFromSP(this) + "/" + getIntent().getIntExtra("module_id", 0);
        Utils.makeServiceCall(this, url, null, this::show);
    }

    private void show(String response) {
        List<Map<String, String>> specials = new ArrayList<>();
        try {
            // If parsing fails midway, the specials read before the error are still shown.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject special = array.getJSONObject(i);
                Map<String, String> row = new HashMap<>();
                // optString gives "" for a missing key.
                for (String key : new String[]{"title", "description", "image"}) row.put(key, special.optString(key));
                specials.add(row);
            }
        } catch (JSONException e) {
            Utils.log(this, e.getMessage());
        }
        // The adapter is still set after the alert, with no rows.
        if (specials.isEmpty()) Utils.showIosAlert(this, "", "No data Found.");
        ((ListView) findViewById(R.id.listView1)).setAdapter(new SimpleAdapter(this, specials, R.layout.stafflist_item,
                new String[]{"title", "description", "image"}, new int[]{R.id.name, R.id.designation, R.id.image}) {
            // SimpleAdapter would treat this string as a resource id or URI; here it is a URL for
            // Picasso, and an empty one loads nothing.
            @Override
            public void setViewImage(ImageView view, String image) {
                if (!image.isEmpty()) Picasso.get().load(image).placeholder(R.drawable.loading_icon).into(view);
            }
        });
    }
}
