/*
 * Runs a booking wizard on one screen: the user picks a service, then an add-on, then a stylist
 * from a single list, and each pick becomes a removable chip in a strip above that list. Each pick
 * sends the request for the next step, and tags_position records which list is showing so that a
 * tap is read against the matching response object. Once a stylist is picked, the list gives way
 * to a calendar and a horizontal row of time slots that CheckAvailability fetches for the chosen
 * date or the current one. Tapping a slot selects its openings, and Next joins their fields into
 * request pairs and opens Activity_confirm with them.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvarix.amazinglash.CustomCalender.OnCalenderLisener;
import com.fenvarix.amazinglash.MyNameValuePair;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.bookonline.AvailableApptsObj;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to three sources: taps on the shared services list, dates from the calendar and taps on
 * time slots. All three read and write the fields below, so the order of taps decides what is
 * sent.
 */
public class PickYourService extends Activity implements Clickserviceinterface ,OnCalenderLisener,TimeAdapter.OntimeClick{
    private Context context;
    private RecyclerView rv_services;
    private ServiceVo serviceVo;
    private AddOnServiceVo addOnServiceVo;
    private EmployeeVo employeeVo;
    /**
     * service_id is the main service picked in step 0. It is reused for the add-on and stylist
     * requests and when a chip is deleted. selected_date is set only in BookNow, from the first
     * opening of the selected slot.
     */
    private String service_id, selected_date, selected_time;
    /**
     * Comma list built in getthetime with one stylist id per booked service, sent as
     * SelectedEmployees.
     */
    private String employeeIds;
    private TextView tv_pick_your_service;
    CardView calendar_layout;

    /*__________ Calendar Builder Start _________ */

    private Date respondedDate;
    /*__________ Calendar Builder End _________ */
    List<AvailableApptsObj> availableAppts = new ArrayList<>();
    RecyclerView timerecycler;
    TimeAdapter timeAdapter;
    Button next;
    int dividerCount;

    /**
     * 0 means the service list is showing, 1 the add-ons and 2 the stylists. Each request method
     * sets it when the request is sent, not when the response arrives.
     */
    int tags_position = 0;
    /**
     * Chips in pick order: service at index 0, add-on at 1, stylist at 2. getthetime reads the
     * stylist from index 2, so it expects all three to be present.
     */
    List<Serviceslist> taglist = new ArrayList<>();
    /**
     * Scan pairs built by getthetime. BookNow sends a copy of them with the booking pairs
     * appended.
     */
    List<MyNameValuePair> postValues = new ArrayList<>();
    private String selected_service_name;
    private String selected_m_price;
    private String selected_n_m_price;




    /**
     * One entry per time slot, rebuilt from scratch on every availability scan.
     */
    List<PickYourService.Timelist> time_list = new ArrayList<>();
    /**
     * After a selection this refers to the selected slot's own bookitems list, not a copy of it.
     */
    ArrayList<Bookitems> temp_book_list = new ArrayList<>();
    /**
     * Stays true until the calendar reports a date. It decides whether a stylist pick scans today
     * or the date last picked.
     */
    private boolean from_outside =true;

    @Override
    public void oncalender(Date respondedDate) {
        // Clearing the flag makes a later stylist re-pick scan this date rather than today.
        from_outside =false;
        this.respondedDate = respondedDate;
        getthetime(getthedateformatte(respondedDate));
    }

    public String getthedateformatte(Date date) {

        // The year-month-day form produced here is what getthetime sends as FromDate and ToDate.
        String selected_date = new SimpleDateFormat("yyyy-MM-dd").format
                (DateUtils.toCalendar(date)
                        .getTime());
        Log.d("RotateBitmap", "getthedateformatte: " + selected_date);

        return selected_date;
    }

