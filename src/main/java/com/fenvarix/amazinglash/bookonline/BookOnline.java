/*
 * Builds a list of salon appointments (services, optional add-ons and an employee choice) and
 * hands it to the booking confirmation screen. The integration type preference picks the data
 * path: for "MINDBODY" the service list loads at once, otherwise categories load first and picking
 * one loads its services. Picking a service fetches its add-ons and shows the employee choice, and
 * choosing "Specific employee" fetches the providers for that service. Add appends the service,
 * plus any chosen add-on tagged with the parent service id, to selectedAppts and redraws the rows.
 * Each spinner list keeps a prompt at index 0, so every lookup into a backing model list uses the
 * spinner position minus one.
 */
package com.fenvarix.amazinglash.bookonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.bookonline.employee_response.BookOnlineEmployeeObj;
import com.fenvarix.amazinglash.bookonline.employee_response.Employee;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.customviews.CustomProgressDialog;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.pojos.Addonservice;
import com.fenvarix.amazinglash.pojos.GetAddonServicesVo;
import com.fenvarix.amazinglash.retrofit.ApiRequest;
import com.fenvarix.amazinglash.retrofit.RetrofitRequest;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookOnline extends Activity
{
    /**
     * Category spinner, filled only on the non-MINDBODY path by GetCategories.
     */
    Spinner showCategories;
    Spinner showServices;
    Spinner showProviders;
    /**
     * Offers the two entries of employees; picking index 1 reveals showProviders and starts
     * GetProviders.
     */
    Spinner showEmployees;
    /**
     * Add-on spinner; index 0 is always the "Select add-on" prompt, and entries from 1 line up
     * with whichever add-on list matches the integration type.
     */
    Spinner servicesadd;
    /**
     * Static, set to this activity in onCreate; the listeners and background tasks use it for
     * toasts, alerts, dialogs and adapters.
     */
    static Context ctx;
    Button mAddBtn;
    Button mNextBtn;
    LinearLayout servicesLayout;

    /**
     * Set by selectFirstItemInCategories just before GetServices runs, and read by that task's
     * background request.
     */
    String categoryId;
    /**
     * Set from the selected service before GetProviders or the add-on request runs; both send it
     * as the service to look up.
     */
    String serviceId;
    String client_id;
    String slc_id;
    TextView selectedApptsCounts;


    /**
     * categories/categoryData, services/servicesData and providers/providersData are parallel
     * pairs: the String list has one extra prompt at index 0, so the model entry for spinner
     * position p is at p - 1.
     */
    List<ServiceCategory> categories;
    List<String> categoryData;
    List<Services> services;
    List<String> servicesData;
    List<Providers> providers;
    List<String> providersData;
    /**
     * Ordered booking list; the Add handler puts each add-on right after its parent, and the
     * delete icons and BookConfirm both read from it.
     */
    List<SelectedServices> selectedAppts;
    /**
     * Index 0 is the default; the Add handler books it with employee id "0" unless a specific
     * provider is picked.
     */
    String[] employees = new String[]{"Any employee","Specific employee"};
    /**
     * Last toast shown by the add-on spinner touch guard, cancelled before a new one and on back
     * press so messages don't stack up.
     */
    private Toast mToastToShow;

    /**
     * Add-ons from the non-MINDBODY endpoint; element i matches servicesadd position i + 1.
     */
    private List<Addonservice> addonserviceList = new ArrayList<>();
    /**
     * Add-ons parsed from the MINDBODY response; element i matches servicesadd position i + 1.
     */
    private List<Datum> addonServiceListMindBody = new ArrayList<>();

     /**
      * Adapter data for servicesadd, shared by both integration branches and rebuilt on each
      * add-on response.
      */
     ArrayList<String> addOnNames = new ArrayList<>();

    /**
     * Reads the stored ids, binds the views, starts the first data load for the integration type,
     * then wires the listeners that drive the category, service, employee and provider steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookonline);
        ctx = this;


        // client_id and slc_id go with the category request in GetCategories.
        client_id = Utils.loadPreferences(this, "client_id");
        slc_id = Utils.loadPreferences(ctx, "slc_id");

        Log.d("RotateBitmap", "onCreate: "+client_id + "   "+slc_id);


        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Book Online");
        // The lists are created before any task starts because each task's onPostExecute fills
        // them.
        categories = new ArrayList<ServiceCategory>();
        categoryData = new ArrayList<String>();
        servicesData = new ArrayList<String>();
        services = new ArrayList<Services>();
        providersData = new ArrayList<String>();
        providers = new ArrayList<Providers>();
        selectedAppts = new ArrayList<SelectedServices>();

        showCategories = (Spinner) findViewById(R.id.categories);
        showServices = (Spinner) findViewById(R.id.services);
        servicesadd = (Spinner) findViewById(R.id.servicesadd);
        showProviders = (Spinner) findViewById(R.id.providers);
        showEmployees = (Spinner) findViewById(R.id.employees);
        mAddBtn = (Button) findViewById(R.id.add);
        mNextBtn = (Button) findViewById(R.id.next);
        selectedApptsCounts = (TextView) findViewById(R.id.selected_appt_text);
        servicesLayout = (LinearLayout) findViewById(R.id.servicesLayout);

        // MINDBODY skips categories entirely: GetServices then calls its own endpoint without a
        // categoryId, and the service and add-on spinners are shown at once.
        if (Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
        {
            Log.d("@@@@@@@@@","MINDBODY: calling");
            new GetServices().execute();
            showServices.setVisibility(View.VISIBLE);
            servicesadd.setVisibility(View.VISIBLE);

        } else
        {
            Log.d("@@@@@@@@@","MINDBODY: false");

            new GetCategories().execute();
        }


        // A service pick beyond the prompt loads its add-ons and shows the employee choice. For
        // example, position 3 calls populateAddOnSpinner(3), which reads services.get(2).
        showServices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {

                int findPosition=showServices.getSelectedItemPosition();

                if(findPosition>0){
                    servicesadd.setVisibility(View.VISIBLE);
                    showEmployees.setVisibility(View.VISIBLE);
                    // Rebinds the two employee entries on every service pick, so the choice starts
                    // again from the first entry.
                    refreshEmployees(employees, showEmployees);

                    populateAddOnSpinner(position);

                }
                else{
                    // Binding a prompt-only list keeps an add-on from a previously chosen service
                    // from being carried over.
                    List<String> addService=new ArrayList<String>();
                    addService.add("Select add-on");
                    refreshServices(addService,servicesadd);

                    servicesadd.setSelection(0);
                    showEmployees.setVisibility(View.GONE);
                }


            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        showCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // categoryData has the "Select Category" placeholder at 0, categories does not.
                if (position > 0)
                    selectFirstItemInCategories(position - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // "Loading..." is bound first so refreshServices disables the provider spinner until
        // GetProviders replaces the list.
        showEmployees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {
                if (position == 1)
                {
                    showProviders.setVisibility(View.VISIBLE);
                    clearAndAdd(providersData, "Loading...");
                    refreshServices(providersData, showProviders);
                    // Providers are fetched only when a real service is chosen; otherwise the
                    // spinner stays on the disabled "Loading..." entry.
                    if (services.size() > 0 && showServices.getSelectedItemPosition() > 0)
                    {
                        serviceId = services.get(showServices.getSelectedItemPosition() - 1).getService_iid();
                        new GetProviders().execute();
                    }
                }
                else
                {
                    showProviders.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Next requires at least one entry; BookConfirm receives the list through a static field.
        mNextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(selectedAppts.size()>0)
                {
                    // This assigns the same list object, so later edits on this screen are seen
                    // through BookConfirm.selectedApptsList.
                    BookConfirm.selectedApptsList = selectedAppts;
                    startActivity(new Intent(BookOnline.this, BookConfirm.class));
                }
                else
                {
                    Utils.showIosAlert((Activity) ctx,"","Please add atleast 1 appointment to book");
                }
            }
        });

        // Adds the selected service, and the selected add-on if any, as new entries, then redraws
        // the list and resets the spinners.
        mAddBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = showServices.getSelectedItemPosition();
                // Position 0 is the "Select Service" prompt; services.size() > 0 also covers lists
                // that hold only a loading or not-found message.
                if (services.size() > 0 && position != 0)
                {

                    String service_name = services.get(showServices.getSelectedItemPosition() - 1).getService_cdescript();
                    String service_iid = services.get(showServices.getSelectedItemPosition() - 1).getService_iid();
                    // Rejects a service id that is already in the list, whether it was added as a
                    // main service or as an add-on.
                    for (int i = 0; i < selectedAppts.size(); i++)
                    {
                        if (service_iid.equals(selectedAppts.get(i).getServiceId()))
                        {
                            Toast.makeText(ctx, "You have already selected this service, Please add another service.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The default is "Any employee" with id "0". A provider's first name and id
                    // replace it only when "Specific employee" is chosen and a provider past the
                    // prompt is selected.
                    String employee_name = employees[0];
                    String emp_id = "0";

                    // If "Specific employee" is chosen but the provider spinner is left on its
                    // prompt, the entry still books any employee.
                    if (showEmployees.getSelectedItemPosition() == 1 && showProviders.getSelectedItemPosition() != 0)
                    {
                        employee_name = providers.get(showProviders.getSelectedItemPosition() - 1).getFirstname();
                        emp_id = providers.get(showProviders.getSelectedItemPosition() - 1).getEmployee_iid();
                    }

                    SelectedServices selectedService = new SelectedServices();
                    selectedService.setServiceName(service_name);
                    selectedService.setServiceId(service_iid);
                    selectedService.setEmployeeId(emp_id);
                    selectedService.setEmployeeName(employee_name);

                    // The parent entry is added first, so an add-on added below always sits right
                    // after it.
                    selectedService.setAddOn(false);
                    selectedAppts.add(selectedService);


                    // Picks the add-on list that matches what the spinner was filled from, since
                    // both branches index it with the spinner position minus one.
                    if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
                    {
                        // Position 0 means no add-on. For example, position 2 takes the second
                        // add-on, at list index 1, and gives it the parent's employee.
                        if (addonServiceListMindBody != null && addonServiceListMindBody.size() > 0 && servicesadd.getSelectedItemPosition() != 0)
                        {
                            Utils.log(this, "????? - servicesadd.getSelectedItemPosition() : " + servicesadd.getSelectedItemPosition());
                            Utils.log(this, "????? - addonserviceList.size() : " + addonServiceListMindBody.size());
                            Utils.log(this, "????? - addonserviceList.toString() : " + addonServiceListMindBody.toString());

                            Datum addonService = addonServiceListMindBody.get(servicesadd.getSelectedItemPosition() - 1);

                            SelectedServices objAddOn = new SelectedServices();
                            objAddOn.setServiceName(addonService.getServiceName());
                            objAddOn.setServiceId(addonService.getServiceId());
                            objAddOn.setEmployeeId(emp_id);
                            objAddOn.setEmployeeName(employee_name);
                            objAddOn.setAddOn(true);
                            objAddOn.setAddOnParentServiceId(service_iid);
                            selectedAppts.add(objAddOn);
                        }

                    }else
                    {
                        if (addonserviceList != null && addonserviceList.size() > 0 && servicesadd.getSelectedItemPosition() != 0)
                        {
                            Utils.log(this, "????? - servicesadd.getSelectedItemPosition() : " + servicesadd.getSelectedItemPosition());
                            Utils.log(this, "????? - addonserviceList.size() : " + addonserviceList.size());
                            Utils.log(this, "????? - addonserviceList.toString() : " + addonserviceList.toString());

                            Addonservice addonService = addonserviceList.get(servicesadd.getSelectedItemPosition() - 1);

                            SelectedServices objAddOn = new SelectedServices();
                            objAddOn.setServiceName(addonService.getServiceCdescript());
                            objAddOn.setServiceId(addonService.getServiceIid());
                            objAddOn.setEmployeeId(emp_id);
                            objAddOn.setEmployeeName(employee_name);
                            objAddOn.setAddOn(true);
                            objAddOn.setAddOnParentServiceId(service_iid);
                            selectedAppts.add(objAddOn);
                        }

                    }


                    // After updating the count, resetLayout redraws every row and returns the
                    // spinners to their prompts.
                    selectedApptsCounts.setText("Selected Appointments : " + selectedAppts.size());
                    resetLayout();
                }
                else
                {
                    // No service chosen: the message depends on whether a category was picked. On
                    // the MINDBODY path the category spinner has no entries, so its position is
                    // not 0 and the service message shows.
                    if(showCategories.getSelectedItemPosition()==0)
                    {
                        Toast.makeText(ctx, "Please add category", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(ctx, "Please select sevice", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });



        // Picking an add-on whose name starts with "Featherweight" triggers the FeatherWeight
        // request; other add-ons need nothing more here.
        servicesadd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                if(servicesadd != null)
                {
                    if(servicesadd.getSelectedItemPosition() > 0)
                    {
                        String servicename = servicesadd.getSelectedItem().toString();
                        if(!TextUtils.isEmpty(servicename))
                        {
                            if (servicename.startsWith("Featherweight"))
                            {

                                FeatherWeight();
                            }

                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Returning true consumes the touch, so the add-on dropdown does not open while no service
        // is chosen.
        servicesadd.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (showServices.getSelectedItemPosition() == 0)
                {
                    if (mToastToShow != null)
                        mToastToShow.cancel();

                    mToastToShow = Toast.makeText(ctx, "Please Select Services.", 500);
                    mToastToShow.show();
                    return true;
                }

                // A count of 1 means only the "Select add-on" prompt is bound, so there is nothing
                // to choose.
                if (servicesadd.getAdapter().getCount() == 1)
                {
                    if (mToastToShow != null)
                        mToastToShow.cancel();

                    mToastToShow = Toast.makeText(ctx, "No Add-Ons Found.", 500);
                    mToastToShow.show();
                    return true;
                }
                return false;
            }
        });
    }



    /**
     * position is the service spinner position, so the service is at position - 1. The request
     * runs asynchronously; when the response arrives, addOnNames and the matching add-on list are
     * rebuilt and servicesadd is rebound.
     */
    private void populateAddOnSpinner(int position)
    {
        serviceId=services.get(position - 1).getService_iid();
        HashMap<String, String> params = new HashMap<>();

        // The two integrations use different endpoints and parameters, and their responses fill
        // different add-on lists.
        if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
        {

            params.put("Api-Key","YOUR_API_KEY");
            params.put("salon_id",String.valueOf(Globals.loadSalonIdFromSP(ctx)));


            String url="https://book.booking-service.example/api/addons";

            Utils.makeServiceCall(BookOnline.this, url, params, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response)
                {
                    // Both lists are cleared before parsing, so a failed parse leaves only the
                    // prompt and no stale add-ons.
                    addOnNames.clear();
                    addonServiceListMindBody.clear();

                    BookOnlineAddOnObj addOns = Utils.getSpecificVo(response, BookOnlineAddOnObj.class);

                    addOnNames.add("Select add-on");

                    try {
                        // The response is read key by key. A body without "data" leaves only the
                        // prompt.
                        JSONObject reader = new JSONObject(response);
                        JSONArray dataArray=new JSONArray();
                        // Each add-on entry needs service_id, service_name, price and
                        // total_duration. A missing key throws, the exception is caught below, and
                        // the spinner shows the add-ons read before it.
                        if(reader.has("data"))
                        {
                            dataArray = reader.getJSONArray("data");
                            Log.i("RotateBitmap", "onServiceResponse: "+"---> "+dataArray.toString());


                            if(dataArray != null && dataArray.length() > 0)
                            {

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject mJsonObject = (JSONObject) dataArray.get(i);
                                    Datum mTempAddOnVo = new Datum();
                                    mTempAddOnVo.setServiceId(mJsonObject.getString("service_id"));
                                    mTempAddOnVo.setServiceName(mJsonObject.getString("service_name"));
                                    mTempAddOnVo.setPrice(mJsonObject.getString("price"));
                                    mTempAddOnVo.setTotalDuration(mJsonObject.getInt("total_duration"));

                                    addOnNames.add(mTempAddOnVo.getServiceName());

                                    addonServiceListMindBody.add(mTempAddOnVo);

                                }

                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Refreshed in every case, so a service without add-ons leaves only the
                    // placeholder to pick.
                    refreshServices(addOnNames, servicesadd);


                }
            });
        }else
        {

            // The non-MINDBODY request sends the chosen service id and the slc id taken from the
            // library globals.
            params.put("service_id", serviceId );
            params.put("slc_id", LibGlobals.getSlcId(BookOnline.this));



            String url="https://api.salon-platform.example/API/addonservices/"+Globals.loadSalonIdFromSP(ctx);

            Utils.makeServiceCall(BookOnline.this, url, params, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    addOnNames.clear();
                    addonserviceList.clear();

                    GetAddonServicesVo addOns = Utils.getSpecificVo(response, GetAddonServicesVo.class);

                    addOnNames.add("Select add-on");
                    // With no "addonservices" in the response, addonserviceList keeps the empty
                    // list cleared above and only the prompt is shown.
                    if (addOns.getAddonservices() != null )
                    {
                        // The response list replaces the field, so its order is the order of the
                        // names added below, and position - 1 in the Add handler finds the right
                        // add-on.
                        addonserviceList=addOns.getAddonservices();

                        try {

                            for (Addonservice service : addOns.getAddonservices()) {
                                addOnNames.add(service.getServiceCdescript());
                                Log.i("RotateBitmap", "onServiceResponse: "+"---> "+addOnNames.toString());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Refreshed in every case, so a service without add-ons leaves only the
                    // placeholder to pick.
                    refreshServices(addOnNames, servicesadd);


                }
            });

        }


    }


    /**
     * Rebuilds one row per selectedAppts entry, tagging each delete icon with that entry's index,
     * then sets the button label from whether any entry exists.
     */
    void resetLayout()
    {
        servicesLayout.removeAllViews();
        // Rows are added in list order, so the child count before adding equals the entry's index.
        for (final SelectedServices item : selectedAppts)
        {
            View itemLayout = LayoutInflater.from(ctx).inflate(R.layout.services_layout, null);
            TextView name = (TextView) itemLayout.findViewById(R.id.name);
            ImageView delete = (ImageView) itemLayout.findViewById(R.id.delete);
            name.setText(item.getServiceName() + " with " + item.getEmployeeName());
            // the tag holds the row's index in selectedAppts
            delete.setTag(servicesLayout.getChildCount());
            delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tag gives the index into selectedAppts for the tapped row.
                    int tag = (int) v.getTag();
                    final SelectedServices service = selectedAppts.get(tag);

                    // Deleting an add-on removes only that entry and its row.
                    if(service.isAddOn()){
                        selectedAppts.remove(tag);
                        servicesLayout.removeViewAt(tag);
                    }
                    else {

                        // Deleting a main service also removes each entry whose
                        // addOnParentServiceId equals its id; resetLayout then rebuilds every row
                        // so the tags match the new indices.
                        for (int i = 0; i < selectedAppts.size(); i++) {
                            if (selectedAppts.get(i).getAddOnParentServiceId() != null && selectedAppts.get(i).getAddOnParentServiceId().equals(service.getServiceId())) {
                                selectedAppts.remove(i);
                                servicesLayout.removeViewAt(i);
                            }
                        }
                        selectedAppts.remove(tag);
                        servicesLayout.removeViewAt(tag);
                    }

                    selectedApptsCounts.setText("Selected Appointments : " + selectedAppts.size());
                    resetLayout();
                }
            });
            servicesLayout.addView(itemLayout);

            // These resets sit inside the loop, so they run only when at least one entry exists;
            // the guards skip setSelection on spinners with no entries.
            if(categoryData.size()!=0)
            {
                showCategories.setSelection(0);
            }
            if(servicesData.size()!=0)
            {
                showServices.setSelection(0);
            }
            servicesadd.setSelection(0);
            showEmployees.setSelection(0);
            showProviders.setVisibility(View.GONE);
        }
        // The label shows "Add More" once anything is selected and goes back to "Add" when the
        // list is empty.
        if(selectedAppts.size() > 0)
        {
            mAddBtn.setText("Add More");
        } else
        {
            mAddBtn.setText("Add");
        }
    }

    /**
     * position indexes categories directly, with the prompt already removed. GetCategories passes
     * 0 to load the first category's services, and the category listener passes the spinner
     * position minus one.
     */
    private void selectFirstItemInCategories(int position)
    {
        if (categories.size() > 0)
        {
            showServices.setVisibility(View.VISIBLE);
            servicesadd.setVisibility(View.VISIBLE);
            // The "Loading...." entry disables the service spinner until GetServices binds the
            // real list.
            clearAndAdd(servicesData, "Loading....");
            refreshServices(servicesData, showServices);
            // categoryId must be set before execute, because GetServices reads it on its
            // background thread.
            categoryId = categories.get(position).getCategoryIid();
            new GetServices().execute();
        }
        else
        {
            showServices.setVisibility(View.GONE);
            showEmployees.setVisibility(View.GONE);
            showProviders.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the given list in place and leaves a single message, returning that same list, so
     * the fields that hold it stay valid.
     */
    List<String> clearAndAdd(List<String> servicesData, String msg)
    {
        servicesData.clear();
        servicesData.add(msg);
        return servicesData;
    }


    /**
     * Binds a new adapter on each call. The spinner is enabled only when the first entry does not
     * contain "loading" in any case, so "Loading..." disables it while "No Services Found" or a
     * prompt keeps it enabled; an empty list disables it.
     */
    void refreshServices(List<String> items, Spinner spinner)
    {

        // Example: "Loading...." gives "loading....", which contains "loading", so the spinner is
        // disabled.
        if(items.size()>0&&!items.get(0).toLowerCase().contains("loading"))
            spinner.setEnabled(true);
        else
            spinner.setEnabled(false);

        try
        {

            ArrayAdapter<String> serviceDataAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item, items);
            serviceDataAdapter.setDropDownViewResource(R.layout.bookonline_spinner_item);

            spinner.setAdapter(serviceDataAdapter);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Array version of refreshServices with the same rule for enabling the spinner.
     */
    void refreshEmployees(String[] items, Spinner spinner)
    {
        if(items.length>0&&!items[0].toLowerCase().contains("loading"))
            spinner.setEnabled(true);
        else
            spinner.setEnabled(false);
        try
        {

            ArrayAdapter<String> serviceDataAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item, items);
            serviceDataAdapter.setDropDownViewResource(R.layout.bookonline_spinner_item);

            spinner.setAdapter(serviceDataAdapter);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Loads the service categories once at start-up on the non-MINDBODY path, behind a dialog that
     * can't be dismissed.
     */
    class GetCategories extends AsyncTask<Void, String, String>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Built with ctx, which onCreate has already set before this task is started.
            pd = new ProgressDialog(ctx);
            pd.setCancelable(false);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void...voids)
        {
            // Salon-specific categories address; the stored slc_id and client_id go with the
            // request.
            String url = Globals.URL_CATEGORIES + Globals.loadSalonIdFromSP(BookOnline.this);


            return ServerMethod.getClientRefInfo(ctx, url, slc_id, client_id);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                pd.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                JSONObject responseObj = new JSONObject(result);
                Log.d("RotateBitmap", "onPostExecute: "+responseObj.toString());
                // A status other than 1 shows the "not available" alert and leaves the category
                // spinner unfilled.
                if (responseObj.getInt("status") == 1)
                {
                    if (responseObj.has("servicetypes"))
                    {
                        JSONArray servicetypes = responseObj.getJSONArray("servicetypes");
                        // The prompt is appended without clearing the list, which relies on this
                        // task running only once, from onCreate.
                        categoryData.add("Select Category");
                        for (int i = 0; i < servicetypes.length(); i++)
                        {
                            JSONObject servicetype = servicetypes.getJSONObject(i);
                            ServiceCategory category = new ServiceCategory();
                            if(servicetype.has("category_iid"))
                                category.setCategoryIid(servicetype.getString("category_iid"));
                            if(servicetype.has("category_cclassname"))
                                category.setCategoryCclassname(servicetype.getString("category_cclassname"));
                            // category_cclassname is read here without a has() check; if it is
                            // missing, the JSONException skips the refresh below.
                            categoryData.add(servicetype.getString("category_cclassname"));
                            categories.add(category);
                        }
                        refreshServices(categoryData, showCategories);

                    }
                }
                else
                {
                    Utils.showIosAlert((Activity) ctx,"Book Online","Book online not available");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // Runs even after an error. With categories loaded it fetches the first category's
            // services while the category spinner still shows its prompt; with none it hides the
            // service, employee and provider spinners.
            selectFirstItemInCategories(0);


        }
    }


    /**
     * Fetches the service list, for the chosen category on the non-MINDBODY path or the staging
     * list on MINDBODY, and rebinds the service spinner.
     */
    class GetServices extends AsyncTask<Void, String, String>
    {
        private CustomProgressDialog cpd;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            cpd = new CustomProgressDialog(BookOnline.this);
            cpd.setMessage("Loading");
            cpd.show();
        }

        @Override
        protected String doInBackground(Void...voids)
        {
            String response = "";

            // MINDBODY uses the staging service endpoint with no category; the other path posts
            // categoryId to the salon's services address.
            if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
            {
                response = ServerMethod.getServicesStaging(BookOnline.this, Globals.URL_SERVICES_STAGING);

            } else
            {

                response = ServerMethod.getServices(Globals.URL_SERVICES + Globals.loadSalonIdFromSP(ctx), categoryId);
            }


            Log.v("BookOnlineLog", "response : " + response);

            return response;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // Both parallel lists are cleared together so their indices stay aligned.
            services.clear();
            servicesData.clear();
            if (cpd != null && cpd.isShowing())
                cpd.dismiss();

            try
            {
                JSONObject object = new JSONObject(result);
                // A response without "services" throws before the prompt is added, which leaves
                // servicesData empty for the fallback below.
                JSONArray serviceArray = object.getJSONArray("services");
                servicesData.add("Select Service");

                // The two integrations name the id and description fields differently; both map
                // into the same Services setters.
                if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
                {

                    for (int i = 0; i < serviceArray.length(); i++)
                    {
                        JSONObject serviceObj = serviceArray.getJSONObject(i);

                        Services service = new Services();
                        service.setService_iid(serviceObj.getString("service_id"));
                        service.setService_cdescript(serviceObj.getString("service_name"));
                        servicesData.add(serviceObj.getString("service_name"));
                        services.add(service);
                    }

                }
                else
                {

                    for (int i = 0; i < serviceArray.length(); i++)
                    {
                        JSONObject serviceObj = serviceArray.getJSONObject(i);

                        Services service = new Services();
                        service.setService_iid(serviceObj.getString("service_iid"));
                        service.setService_cdescript(serviceObj.getString("service_cdescript"));
                        servicesData.add(serviceObj.getString("service_cdescript"));
                        services.add(service);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // An empty list here means parsing failed before the prompt was added; an empty
            // "services" array instead leaves just "Select Service".
            if (servicesData.size() == 0)
            {
                clearAndAdd(servicesData, "No Services Found");
            }
            refreshServices(servicesData, showServices);

        }
    }

    /**
     * Fetches the providers for serviceId with no progress dialog and fills the provider spinner.
     */
    class GetProviders extends AsyncTask<Void, String, String>
    {

        @Override
        protected String doInBackground(Void...voids)
        {
            String response = "";

            if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
            {
                // Both branches send serviceId, which the employee listener sets right before
                // execute.
                response = ServerMethod.getProvidersStaging(BookOnline.this, Globals.URL_PROVIDERS_STAGING, serviceId);
                Log.d("ProviderUrl", ""+response);

            } else
            {
                response = ServerMethod.getProviders(Globals.URL_PROVIDERS + Globals.loadSalonIdFromSP(ctx), serviceId);
                Log.d("ProviderUrl", ""+response);

            }

            return response;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            providers.clear();
            providersData.clear();
            Log.d("providerresponse", result);
            try
            {
                if(Globals.loadPreferences(BookOnline.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY"))
                {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    BookOnlineEmployeeObj bookOnlineEmployeeObj = gson.fromJson(result, BookOnlineEmployeeObj.class);

                    JSONObject responseObject=new JSONObject(result);

                    // MINDBODY providers are read from the "employees" array of the first "data"
                    // element; an empty "data" array throws and leaves providersData empty.
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    JSONObject dataObject = (JSONObject) dataArray.get(0);


                    // MINDBODY names map into Providers.firstname, which the Add handler uses as
                    // the employee name.
                    providersData.add("Select employee");

                    for (int i = 0; i < dataObject.getJSONArray("employees").length(); i++)
                    {
                        JSONObject mJsonObject = (JSONObject) dataObject.getJSONArray("employees").get(i);

                        Employee mEmployee=new Employee();
                        mEmployee.setEmployeeId(mJsonObject.getString("employee_id"));
                        mEmployee.setEmployeeName(mJsonObject.getString("employee_name"));
                        mEmployee.setImage(mJsonObject.getString("image"));

                        Providers mProviders=new Providers();
                        mProviders.setEmployee_iid(mEmployee.getEmployeeId());
                        mProviders.setFirstname(mEmployee.getEmployeeName());
                        mProviders.setUrl(mEmployee.getImage());

                        providersData.add(mEmployee.getEmployeeName());
                        providers.add(mProviders);
                    }

                } else
                {
                    // The non-MINDBODY list comes from "serviceproviders", and each entry also
                    // needs lastname and photo or parsing stops.
                    JSONObject object = new JSONObject(result);
                    JSONArray serviceArray = object.getJSONArray("serviceproviders");
                    providersData.add("Select employee");

                    for (int i = 0; i < serviceArray.length(); i++)
                    {
                        JSONObject serviceObj = serviceArray.getJSONObject(i);
                        Providers provider = new Providers();

                        provider.setEmployee_iid(serviceObj.getString("employee_iid"));
                        provider.setFirstname(serviceObj.getString("firstname"));
                        provider.setLastname(serviceObj.getString("lastname"));
                        provider.setUrl(serviceObj.getString("photo"));

                        // The spinner shows the full name, but the Add handler books the provider
                        // under firstname alone.
                        providersData.add(serviceObj.getString("firstname") + " " + serviceObj.getString("lastname"));
                        providers.add(provider);
                    }

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Same fallback as services: an empty list means the response could not be parsed up
            // to the prompt.
            if(providersData.size()==0)
            {
                clearAndAdd(providersData, "No Services Providers Found");
            }
            refreshServices(providersData, showProviders);

        }
    }

    /**
     * Cancels any pending guard toast so it doesn't stay on screen after leaving.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (mToastToShow != null)
            mToastToShow.cancel();

    }


    /**
     * Asks the server about the Featherweight add-on, keeping a progress dialog up until the call
     * returns or fails.
     */
    private void FeatherWeight()
    {

        ApiRequest mApiRequest = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.show();

        // The request address is the Featherweight staging base plus "/" and the stored salon id.
        String url=Globals.URL_FEATHERWEIGHT_STAGING+"/"+Globals.loadSalonIdFromSP(ctx);

        Call<JsonObject> call = mApiRequest.fetchAddons(url);
        try
        {
            call.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {


                    try {
                        if (pd != null && pd.isShowing())
                            pd.cancel();

                        // A null body, as with a non-success HTTP response in Retrofit, gets the
                        // generic error alert.
                        if (response.body() != null)
                        {
                            // A body without a boolean "status" throws here and falls through to
                            // the catch, which shows the generic alert.
                            boolean status= response.body().get("status").getAsBoolean();
                            if (status) {

                                Utils.showIosAlert((Activity) ctx,"",response.body().get("message").getAsString());
                                // After showing the server message, the add-on spinner goes back
                                // to its prompt, so Add books no Featherweight add-on unless it is
                                // picked again.
                                servicesadd.setSelection(0);



                            }

                        } else
                        {
                            Utils.showIosAlert(BookOnline.this,null,"Something went wrong. Please try again later");
                        }


                    } catch (Exception e) {
                        // The dialog is cancelled here too, because an exception may come after
                        // the early cancel was skipped.
                        if (pd != null && pd.isShowing())
                            pd.cancel();
                        e.printStackTrace();
                        Utils.showIosAlert(BookOnline.this,null,"Something went wrong. Please try again later");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (pd != null && pd.isShowing())
                        pd.cancel();



                    Utils.showIosAlert(BookOnline.this,null,"Something went wrong. Please try again later");
                }

            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
