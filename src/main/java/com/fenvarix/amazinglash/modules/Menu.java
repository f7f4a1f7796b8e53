/*
 * Loads one service-menu module from the server and lists its services by description. The click
 * listener reads the services field at tap time, so it works on the list show stores when the
 * reply arrives. A tap either returns the service name to a caller that started this screen for a
 * result, or opens AddOnServices for it.
 */
package com.fenvarix.amazinglash.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.BookOnlineNew.AddOnServices;
import com.fenvarix.amazinglash.BookOnlineNew.Service;
import com.fenvarix.amazinglash.BookOnlineNew.ServiceVo;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's service menu: the services of one menu module (extras title and module_id). Started for a result, a tap returns the service's name as requested_service; otherwise a tap opens
 * the service's add-ons.
 */
public class Menu extends Activity {

    /**
     * Empty until show stores the reply; the ListView has no adapter until then, so no tap can
     * arrive before the list is loaded.
     */
    private List<Service> services = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        String title = getIntent().getStringExtra("title");
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, title);
        ((ListView) findViewById(R.id.listView1)).setOnItemClickListener((parent, view, position, id) -> pick(services.get(position)));
        // The path is the menu base, the salon id from preferences, "/" and the module id, which
        // is 0 when the extra is not an int.
        String url = Globals.URL_SERVICE_MENU + Globals.loadSalonIdFromSP(this) + "/" + getIntent().getIntExtra("module_id", 0);
        Utils.makeServiceCall(this, url, null, this::show);
    }

    private void show(String response) {
        ServiceVo menu = Utils.getSpecificVo(response, ServiceVo.class);
        // A null reply object, a null list or an empty list all give the same alert, and the list
        // stays without rows.
        if (menu == null || menu.getServices() == null || menu.getServices().isEmpty()) {
            Utils.showIosAlert(this, "", "No data Found.");
            return;
        }
        // names is built in the same order, so a tapped position picks the matching service.
        services = menu.getServices();
        List<String> names = new ArrayList<>();
        for (Service s : services) names.add(s.getServiceCdescript());
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void pick(Service service) {
        // Non-null only when this screen was started with startActivityForResult.
        if (getCallingActivity() != null) {
            // Returns the description, not the service id.
            setResult(RESULT_OK, new Intent().putExtra("requested_service", service.getServiceCdescript()));
            finish();
        } else {
            // The add-ons screen needs both the id and the description of the service.
            startActivity(new Intent(this, AddOnServices.class).putExtra("service_id", service.getServiceIid())
                    .putExtra("service_name", service.getServiceCdescript()));
        }
    }
}