    @Override
    public void ontimeclick(View view, int positon) {
        // Clearing every flag before setting one keeps a single slot checked.
        for (int i = 0; i < time_list.size(); i++) {
            time_list.get(i).checked = false;
        }
        time_list.get(positon).checked = true;
        Log.d("RotateBitmap", "ontimeclick: " + temp_book_list.size());
        // The tapped slot's openings, time and prices are what the confirm screen gets.
        temp_book_list = time_list.get(positon).bookitems;
        // The first opening's prices and start time stand for the whole slot on the confirm
        // screen.
        selected_m_price = temp_book_list.get(0).member_price;
        selected_n_m_price = temp_book_list.get(0).nonmember_price;
        selected_time = temp_book_list.get(0).cstarttime;
        // Redraws the row so the adapter shows the new checked flags.
        timeAdapter.notifyDataSetChanged();
        for (int i = 0; i < time_list.size(); i++) {
            Log.d("RotateBitmap", "ontimeclick: " + time_list.get(i).bookitems.size());
        }
    }

    /**
     * One time slot: the start time of its first opening, the group of openings it books, and
     * whether it is selected.
     */
    class Timelist {
        String time;
        ArrayList<Bookitems> bookitems = new ArrayList<>();
        boolean checked;

        Timelist() {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_your_service);
        context = PickYourService.this;

