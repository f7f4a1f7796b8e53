/*
 * Shows notification settings with four toggle images (push, text, email, specials) and, while
 * push is on, a list of salon locations grouped by city for push notifications. Each toggle keeps
 * its state in its image tag as a drawable id. Tapping one flips it and posts the email and text
 * options to the salon's save URL, and a true status copies all four tags into REM_* preferences.
 * getLocations fetches the grouped locations, fills the list and, when the stored flag allows,
 * sends the server's checked ids back through defaultLocationSave. The save button posts the ids
 * of checked locations in checked groups, and the terms link fetches and shows the salon's terms
 * text.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvarix.amazinglash.adapters.SalonGroupLocationsAdapter;
import com.fenvarix.amazinglash.adapters.SalonsLocationsAdapter;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.customviews.CustomDialog;
import com.fenvarix.amazinglash.customviews.CustomProgressDialog;
import com.fenvarix.amazinglash.databinding.SettingsNewBinding;
import com.fenvarix.amazinglash.nearables.interfaces.ServiceResponseListener;
import com.fenvarix.amazinglash.pojos.LocationsGroupsVO;
import com.fenvarix.amazinglash.pojos.LocationsSalonsVO;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsNew extends Activity {


    private SalonsLocationsAdapter salonsLocationsAdapter;
    private SalonGroupLocationsAdapter salonGroupLocationsAdapter;
    private ArrayList<LocationsSalonsVO> salonsVOArrayList;
    private ArrayList<LocationsGroupsVO> groupsVOArrayList;
    /**
     * Holds the loginPushNotification preference. When it is "0" and push is on,
     * defaultLocationSave runs after the locations load.
     */
    private String defaultLocationStatus = "";
    private SettingsNewBinding binding;
    /**
     * Read from preferences in onCreate to draw the first state and, for remPush, to decide on the
     * default location save. Later taps read the image tags instead.
     */
    private boolean remPush, remText, remEmail, remSpecial;
    /**
     * Static, so it is shared across instances. getLocations sets it true for each response and
     * false when any location reports "0".
     */
    public static boolean allLocations = true;
    /**
     * Comma-separated ids of the locations the server reports as checked. getLocations fills it
     * and defaultLocationSave sends it.
     */
    private String savedSalonIds = "";

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void navigate(Context context) {
        context.startActivity(new Intent(context, SettingsNew.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_new);
        binding.setHandlerNew(this);
        binding.header.setActivityAndTitle(this, "Notification Settings");
        // A missing loginPushNotification value is stored as "0". On a first visit getLocations
        // then sees "0" and, if push is on, sends the default selection.
        defaultLocationStatus = Globals.loadPreferences(this, "loginPushNotification");
        if (defaultLocationStatus.equals("")) {
            Globals.savePreferences(this, "loginPushNotification", "0");
        }
        // loginSalonId is filled from the current salon id only when it is absent.
        if (Globals.loadPreferences(this, "loginSalonId").equals("")) {
            Globals.savePreferences(this, "loginSalonId", "" + Globals.loadSalonIdFromSP(this));
        }
        remPush = Globals.getPushPreference(this);
        remText = Globals.textPreference(this);
        remEmail = Globals.emailPreference(this);
        remSpecial = Globals.getSpecialGeoPreference(this);
        // setRecycleView must run before getLocations, because the response callback calls
        // updateItems on the adapter that setRecycleView creates.
        setRecycleView();
        updateUI();
        getLocations();
    }

    /**
     * Sets up a vertical list with a line divider, attaches the group adapter with an empty list
     * so the view can bind before data arrives, and wires the save button.
     */
    private void setRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        binding.recyclerViewSalons.setLayoutManager(layoutManager);
        binding.recyclerViewSalons.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = getDrawable(R.drawable.horizontal_line);
        divider.setDrawable(drawable);
        binding.recyclerViewSalons.addItemDecoration(divider);

        salonsLocationsAdapter = new SalonsLocationsAdapter(this, new SalonsLocationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        salonGroupLocationsAdapter = new SalonGroupLocationsAdapter(this, new SalonGroupLocationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<LocationsGroupsVO> groupsVOArrayList, int position) {
                // After a click the adapter hands back its list, and that list replaces the field,
                // so saveSelectedLocations reads the adapter's current checks. The old list is
                // cleared first.
                SettingsNew.this.groupsVOArrayList.clear();
                SettingsNew.this.groupsVOArrayList = groupsVOArrayList;
            }
        });

        salonGroupLocationsAdapter.updateItems(new ArrayList<LocationsGroupsVO>());
        binding.recyclerViewSalons.setAdapter(salonGroupLocationsAdapter);

        binding.locationSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectedLocations();
            }
        });
    }

    private void getLocations() {
        // The request carries the stored slc_id and the device token.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("slc_id", Globals.loadPreferences(SettingsNew.this, "slc_id"));
        map.put("token", ServerMethod.getUdid());

        // The URL ends with the salon id from preferences. The callback receives the raw reply
        // string.
        String statesUrl = "https://salon-api.example/wssaloninfo_states/salon_locations_city_wise/" + Globals.loadSalonIdFromSP(this);
        ServerMethod.makeServiceCallNotification(this, statesUrl, map, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String result) {
                try {
                    JSONObject jSonObj = new JSONObject(result);
                    // Each response starts a fresh list and resets allLocations, so a repeated
                    // response does not append to old groups.
                    groupsVOArrayList = new ArrayList<LocationsGroupsVO>();
                    allLocations = true;
                    boolean isEnabled = false;

                    // With a false or missing status no groups are built. The list then holds only
                    // "All Locations", checked because allLocations stays true.
                    if (jSonObj.optBoolean("status")) {
                        JSONArray array = jSonObj.getJSONArray("states");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            LocationsGroupsVO groupVo = new LocationsGroupsVO();
                            // Each group starts unchecked and becomes "1" if any of its locations
                            // is checked.
                            groupVo.setChecked("0");
                            groupVo.setGroupCity(object.optString("groupCity"));

                            JSONArray locations = object.getJSONArray("locations");
                            boolean groupChecked = false;
                            ArrayList<LocationsSalonsVO> locationsSalonsVOs = new ArrayList<>();
                            for (int j = 0; j < locations.length(); j++) {
                                JSONObject jsonObject = locations.optJSONObject(j);
                                LocationsSalonsVO locationsVo = new LocationsSalonsVO();
                                locationsVo.setGroupCity(jsonObject.optString("groupCity"));
                                locationsVo.setLocation_name(jsonObject.optString("location_name"));
                                locationsVo.setSalon_id(jsonObject.optString("salon_id"));
                                locationsVo.setSalon_name(jsonObject.optString("salon_name"));
                                locationsVo.setChecked(jsonObject.optString("checked"));

                                // Example: locations 12 "1", 15 "0" and 20 "1" make savedSalonIds
                                // "12,20" and set isEnabled and the group check. The "0" at 15
                                // clears allLocations, so "All Locations" shows unchecked.
                                if (locationsVo.getChecked().equals("1")) {
                                    if (savedSalonIds.isEmpty()) {
                                        savedSalonIds = locationsVo.getSalon_id();
                                    } else {
                                        savedSalonIds = savedSalonIds + "," + locationsVo.getSalon_id();
                                    }
                                    isEnabled = true;
                                }

                                // An empty checked value neither checks the group nor clears
                                // allLocations.
                                if (!TextUtils.isEmpty(locationsVo.getChecked()))
                                    if (!groupChecked && locationsVo.getChecked().equalsIgnoreCase("1"))
                                        groupChecked = true;
                                if (locationsVo.getChecked().equalsIgnoreCase("0")) {
                                    allLocations = false;
                                }

                                locationsSalonsVOs.add(locationsVo);
                            }
                            // Locations within a group are sorted by name, ignoring case.
                            Collections.sort(locationsSalonsVOs, new Comparator<LocationsSalonsVO>() {
                                @Override
                                public int compare(LocationsSalonsVO o1, LocationsSalonsVO o2) {
                                    return o1.getLocation_name().compareToIgnoreCase(o2.getLocation_name());
                                }
                            });

                            groupVo.setChecked(groupChecked ? "1" : "0");
                            groupVo.setLocationsSalonsVOList(locationsSalonsVOs);
                            groupsVOArrayList.add(groupVo);
                        }
                    }

                    // Groups are sorted by city, ignoring case.
                    Collections.sort(groupsVOArrayList, new Comparator<LocationsGroupsVO>() {
                        @Override
                        public int compare(LocationsGroupsVO o1, LocationsGroupsVO o2) {
                            return o1.getGroupCity().compareToIgnoreCase(o2.getGroupCity());
                        }
                    });

                    // "All Locations" entry always goes first
                    LocationsGroupsVO locationsGroupsVO = new LocationsGroupsVO();
                    locationsGroupsVO.setGroupCity("All Locations");
                    locationsGroupsVO.setLocationsSalonsVOList(new ArrayList<LocationsSalonsVO>());
                    // Checked only when no location reported "0".
                    locationsGroupsVO.setChecked(allLocations ? "1" : "0");
                    groupsVOArrayList.add(0, locationsGroupsVO);

                    salonGroupLocationsAdapter.updateItems(groupsVOArrayList);
                    Log.d("Salons", "Salon Ids:" + savedSalonIds);

                    defaultLocationStatus = Globals.loadPreferences(SettingsNew.this, "loginPushNotification");
                    // With the stored flag at "0" and push on, the server's own checked ids are
                    // posted back.
                    if (defaultLocationStatus.equals("0") && remPush) {
                        defaultLocationSave();
                    }

                    if (isEnabled && defaultLocationStatus.equals("")) {
                        Globals.savePreferences(SettingsNew.this, "loginPushNotification", "1");
                    }

                    Log.i("@@@@@@@@", "onCreate: -defaultLocationStatus---> " + defaultLocationStatus);
                    Log.i("@@@@@@@@", "onCreate: -remPush---> " + remPush);
                    Log.i("@@@@@@@@", "onCreate: -isEnabled---> " + isEnabled);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts savedSalonIds as the checked salons and stores loginPushNotification as "1" on status
     * 1, otherwise "0". Because getLocations only calls this while the flag is "0", a success
     * stops it from being sent on later visits.
     */
    private void defaultLocationSave() {
        HashMap<String, String> map = new HashMap<>();
        map.put("checked_salon", savedSalonIds);
        map.put("slc_id", Globals.loadPreferences(SettingsNew.this, "slc_id"));
        map.put("salon_id", "" + Globals.loadSalonIdFromSP(this));
        map.put("token", ServerMethod.getUdid());

        ServerMethod.makeServiceCallNotification(SettingsNew.this, Globals.SAVE_CLIENT_SETTINGS, map, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String res) {
                try {
                    JSONObject jSonObj = new JSONObject(res);
                    int status = jSonObj.optInt("status");

                    if (status == 1) {
                        Globals.savePreferences(SettingsNew.this, "loginPushNotification", "1");
                    } else {
                        Globals.savePreferences(SettingsNew.this, "loginPushNotification", "0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects only locations checked inside checked groups, skipping salon id "0". For example,
     * checked ids 12 and 15 give "12,15". "All Locations" has no location list, so it adds
     * nothing. If nothing is checked, an empty string is sent. Before the locations have loaded
     * there is nothing to save.
     */
    private void saveSelectedLocations() {
        if (groupsVOArrayList == null) return;
        String salonIds = "";
        for (int i = 0; i < groupsVOArrayList.size(); i++) {
            if (groupsVOArrayList.get(i).getChecked().equalsIgnoreCase("1")) {
                ArrayList<LocationsSalonsVO> arrayList = groupsVOArrayList.get(i).getLocationsSalonsVOList();
                for (int j = 0; j < arrayList.size(); j++) {
                    LocationsSalonsVO salonsVO = arrayList.get(j);
                    if (salonsVO.getChecked().equals("1"))
                        if (!salonsVO.getSalon_id().equals("0")) {
                            if (salonIds.isEmpty()) {
                                salonIds = salonsVO.getSalon_id();
                            } else {
                                salonIds = salonIds + "," + salonsVO.getSalon_id();
                            }
                        }
                }
            }
        }

        // Sends the same fields as defaultLocationSave, but with the ids collected here.
        HashMap<String, String> map = new HashMap<>();
        map.put("checked_salon", salonIds);
        map.put("slc_id", Globals.loadPreferences(SettingsNew.this, "slc_id"));
        map.put("salon_id", "" + Globals.loadSalonIdFromSP(this));
        map.put("token", ServerMethod.getUdid());

        // The reply's message is shown under "Success" or "Failed" depending on whether status is
        // 1. A reply that is not valid JSON is only logged.
        ServerMethod.makeServiceCallNotification(SettingsNew.this, Globals.SAVE_CLIENT_SETTINGS, map, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String res) {
                try {
                    JSONObject jSonObj = new JSONObject(res);
                    int status = jSonObj.optInt("status");

                    if (status == 1) {
                        Utils.showIosAlert(SettingsNew.this, "Success", jSonObj.optString("message"));
                    } else {
                        Utils.showIosAlert(SettingsNew.this, "Failed", jSonObj.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With push on, the location list and save button are shown. Each toggle gets the inverse of
     * its preference as showOff, so remText false draws the off image. syncServer is false, so
     * drawing the loaded state posts nothing.
     */
    private void updateUI() {
        if (remPush) {
            binding.layoutLocationsNotifications.setVisibility(View.VISIBLE);
            binding.locationSave.setVisibility(View.VISIBLE);
        } else {
            binding.layoutLocationsNotifications.setVisibility(View.GONE);
            binding.locationSave.setVisibility(View.GONE);
        }
        updateImageAndTag(!remPush, binding.ivpushNotification, false);
        updateImageAndTag(!remText, binding.ivtextMe, false);
        updateImageAndTag(!remEmail, binding.ivEmailme, false);
        updateImageAndTag(!remSpecial, binding.ivSpecial, false);
    }

    /**
     * Draws a toggle on or off and keeps the drawable id in its tag, which getCheckedStatus and
     * updateRemSpValues read back. With syncServer, it posts the email and the current email and
     * text toggles as "1" or "0" to the save URL. Only a true status stores all four toggles and
     * refreshes geofence settings. Otherwise the drawn toggle stays changed but is not stored.
     */
    private void updateImageAndTag(boolean showOff, ImageView image, boolean syncServer) {
        if (showOff) {
            image.setImageResource(R.drawable.onoff_off);
            image.setTag(R.drawable.onoff_off);
        } else {
            image.setImageResource(R.drawable.checked_toggle);
            image.setTag(R.drawable.checked_toggle);
        }

        if (syncServer) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("email", Globals.getemail(SettingsNew.this));
            if (getCheckedStatus(binding.ivEmailme)) {
                map.put("email_option", "1");
            } else {
                map.put("email_option", "0");
            }
            if (getCheckedStatus(binding.ivtextMe)) {
                map.put("text_option", "1");
            } else {
                map.put("text_option", "0");
            }
            ServerMethod.makeServiceCallNotification(SettingsNew.this, Globals.SAVE_SETTINGS + Globals.loadSalonIdFromSP(SettingsNew.this), map, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String res) {
                    try {
                        JSONObject jSonObj = new JSONObject(res);
                        boolean status = jSonObj.getBoolean("status");
                        if (status) {
                            updateRemSpValues();
                            Globals.setGeofenceSettings(SettingsNew.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the image's tag is the checked_toggle id, and false while ivEmailme
     * has no tag yet.
     */
    private boolean getCheckedStatus(ImageView image) {
        if (binding.ivEmailme.getTag() != null) {
            return (Integer) image.getTag() == R.drawable.checked_toggle;
        }

        return false;
    }

    /**
     * Stores each toggle as "true" or "false" by comparing its tag with checked_toggle. The tags
     * must already be set, which updateUI does in onCreate.
     */
    private void updateRemSpValues() {
        Globals.savePreferences(SettingsNew.this, "REM_PUSH", String.valueOf((Integer) binding.ivpushNotification.getTag() == R.drawable.checked_toggle));
        Globals.savePreferences(SettingsNew.this, "REM_TEXT", String.valueOf((Integer) binding.ivtextMe.getTag() == R.drawable.checked_toggle));
        Globals.savePreferences(SettingsNew.this, "REM_EMAIL", String.valueOf((Integer) binding.ivEmailme.getTag() == R.drawable.checked_toggle));
        Globals.savePreferences(SettingsNew.this, "REM_SPECIAL", String.valueOf((Integer) binding.ivSpecial.getTag() == R.drawable.checked_toggle));
    }

    /**
     * The current checked state is passed as showOff, so a checked toggle turns off and an
     * unchecked one turns on. The location list is shown or hidden to match the new state: turning
     * push on shows it.
     */
    public void onPushNotificationClick() {
        if (!getCheckedStatus(binding.ivpushNotification)) {
            binding.layoutLocationsNotifications.setVisibility(View.VISIBLE);
            binding.locationSave.setVisibility(View.VISIBLE);
        } else {
            binding.layoutLocationsNotifications.setVisibility(View.GONE);
            binding.locationSave.setVisibility(View.GONE);
        }

        updateImageAndTag(getCheckedStatus(binding.ivpushNotification), binding.ivpushNotification, true);
    }

    /**
     * Flips the text toggle and syncs, as push does.
     */
    public void onTextMeClick() {
        updateImageAndTag(getCheckedStatus(binding.ivtextMe), binding.ivtextMe, true);
    }

    public void onEmailMeClick() {
        updateImageAndTag(getCheckedStatus(binding.ivEmailme), binding.ivEmailme, true);
    }

    /**
     * Specials is not among the posted fields, but a successful sync still stores its new state in
     * REM_SPECIAL.
     */
    public void onSpecialsNotificationClick() {
        updateImageAndTag(getCheckedStatus(binding.ivSpecial), binding.ivSpecial, true);
    }

    /**
     * Fetches the salon's terms and shows them in a dialog.
     */
    public void onTermsClick() {
        new Terms(this).execute();
    }

    /**
     * Fetches in the background and shows the progress and result dialogs on the main thread.
     */
    public class Terms extends AsyncTask<Void, String, String> {

        Context context;
        ProgressDialog pd;

        public Terms(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(context);
            pd.setMessage("Please wait...");
            // A failure to show the progress dialog is only logged, and the fetch still runs.
            try {
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String urlString = "https://salon-api.example/wssaloninfo/website_settings/" + Globals.loadSalonIdFromSP(SettingsNew.this);
            String response = ServerMethod.getSourceCode(urlString);
            // Logs the URL, an empty parameter map and the raw reply.
            Globals.logWsDetailsHashMap(urlString, new HashMap<String, String>(), response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Newlines become <br/> before Html.fromHtml so that line breaks survive the
                // HTML-to-text conversion.
                String terms = Html.fromHtml(jsonObject.getString("Terms").replaceAll("\n", "<br/>")).toString();
                new CustomDialog(context)
                        .title("")
                        .message(terms)
                        .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                            @Override
                            public void positiveButtonClick(CustomDialog customDialog) {

                            }
                        })
                        .show();

            } catch (JSONException e) {
                // A reply that is not valid JSON or has no "Terms" string shows "No data found"
                // and leaves the screen.
                e.printStackTrace();
                Utils.showIosAlertAndGoBack((Activity) context, "", "No data found");
            }
        }
    }
}
