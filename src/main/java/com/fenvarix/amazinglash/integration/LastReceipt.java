package com.fenvarix.amazinglash.integration;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.PlainScreen;
import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's last receipt: its services with their prices, then the totals.
 */
public class LastReceipt extends PlainScreen {

    /**
     * The account summary row (LastReceiptDB) and the services of the last receipt.
     */
    public static List<MillObj> details = new ArrayList<>();
    public static List<MillObj> services = new ArrayList<>();

    public LastReceipt() {
        super("Last Receipt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> lines = new ArrayList<>();
        for (MillObj service : services) lines.add(service.getServices() + "  " + service.getServicePrice());
        MillObj total = details.get(0);
        lines.add("Subtotal  " + total.getSubTotal());
        lines.add("Tax  " + total.getTax());
        lines.add("Total  " + total.getTotal());
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