        // Next calls BookNow. It is shown only after a scan has returned at least one slot.
        next = (Button) findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookNow();
            }
        });



        tv_pick_your_service = (TextView) findViewById(R.id.tv_pick_service);
        rv_services = (RecyclerView) findViewById(R.id.rv_services);
        calendar_layout = (CardView) findViewById(R.id.calendar_card);

    /*__________ Recycler Building Start _________ */

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_services.setLayoutManager(manager);
        // The same adapter serves all three steps. updateItems swaps in the names, and taps come
        // back through onclickklist with the position.
        rv_services.setAdapter(new PickYourServiceAdapter(context));
        ((PickYourServiceAdapter) rv_services.getAdapter()).setClickserviceinterface(this);

        timeAdapter = new TimeAdapter(context);
        timerecycler = (RecyclerView) findViewById(R.id.rv_time);
        // Time slots scroll sideways under the calendar.
        timerecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        timerecycler.setAdapter(timeAdapter);
        timeAdapter.setOntimeClick(this);

        /*__________ Recycler Building End _________ */


        setSpannableTextView("Pick your service", 10, 17);
        // Starts the wizard at step 0 with the service list.
        makeServiceCallforservice();


    }

    /**
     * Colors the characters from startIndex up to endIndex. For "Pick your service" with 10 and
     * 17, "Pick your " is ten characters, so the word "service" is colored.
     */
    private void setSpannableTextView(String text, int startIndex, int endIndex) {
        Spannable sb = new SpannableString(text);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pick_your_service.setText(sb);
    }

    /*_____ For Services Call ________*/
    private void makeServiceCallforservice() {
        // Resets the step before the request, so a chip delete that comes back here reads taps as
        // service picks.
        tags_position = 0;
        HashMap<String, String> attributes_map = new HashMap<String, String>();
        attributes_map.put("category_iid", "46");
        // The salon id from preferences is appended to the URL. The category value in the map is
        // fixed.
        String serviceURL = Globals.URL_SERVICES + Globals.loadSalonIdFromSP(context);
        Utils.makeServiceCall(context, serviceURL, attributes_map,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Log.d("SSSSSS", response);
                        // The heading is reset on each response because deleting the service chip
                        // returns here from a later step.
                        setSpannableTextView("Pick your service", 10, 17);
                        serviceVo = Utils.getSpecificVo(response, ServiceVo.class);
                        // Only status 1 fills the list. Any other status, a missing one or an
                        // unreadable answer leaves the screen unchanged.
                        if (serviceVo != null && serviceVo.getStatus() != null && serviceVo.getStatus() == 1) {
                            if (serviceVo.getServices() != null
                                    && serviceVo.getServices().size() > 0) {
                                // Names are collected in the same order as getServices(), so the
                                // position tapped in onclickklist indexes both lists.
                                List<String> serviceNameList = new ArrayList<>();
                                for (int i = 0; i < serviceVo.getServices().size(); i++) {
                                    serviceNameList.add(serviceVo.getServices().get(i).getServiceCdescript());
                                }
                                ((PickYourServiceAdapter) rv_services.getAdapter()).updateItems(serviceNameList);
                            } else {
                                Utils.showIosAlert((Activity) context, "", "No data Found.");
                            }
                        }
                    }
                });
    }

    /*_____ For Addons Services Call __________*/
    private void serviceCallforAddOn(String service_id) {
        tags_position = 1;
        HashMap<String, String> attributes_map = new HashMap<String, String>();
        attributes_map.put("service_id", service_id);
        attributes_map.put("slc_id", Utils.loadPreferences(context, "slc_id"));
        String serviceURL = Globals.URL_ADDONS + Globals.loadSalonIdFromSP(context);
        Utils.makeServiceCall(context, serviceURL, attributes_map,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Log.i("ADDDDDDDD", response);
                        // Colors "add-on", characters 10 to 16.
                        setSpannableTextView("Pick your add-on", 10, 16);
                        addOnServiceVo = Utils.getSpecificVo(response, AddOnServiceVo.class);
                        // "No Thank You" is added last with id "0". Chips and the scan skip
                        // add-ons with that id, so picking it adds nothing to the booking.
                        AdOnSer noThankYou = new AdOnSer();
                        noThankYou.setServiceCdescript("No Thank You");
                        noThankYou.setServiceIid("0");
                        addOnServiceVo.addonservices.add(noThankYou);
                        if (addOnServiceVo.getStatus() == 1) {
                            if (addOnServiceVo.getAddonservices() != null
                                    && addOnServiceVo.getAddonservices().size() > 0) {

                                List<String> add_on_ser = new ArrayList<>();
                                for (int i = 0; i < addOnServiceVo.getAddonservices().size(); i++) {
                                    add_on_ser.add(addOnServiceVo.getAddonservices().get(i).getServiceCdescript());
                                }
                                ((PickYourServiceAdapter) rv_services.getAdapter()).updateItems(add_on_ser);

                            } else {
                                Utils.showIosAlert((Activity) context, "", "No data Found.");
                            }
                        }
                    }
                });
    }

    /*_____ For getting Stylist __________*/
    private void serviceCallforgettingStylist(String service_id) {
        tags_position = 2;
        HashMap<String, String> attributes_map = new HashMap<String, String>();
        // Stylists are requested for the main service only, not the add-on.
        attributes_map.put("service_iid", service_id);
        String serviceURL = Globals.URL_PROVIDERS + Globals.loadSalonIdFromSP(context);
        Utils.makeServiceCall(context, serviceURL, attributes_map,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Utils.log("SERVICE PROVIDERS", response);
                        setSpannableTextView("Pick your Stylist", 10, 17);
                        Log.d("STYLIST", response);
                        employeeVo = Utils.getSpecificVo(response, EmployeeVo.class);

                        // "Any Employee" has id "0" and is inserted at index 0, so it is the first
                        // row of the stylist list.
                        Serviceprovider anyEmployee = new Serviceprovider();
                        anyEmployee.setFirstname("Any Employee");
                        anyEmployee.setLastname("");
                        anyEmployee.setEmployeeIid("0");

                        employeeVo.serviceproviders.add(0, anyEmployee);

                        if (employeeVo.getStatus() == 1) {

                            if (employeeVo.getServiceproviders() != null
                                    && employeeVo.getServiceproviders().size() > 0) {

                                List<String> stylist_names = new ArrayList<>();
                                for (int i = 0; i < employeeVo.getServiceproviders().size(); i++) {
                                    // Names are first and last name joined by a space. For "Any
                                    // Employee" the last name is empty, which leaves a trailing
                                    // space.
                                    stylist_names.add(employeeVo.getServiceproviders().get(i).getFirstname() + " "
                                            + employeeVo.getServiceproviders().get(i).getLastname());
                                }
                                ((PickYourServiceAdapter) rv_services.getAdapter()).updateItems(stylist_names);

                            } else {
                                Utils.showIosAlert((Activity) context, "", "No data Found.");
                            }
                        }
                    }
                });
    }


    /*__________ INterface for getting 1.Service Name  2. AddOn Services Name  3. Stylist Name _________ */
    @Override
    public void onclickklist(View view, int pos) {

        // Dispatches on the current step. pos indexes the response object last loaded for that
        // step, whose order matches the names shown.
        if (tags_position == 0) {
            service_id = serviceVo.getServices().get(pos).getServiceIid();
            // Type 0 marks the main service chip, the one whose delete resets the whole wizard.
            taglist.add(new Serviceslist(serviceVo.getServices().get(pos).getServiceCdescript(), service_id, 0));
            // The chip strip appears on the first pick, and visbiltiylogo then hides the logo.
            if (findViewById(R.id.linear_list).getVisibility() == View.GONE) {
                findViewById(R.id.linear_list).setVisibility(View.VISIBLE);
                visbiltiylogo();
            }

            updatelinearlist();
            serviceCallforAddOn(service_id);
        } else if (tags_position == 1) {

            // The chip is stored even for "No Thank You". updatelinearlist and getthetime skip it
            // by its "0" id.
            taglist.add(new Serviceslist(addOnServiceVo.getAddonservices().get(pos).getServiceCdescript(), addOnServiceVo.getAddonservices().get(pos).getServiceIid(), 1));
            serviceCallforgettingStylist(service_id);

            updatelinearlist();
        } else if (tags_position == 2) {

            // update list service

            taglist.add(new Serviceslist(employeeVo.getServiceproviders().get(pos).getFirstname()
                    + " " + employeeVo.getServiceproviders().get(pos).getLastname(), employeeVo.getServiceproviders().get(pos).getEmployeeIid(), 2));
            updatelinearlist();

            // hide the services list and show the calendar, time slots and next button
            tv_pick_your_service.setVisibility(View.GONE);
            rv_services.setVisibility(View.GONE);
            calendar_layout.setVisibility(View.VISIBLE);
            timerecycler.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);

            // Without a calendar pick yet, the scan uses today. Otherwise it reuses the date last
            // chosen.
            if (from_outside) {
                onfirstdatecall();

            } else {
                getthetime(getthedateformatte(respondedDate));
            }


        }


    }


    /*_______Next for book the appt _________ */
    public void BookNow() {

        // A copy, so a later tap on Next does not add the booking pairs a second time.
        List<MyNameValuePair> postValues = new ArrayList<>(this.postValues);
        // Each local gathers one field of every opening in the selected slot as a comma list.
        String _employeeIds = "";
        String startlength = "";
        String gaplength = "";
        String finishlength = "";
        String appttype = "";
        String cmstartTime = "";
        String cmfinishTime = "";
        String iresourseid = "";
        String igenderid = "";

        // Every list is built in the same loop order, so the k-th value in each belongs to the
        // same opening. For two openings with nstartlen 30 and 15, StartLength becomes "30,15".
        for (int i = 0; i < temp_book_list.size(); i++) {
            Log.d("RotateBitmap", "BookNow:selected_m_price ");
            if (i == 0) {
                startlength = temp_book_list.get(i).nstartlen + "";
                gaplength = temp_book_list.get(i).ngaplen + "";
                finishlength = temp_book_list.get(i).nfinishlen;
                appttype = temp_book_list.get(i).iappttype;
                cmstartTime = temp_book_list.get(i).cmstarttime;
                cmfinishTime = temp_book_list.get(i).cmfinishtime;
                iresourseid = temp_book_list.get(i).iresourceid;
                _employeeIds = temp_book_list.get(i).iempid;
                igenderid = temp_book_list.get(i).igenderid;
            } else {
                startlength = startlength +","+temp_book_list.get(i).nstartlen + "";
                gaplength = gaplength+","+ temp_book_list.get(i).ngaplen + "";
                finishlength =finishlength+","+ temp_book_list.get(i).nfinishlen + "";
                appttype = appttype+","+ temp_book_list.get(i).iappttype + "";
                cmstartTime =cmstartTime +","+temp_book_list.get(i).cmstarttime;
                cmfinishTime =cmfinishTime +","+temp_book_list.get(i).cmfinishtime;
                iresourseid = iresourseid+","+temp_book_list.get(i).iresourceid;
                _employeeIds = _employeeIds+","+temp_book_list.get(i).iempid;
                igenderid = igenderid+","+temp_book_list.get(i).igenderid;

            }
        }

        // The copy already holds the scan's EmployeeIds pair, so this appends a second pair with
        // the same name after it.
        postValues.add(new MyNameValuePair("EmployeeIds", _employeeIds));

        postValues.add(new MyNameValuePair("StartLength", startlength + ""));
        postValues.add(new MyNameValuePair("GapLength", gaplength + ""));
        postValues.add(new MyNameValuePair("FinishLength", finishlength));
        postValues.add(new MyNameValuePair("AppointmentType", appttype));
        postValues.add(new MyNameValuePair("CheckInTime", cmstartTime));
        postValues.add(new MyNameValuePair("CheckOutTime", cmfinishTime));
        postValues.add(new MyNameValuePair("ResourceId", iresourseid));


        postValues.add(new MyNameValuePair("Genderid", igenderid));
        postValues.add(new MyNameValuePair("SelectedEmployees", employeeIds));
        // The first opening's date stands for the whole booking.
        postValues.add(new MyNameValuePair("AppointmentDate", temp_book_list.get(0).ddate));


        selected_date = temp_book_list.get(0).ddate;

        try {
            // Only the first employee id is kept, for the stylist lookup below. A string without
            // commas splits into itself.
            String[] employee_id_list = _employeeIds.split(",");
            _employeeIds = employee_id_list[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        String staff_image = null;
        String staff_name = null;
        // A match takes that stylist's name and photo and ends the loop. Each miss before it sets
        // the fallback values. If no entry matches, the fallback remains, and if the list is empty
        // both stay null.
        for (int i = 0; i < employeeVo.getServiceproviders().size(); i++) {
            if (_employeeIds.equals(employeeVo.getServiceproviders().get(i).getEmployeeIid())) {
                Log.d("RotateBitmap", "BookNow:staff_image " + _employeeIds + " getservice " + employeeVo.getServiceproviders().get(i).getEmployeeIid());
                staff_name = employeeVo.getServiceproviders().get(i).getFirstname() + " " + employeeVo.getServiceproviders().get(i).getLastname();
                staff_image = employeeVo.getServiceproviders().get(i).getPhoto();
                break;
            }
            // fall back to "any employee" when no stylist matches
            staff_image = "non";
            staff_name = "Any Employee";
        }


        // params is the pair list as Gson JSON. Date, time and prices come from the first opening
        // of the selected slot, and service is the comma list of names from getthetime.
        startActivity(new Intent(context, Activity_confirm.class)
                .putExtra("params", new Gson().toJson(postValues))
                .putExtra("name", staff_name)
                .putExtra("photo", staff_image)
                .putExtra("date", selected_date)
                .putExtra("time", selected_time)
                .putExtra("service",selected_service_name)
                .putExtra("m_price",selected_m_price)
                .putExtra("n_m_price",selected_n_m_price)

        );


    }

    /*______Adding all the items like the add-on Services and Services etc with headers _________ */
    void updatelinearlist() {
        // The strip is rebuilt from scratch, and removeAllViews stops chips from repeating.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_list);
        linearLayout.removeAllViews();
        for (int i = 0; i < taglist.size(); i++) {

            Log.d("RotateBitmap", "updatelinearlist: " + i);
            // "No Thank You" add-ons get no chip.
            if (taglist.get(i).type == 1 && taglist.get(i).value.equals("0")) {
                continue;
            }
            final View addView = LayoutInflater.from(this).inflate(R.layout.cust_serive_list, (ViewGroup) findViewById(R.id.linear_list), false);
            TextView textOut = (TextView) addView.findViewById(R.id.tv_get_service_name);
            ImageView delete = (ImageView) addView.findViewById(R.id.delete);
            textOut.setText(taglist.get(i).name);
            // The captured index still points at the right chip because every change to taglist
            // below is followed by a rebuild.
            final int finalI = i;
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deleting the service clears every chip, hides the strip and reloads the
                    // service list.
                    if (taglist.get(finalI).type == 0) {
                        taglist.clear();
                        findViewById(R.id.linear_list).setVisibility(View.GONE);
                        visbiltiylogo();
                        updatelinearlist();
                        makeServiceCallforservice();
                    } else if (taglist.get(finalI).type == 1) {
                        Log.d("RotateBitmap", "onClick:Linear taglist" + taglist.size());
                        Serviceslist s = taglist.get(0);
                        taglist.clear();
                        taglist.add(s);
                        updatelinearlist();
                        serviceCallforAddOn(service_id);
                    } else if (taglist.get(finalI).type == 2) {
                        // Deleting the stylist removes only that chip and reloads the stylists.
                        // The service and add-on stay.
                        taglist.remove(finalI);
                        updatelinearlist();
                        serviceCallforgettingStylist(service_id);
                    }
                    // Any delete returns to the list view and hides the calendar, slots and Next
                    // until a stylist is picked again.
                    rv_services.setVisibility(View.VISIBLE);
                    tv_pick_your_service.setVisibility(View.VISIBLE);

                    // on Cancel from Calender

                    calendar_layout.setVisibility(View.GONE);

                    timerecycler.setVisibility(View.GONE);
                    next.setVisibility(View.GONE);


                }
            });

            linearLayout.addView(addView);
        }
    }

    /*_______ For showing or hiding the logo ________*/
    void visbiltiylogo() {
        // The logo is shown only while the chip strip is hidden.
        if (findViewById(R.id.linear_list).getVisibility() == View.VISIBLE) {
            findViewById(R.id.iv_logo).setVisibility(View.GONE);

        } else {
            findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
        }
    }

    /*_____Scan available appointments for the current date of the device ________*/

    void onfirstdatecall() {
        // Uses today's date from the device clock.
        Date date = new Date();
        Log.d("RotateBitmap", "onfirstdatecall: " + date.toString());
        getthetime(getthedateformatte(date));
    }

    /*_____ Slot Request Handler ________*/
    void getthetime(String dates) {
        String client_id = Globals.loadPreferences(context, "client_id");
        String slc_id = Globals.loadPreferences(context, "slc_id");
        String serverice_names = "";
        String serverice_ids = "";
        String employee_ids = "";
        // The names and ids start from the service chip and add a real add-on, skipping "No Thank
        // You" and the stylist chip. With service 5, add-on 9 and stylist 3 this gives ids "5,9"
        // and employees "3,3". With "No Thank You" it gives "5" and "3".
        for (int i = 0; i < taglist.size(); i++) {
            if (i == 0) {
                serverice_names = taglist.get(0).name;
                serverice_ids = taglist.get(0).value;
                // The stylist chip is expected at index 2, and its id is paired with every
                // service.
                employee_ids = taglist.get(2).value;

            } else if (i > 0) {
                if (taglist.get(i).type == 1 && taglist.get(i).value.equals("0")) {
                    continue;
                } else if (taglist.get(i).type == 2) {
                    continue;
                } else {
                    serverice_names = serverice_names + "," + taglist.get(i).name;
                    serverice_ids = serverice_ids + "," + taglist.get(i).value;
                    employee_ids = employee_ids + "," + taglist.get(2).value;
                }
            }
        }

        Log.d("RotateBitmap", "getthetime:service_names " + serverice_names);
        Log.d("RotateBitmap", "getthetime:service_ids " + serverice_ids);
        Log.d("RotateBitmap", "getthetime:employee_ids " + employee_ids);
        employeeIds = employee_ids;
        selected_service_name=serverice_names;
        // postValues is reset only here. BookNow sends a copy of these scan pairs with the booking
        // pairs appended, so each tap on Next starts from the scan pairs alone.
        postValues.clear();

        postValues.add(new MyNameValuePair("Date", "custom"));
        postValues.add(new MyNameValuePair("Time", "anytime"));
        postValues.add(new MyNameValuePair("ServiceNames", serverice_names));
        postValues.add(new MyNameValuePair("ServiceIds", serverice_ids));
        postValues.add(new MyNameValuePair("EmployeeIds", employee_ids));
        postValues.add(new MyNameValuePair("ClientId", client_id));
        postValues.add(new MyNameValuePair("slc_id", slc_id));
        // The same date on both ends scans a single day.
        postValues.add(new MyNameValuePair("FromDate", dates));
        postValues.add(new MyNameValuePair("ToDate", dates));

        Log.d("RotateBitmap", "getthetime: " + postValues.toString());
        // A new task runs for each scan and is handed this same list object.
        new CheckAvailability(postValues).execute();
    }


    /*_____ List of items which cansistes of the added services ________*/
    class Serviceslist {
        public String name;
        public 	String value;
        /**
         * type is 0 for service, 1 for add-on and 2 for stylist. value is the id, which is "0" for
         * "No Thank You" and for "Any Employee".
         */
        public int type;

        Serviceslist(String name, String value, int type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }
    }

    /*________Checks the available appointment slots for the selected services _________*/
    class CheckAvailability extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        List<MyNameValuePair> postValues;

        public CheckAvailability(List<MyNameValuePair> postValues) {
            // Keeps the list it is given, not a copy.
            this.postValues = postValues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks input until the scan returns.
            pd = new ProgressDialog(context);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread. The salon id is appended to the scan URL as in the other
            // requests.
            String url = Globals.URL_SCAN_AVAIL_APPTS + Globals.loadSalonIdFromSP(context);
            String result = ServerMethod.scanAvaibaleApptscust(url, postValues);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            System.out.println("book online scan " + result);
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            pd.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                // Each slot consumes num_services openings in a row. With six openings and
                // num_services 2, slots start at openings 0, 2 and 4, each holding two openings.
                int num_services = object.getInt("num_services");

                JSONArray array = object.getJSONArray("openings");

                time_list.clear();
                // each time slot groups num_services consecutive openings
                for (int i = 0; i < array.length(); i = i + num_services) {
                    JSONObject opening = array.getJSONObject(i);
                    PickYourService.Timelist items = new PickYourService.Timelist();
                    items.time = opening.getString("cstarttime");

                    // The first slot is preselected to match the default selection made below.
                    if (i == 0) {
                        items.checked = true;
                    }
                    for (int j = i; j < i + num_services; j++) {
                        // Gson maps each opening's keys onto Bookitems fields with the same names.
                        PickYourService.Bookitems bookItems = new Gson().fromJson(array.getJSONObject(j).toString(), Bookitems.class);
                        Log.d("RotateBitmap", "onPostExecute: bookITems" + bookItems.member_price);
                        items.bookitems.add(bookItems);
                    }
                    time_list.add(items);

                }

                // An empty openings array leaves time_list empty, handled below.
                if (time_list.size() > 0) {
                    Log.d("RotateBitmap", "onPostExecute: " + time_list.get(0).bookitems.size());
                    // The first slot becomes the selection, so Next can book without a tap on a
                    // slot.
                    temp_book_list.clear();
                    temp_book_list = time_list.get(0).bookitems;
                    selected_m_price=temp_book_list.get(0).member_price;
                    selected_n_m_price=temp_book_list.get(0).nonmember_price;
                    selected_time=temp_book_list.get(0).cstarttime;
                }

                timeAdapter.setdata(time_list);
                timeAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse failure leaves no slots, and the check below then hides Next.
                time_list.clear();
                timeAdapter.notifyDataSetChanged();
                e.printStackTrace();
            }
            // With no slots, the server's message field is shown if the response is JSON and has
            // one. Otherwise nothing is shown. Next is hidden in either case.
            if (time_list.size() == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    Utils.showIosAlert((Activity) context, "", object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                next.setVisibility(View.GONE);
            } else {
                next.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * One opening parsed by Gson, so field names must match the response keys. BookNow joins
     * several of these fields into comma lists.
     */
    class Bookitems {

        public String cday,
                cfinishtime,
                cstarttime,
                iresourceid,
                mDisplayPrice,
                igenderid,
                cmfinishtime,
                member_price,
                service,
                iempid,
                ddate,
                iappttype,
                ngaplen,
                nstartlen,
                nchoiceno,
                nfinishlen,
                nprice,
                employee,
                iservid,
                cmstarttime,
                nonmember_price;
        public boolean is_checked;
    }
}
