/*
 * Shows the client's wallet. It sends the saved slc_id to the wallet service and turns each entry
 * of the reply into a three-line row of title, text and value. A reply with a false status shows
 * its message under the screen's title and leaves the list empty.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.pojos.MyWalletVo;
import com.fenvarix.amazinglash.pojos.Wallet;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The client's wallet, under the title its opener gives: each entry's title, description (or
 * message) and value; an empty wallet shows the server's message.
 */
public class MyWallet extends Activity {

    /**
     * The title travels as an extra and heads both the screen and its alert.
     */
    public static void navigate(Activity activity, String title) {
        activity.startActivity(new Intent(activity, MyWallet.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getIntent().getStringExtra("title"));
        HashMap<String, String> params = new HashMap<>();
        // The slc_id that BookLogin saves after a login.
        params.put("slc_id", Utils.loadPreferences(this, "slc_id"));
        Utils.makeServiceCall(this, Globals.GET_MY_WALLET, params, this::show);
    }

    private void show(String response) {
        MyWalletVo myWallet = Utils.getSpecificVo(response, MyWalletVo.class);
        // A false status is how an empty wallet comes back, with the text to show in msg.
        if (!myWallet.getStatus()) {
            Utils.showIosAlert(this, getIntent().getStringExtra("title"), myWallet.getMsg());
            return;
        }
        List<String> rows = new ArrayList<>();
        for (Wallet wallet : myWallet.getWallet()) {
            // TextUtils.isEmpty treats null and "" alike, so the message is used whenever the
            // description is missing or empty.
            String text = TextUtils.isEmpty(wallet.getWalletDescription()) ? wallet.getWalletMessage() : wallet.getWalletDescription();
            rows.add(wallet.getWalletTitle() + "\n" + text + "\n" + wallet.getWalletValue());
        }
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
