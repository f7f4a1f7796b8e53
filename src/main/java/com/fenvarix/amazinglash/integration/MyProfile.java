/*
 * Shows and edits the client's profile. onCreate shows a policy dialog and wires the buttons, then
 * starts GetClientProfile to fill the name, email and phone fields and the photo from the server.
 * Edit unlocks the fields and shows the save, delete and photo buttons. Save validates the four
 * fields and sends them, plus any picked bitmap, through PutClientProfile, which locks the form
 * again on success. The photo button asks for permissions before a camera or gallery pick, and
 * onActivityResult stores the result in bm. Delete posts a request whose reply, handled in
 * onDeleteResponse, clears the stored login and returns to BookLogin.
 */
package com.fenvarix.amazinglash.integration;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.customviews.CustomDialog;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.utilslib.pojos.NormalResponseVo;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends DynamicPermissionsActivity {

    /**
     * The edit button is shown in read-only mode; the save, delete and photo buttons replace it
     * while editing.
     */
    Button edit_data,save_data,edit_profile,delete_data;
    EditText Efname,Elname,Eemail,Ephone;
    Context ctx;
    String slcid, clientId;
    /**
     * Filled from the inputs only when save passes validation; PutClientProfile sends these
     * fields, not the views.
     */
    String fname, lname, email, phone;
    ImageView profile;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    int REQUEST_CAMERA = 1, SELECT_FILE = 2;
    /**
     * bm holds the most recently chosen photo and stays null until a camera or gallery pick
     * succeeds, so a save without a new photo passes null to putMyProfile.
     */
    Bitmap bm = null,resultBitmap=null;
    private Uri cameraImageUri;
    public static final int MY_PERMISSIONS_REQUEST = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ctx = this;
        // Shown on every creation. Deny finishes the activity and Agree does nothing, but the
        // profile load below starts at once whichever button is chosen.
        Globals.showAlertAndGoBackPublic(this, "Primary Account Info", Globals.loadPreferences(this, "policy_alert_message"), "Agree", "Deny", new CustomDialogButtonClicksListener() {
            @Override
            public void negativeButtonClick() {
                finish();
            }

            @Override
            public void positiveButtonClick() {

            }
        }).show();

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "My Profile");

        // Both ids come from saved preferences; slcid is used for the load and the update, and
        // clientId only for the update.
        slcid = Globals.loadPreferences(ctx, "slc_id");
        clientId = Globals.loadPreferences(ctx, "client_id");
        // The camera's target uri outlives this activity if it is recreated while the camera is open.
        if (savedInstanceState != null)
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");

        Efname = (EditText) findViewById(R.id.entry0);
        Elname = (EditText) findViewById(R.id.entry01);
        Eemail = (EditText) findViewById(R.id.entry1);
        Ephone = (EditText) findViewById(R.id.entry2);

        edit_profile = (Button) findViewById(R.id.edit_photo);
        edit_data = (Button) findViewById(R.id.edit_data);
        save_data = (Button) findViewById(R.id.save_data);
        delete_data= (Button) findViewById(R.id.delete_data);

        profile = (ImageView) findViewById(R.id.profile_image);

        // The form starts read-only; only the edit button enables the inputs.
        Efname.setEnabled(false);
        Elname.setEnabled(false);
        Eemail.setEnabled(false);
        Ephone.setEnabled(false);

        edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_data.setVisibility(View.GONE);
                save_data.setVisibility(View.VISIBLE);
                delete_data.setVisibility(View.VISIBLE);
                edit_profile.setVisibility(View.VISIBLE);

                Efname.setEnabled(true);
                Elname.setEnabled(true);
                Eemail.setEnabled(true);
                Ephone.setEnabled(true);

            }
        });
        // Deletion runs only after the user confirms with YES in the dialog; NO just closes it.
        delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomDialog(ctx).message("Do you want to delete your Account?")
                        .positiveButton("YES", new CustomDialog.OnPositiveButtonClick() {
                            @Override
                            public void positiveButtonClick(CustomDialog customDialog) {
                                deleteDataAPI();
                            }
                        })
                        .negativeButton("NO", new CustomDialog.OnNegativeButtonClick() {
                            @Override
                            public void negativeButtonClick(CustomDialog customDialog) {

                            }
                        }).show();


            }
        });

        // The checks run in a fixed order and only the first failure is shown, so a bad first name
        // hides any later errors.
        save_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fname = Efname.getText().toString();
                lname = Elname.getText().toString();
                email = Eemail.getText().toString();
                phone = Ephone.getText().toString();

                if (!isValidName(fname)) {
                    Toast.makeText(MyProfile.this, "Please add a valid first name", Toast.LENGTH_LONG).show();
                } else if (!isValidName(lname)) {
                    Toast.makeText(MyProfile.this, "Please add a valid last name", Toast.LENGTH_LONG).show();

                } else if (!isValidEmail(email)) {
                    Toast.makeText(MyProfile.this, "Please enter a valid email", Toast.LENGTH_LONG).show();

                } else if (!isValidPhone(phone)) {
                    Toast.makeText(MyProfile.this, "Please add a valid phone number", Toast.LENGTH_LONG).show();
                } else {
                    new PutClientProfile().execute();

                }
            }
        });

        // Asks for CAMERA here, and askForOptions asks again with storage added, so the picker
        // opens only after both requests report the permissions granted.
        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {

                    @Override
                    public void addRequiredPermissions(LinkedHashSet permissions) {
                        permissions.add(Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        askForOptions();
                    }
                });
            }
        });

        // Starts the profile load; its results overwrite whatever the fields hold when it
        // finishes.
        new GetClientProfile().execute();

    }

    private boolean isValidName(String name) {
        // Any non-empty string passes, including a single space.
        return name.length() >= 1;
    }

    private void askForOptions() {
        requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {


            @Override
            public void addRequiredPermissions(LinkedHashSet permissions) {
                permissions.add(Manifest.permission.CAMERA);
                // WRITE_EXTERNAL_STORAGE is requested only below API 33 (TIRAMISU).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void onRequestedPermissionsGranted() {
                selectImage();
            }
        });
    }


    private void selectImage() {

        final CharSequence[] items = {"Take from camera", "Our Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfile.this);
        builder.setTitle("Pick Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by its label text, so renaming an entry in items means
                // changing the matching string here too.
                if (items[item].equals("Take from camera")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "MyProfile");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                    // Creates a MediaStore row for the camera to write into. Keeping its uri in a
                    // field lets onActivityResult read the image and onSaveInstanceState keep it
                    // across recreation.
                    cameraImageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Our Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chooser lets the user pick which gallery app handles the ACTION_PICK
                    // request.
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private boolean isValidEmail(String email) {

        String regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
        return email.matches(regex) && email.length() > 0;

    }

    private boolean isValidPhone(String phone) {
        // "5551234567" passes; "+15551234567" and "555-123-4567" fail because only digits are
        // allowed, and nine digits fail the length check.
        return phone.length() >= 10 && phone.matches("[0-9]+");
    }

    /**
     * Sends the account deletion request. The reply is handled asynchronously in onDeleteResponse.
     */
    private void deleteDataAPI() {

        String url = Globals.DELETE_ACCOUNT;
        HashMap<String, String> params = new HashMap<>();
        // The empty-string prefix makes the salon id a String value for the map, whatever type it
        // is stored as.
        params.put("salon_id", "" + Globals.loadSalonIdFromSP(ctx));
        params.put("client_id", Globals.loadPreferences(this, "client_id"));
        params.put("slc_id", Globals.loadPreferences(ctx, "slc_id"));
        params.put("apiKey", "YOUR_API_KEY");
        // The email comes from "reviewEmail", which onDeleteResponse clears after a successful delete.
        params.put("email", Globals.loadPreferences(ctx, "reviewEmail"));
        Utils.makeServiceCall(ctx, url, params, response -> onDeleteResponse(response));

    }

    /**
     * Expects a reply that Globals.getSpecificVo can turn into a NormalResponseVo, since its
     * status is read without a null check.
     */
    void onDeleteResponse(String res) {
        Utils.log(this, " :: response : " + res);
        NormalResponseVo normalResponseVo = Globals.getSpecificVo(res, NormalResponseVo.class);

        if (normalResponseVo.getStatus()) {

            new CustomDialog(ctx).message(normalResponseVo.getMessage())
                    .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                        @Override
                        public void positiveButtonClick(CustomDialog customDialog) {

                            // Clearing these stored values means the deleted account's login is
                            // not reused on the next start.
                            Globals.savePreferences(ctx, "integrationMail", "");
                            Globals.savePreferences(ctx, "integrationPwd", "");
                            Globals.savePreferences(ctx, "reviewEmail", "");
                            Globals.savePreferences(ctx, "reviewPassword", "");
                            Globals.savePreferences(ctx, "slc_id", "");

                            Intent intent = new Intent(ctx, BookLogin.class);
                            // CLEAR_TOP plus finishAffinity removes this screen and the activities
                            // below it in the task, so Back cannot return into the deleted
                            // account.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ctx.startActivity(intent);
                            finishAffinity();
                        }
                    })
                    .show();

        } else {
            Utils.showIosAlertAndGoBack((Activity) ctx, "", normalResponseVo.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera result that arrives after recreation can
        // still find its image.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave bm and the shown image unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                try {
                    // With EXTRA_OUTPUT set, the camera writes the photo to the uri instead of
                    // returning it in data, so the image is read back from cameraImageUri.
                    bm = MediaStore.Images.Media.getBitmap(getContentResolver(), cameraImageUri);

                    profile.setImageBitmap(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
                // A gallery pick returns the chosen image's uri in the result intent.
                Uri pickedImageUri = data.getData();
                try {
                    bm = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);

                    profile.setImageBitmap(bm);

                } catch (IOException e) {
                    System.out.println(e);
                }
            }


        }
    }

    // to retrieve the real path of image
    public String getPath(Uri uri, Activity activity) {
        // Queries the DATA column for the uri and returns the first row's value.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }




    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines and multi-touch on; its result is delivered back to
        // this activity.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    class PutClientProfile extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MyProfile.this);
            pd.setMessage("Updating..");
            // Not cancelable, so the user cannot dismiss the dialog while the update is running.
            pd.setCancelable(false);
            Log.d("res", Globals.PUT_MY_PROFILE + "");
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = "";
            // Sends the current field values and bm, which is null if no photo was picked in this
            // session.
            res = ServerMethod.putMyProfile(Globals.PUT_MY_PROFILE, clientId, slcid, "" + Globals.loadSalonIdFromSP(ctx), fname, lname, email, phone, bm);

            Log.d("PNR", "profile" + Globals.PUT_MY_PROFILE);
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // A null reply just closes the dialog with no message, and the form stays editable.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    // On success the screen returns to the read-only state that the edit button
                    // leaves.
                    if (status == true) {

                        Toast.makeText(MyProfile.this, "Updated profile successfully", Toast.LENGTH_LONG).show();
                        edit_data.setVisibility(View.VISIBLE);
                        save_data.setVisibility(View.GONE);
                        delete_data.setVisibility(View.GONE);
                        edit_profile.setVisibility(View.GONE);

                        Efname.setEnabled(false);
                        Elname.setEnabled(false);
                        Eemail.setEnabled(false);
                        Ephone.setEnabled(false);
                    } else {
                        Toast.makeText(MyProfile.this, "Something went wrong/ Please try again ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyProfile.this, "Something went wrong/ Please try again ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    class GetClientProfile extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MyProfile.this);
            pd.setMessage("Loading..");
            pd.setCancelable(false);
            Log.d("res", Globals.GET_MY_PROFILE + "");
            // Prevents a second show call on a dialog that is already visible.
            if (pd != null && !pd.isShowing())
                pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Loads by slcid and salon id; the client id is not sent for the load.
            return ServerMethod.getMyProfile(Globals.GET_MY_PROFILE, slcid, "" + Globals.loadSalonIdFromSP(ctx));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pd.cancel();
            Log.d("MyPoints", s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String fname = null;
                String lname = null;
                // The names are read in their own try, so a missing name leaves that field blank
                // while the other name and the rest still load. Phone, email and image are
                // required; a missing one skips every field update below.
                try {
                    // optString returns null, not an exception, when firstname is missing, so only
                    // a missing lastname can reach the catch below.
                    fname = jsonObject.optString("firstname", null);
                    lname = jsonObject.getString("lastname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String phone = jsonObject.getString("phone");
                String email = jsonObject.getString("email");
                String image = jsonObject.getString("image");

                // A null name leaves that field empty.
                Efname.setText(fname);
                Elname.setText(lname);
                Eemail.setText(email);
                Ephone.setText(phone);

                if (image != null){

                    try {
                        // Shows the placeholder while loading and scales the result to 200 by 200
                        // pixels; any error thrown here is only logged, so the text fields stay
                        // filled.
                        Picasso.get().load(image).placeholder(R.drawable.profile_picture).resize(200,200).into(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
