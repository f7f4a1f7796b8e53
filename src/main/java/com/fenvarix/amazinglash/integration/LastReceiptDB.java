/*
 * Keeps the client's account summary in a one-table SQLite database, each value stored as text.
 * onCreate seeds a row of "0" values so reads before any download return one row. getMyAccountData
 * returns the rows in id order, InsertMyAccountData adds a row and update rewrites the row with
 * the given id.
 */
package com.fenvarix.amazinglash.integration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The client's account summary from the last receipt download: one row of gift-card balance,
 * loyalty points, subtotal, total, tax and tender. It starts with that row all "0" (no receipt yet), which the
 * account screens read before any download.
 */
public class LastReceiptDB extends SQLiteOpenHelper {

    private static final String TABLE = "my_account";

    public LastReceiptDB(Context context) {
        // Version 1 of the file last_receipt.db.
        super(context, "last_receipt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every amount is TEXT, so values come back exactly as stored, with no number parsing.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, gcbal TEXT, loyalty_pts TEXT,"
                + " subtotal TEXT, total TEXT, tax TEXT, tender TEXT)");
        // The seed row gets id 1, as the table's first AUTOINCREMENT row.
        db.execSQL("INSERT INTO " + TABLE + " (gcbal, loyalty_pts, subtotal, total, tax, tender) VALUES ('0', '0', '0', '0', '0', '0')");
    }

    /**
     * No upgrade steps; the schema stays as onCreate made it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<MillObj> getMyAccountData() {
        ArrayList<MillObj> rows = new ArrayList<>();
        // Ordered by id, so the seed row, or the oldest row, comes first; try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, gcbal, loyalty_pts, subtotal, total, tax, tender FROM "
                + TABLE + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                MillObj row = new MillObj();
                row.setId(c.getString(0));
                row.setGcbal(c.getString(1));
                row.setLoyaltyPts(c.getString(2));
                row.setSubTotal(c.getString(3));
                row.setTotal(c.getString(4));
                row.setTax(c.getString(5));
                row.setTender(c.getString(6));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Adds a further row rather than replacing one, so readers that take the first row still get
     * the oldest.
     */
    public void InsertMyAccountData(String gcBal, String loyaltyPts, String subtotal, String total, String tax, String tender) {
        getWritableDatabase().execSQL("INSERT INTO " + TABLE + " (gcbal, loyalty_pts, subtotal, total, tax, tender)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{gcBal, loyaltyPts, subtotal, total, tax, tender});
    }

    /**
     * Changes only the row whose id matches; all values are bound as ? parameters, so quotes in
     * them need no escaping.
     */
    public void update(String gcBal, String loyaltyPts, String subtotal, String total, String tax, String tender, String id) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET gcbal = ?, loyalty_pts = ?, subtotal = ?, total = ?,"
                + " tax = ?, tender = ? WHERE id = ?", new Object[]{gcBal, loyaltyPts, subtotal, total, tax, tender, id});
    }
}
