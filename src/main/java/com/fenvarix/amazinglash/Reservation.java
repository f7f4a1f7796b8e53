/*
 * Runs the salon appointment request screen, where a customer enters contact details, a service,
 * optional staff, a date and time and an optional photo, then submits, updates or cancels the
 * request. onCreate picks one of three modes from the static statusInt and apptObj: 1 is new, 2 is
 * an editable existing appointment and 3 is read-only. It fills the form either from saved
 * preferences or from apptObj. The service, staff, photo and speech pickers return through
 * onActivityResult into the form fields, imageStr and loadedBitmap, while the date dialog writes
 * the shared Calendar c. DownloadFilesTask posts the form off the main thread with an Add, Edit or
 * Delete action and turns the reply text into an alert.
 */
package com.fenvarix.amazinglash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenvarix.amazinglash.appointments.ApptObj;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.constants.ModuleModel;
import com.fenvarix.amazinglash.events.EventsList;
import com.fenvarix.amazinglash.modules.Menu;
import com.fenvarix.amazinglash.modules.Specials;
import com.fenvarix.amazinglash.pickerwidget.DateTimePicker;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Besides the anonymous listeners wired in onCreate, the activity itself is the OnClickListener
 * whose onClick switches on the mic, hours and close view ids. Runtime permission requests go
 * through requestDynamicPermissions from the parent class.
 */
public class Reservation extends DynamicPermissionsActivity implements OnClickListener {
    public static final String TEMP_PHOTO_FILE_NAME = "reqappt.jpg";
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Screen mode, shared by all instances because it is static. 1 is a new request that Clear
     * empties and Send adds. 2 is an existing appointment that Send edits and Cancel deletes. 3
     * shows an existing appointment with its fields disabled and both buttons hidden. onCreate
     * forces 1 when apptObj is null; otherwise the value set before launch is used as is.
     */
    public static int statusInt;
    /**
     * Appointment shown in modes 2 and 3, and the source of the id sent with Edit and Delete. A
     * null value means a new request; onDestroy sets it back to null.
     */
    public static ApptObj apptObj;
    //dynamic variables
    static String dynType = "";
    /**
     * Server action for the next DownloadFilesTask: 1 add, 2 edit, 3 cancel. Only the value 3
     * switches doInBackground to the Delete request. Both 1 and 2 take the add/edit path, where
     * statusInt then decides between Add and Edit.
     */
    static int actionCurrent;
    /**
     * Parallel lists filled by dyService: index i holds the module name shown in the chooser and
     * the module id passed on, so a tapped row index looks up both. dynCharSequenceItems holds the
     * same names as dialog items.
     */
    static List<String> dynListItems = new ArrayList<String>();
    static List<Integer> dynListvalues = new ArrayList<Integer>();
    static CharSequence[] dynCharSequenceItems;
    /**
     * SERVICE and PROVIDERS are the request codes under which onActivityResult receives the chosen
     * service name and staff name.
     */
    int REQUEST_CAMERA = 1, SELECT_FILE = 2, SERVICE = 3, PROVIDERS = 4;
    private int PICK_FROM_CAMERA = 1, PICK_FROM_FILE = 2;
    File mImagePath = null;
    Calendar c;
    Button mPreviewImage;
    RelativeLayout mDateTimeDialogView;
    DateTimePicker mDateTimePicker;
    String[] date_time;
    /**
     * Field targeted by the latest speech prompt; onActivityResult writes the recognised text into
     * it.
     */
    EditText speak;
    String topTitle;
    TextView tv;
    EditText email;
    Button clear;
    EditText phone;
    Button send;
    /**
     * Trimmed form values captured when Send is tapped, then passed to DownloadFilesTask in this
     * order as its parameters 0 to 5.
     */
    String named, emaild, phoned, reqd, infod, provid;
    // datetime
    Button dateTime;
    Button selectReq;
    Context ctx;
    /**
     * Base64 PNG text of the current photo, set by the camera, gallery and crop results and by
     * loadImageFromUrl. While it is null no image pair is sent. After a delete it is the empty
     * string, which is still sent.
     */
    String imageStr;
    EditText req, info;
    EditText name;
    EditText providers;
    private TextView headerTitle;
    /**
     * Request code that routes the speech recogniser's result in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private Uri mImageCaptureUri;
    private ImageView profile;
    private Bitmap loadedBitmap;
    /**
     * MediaStore entry created just before the camera starts. The camera writes the photo there,
     * and the PICK_FROM_CAMERA result decodes it from this URI.
     */
    private Uri cameraImageUri = null;
    private String mCurrentPhotoPath;

    /**
     * Builds the form and decides the mode. The policy dialog is shown first but does not block,
     * so the rest of onCreate runs behind it. The mode checks come after the fields are found, and
     * they read statusInt only after a null apptObj may have reset it to 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserv);
        // The policy text comes from the "policy_alert_message" preference. Agree only closes the
        // dialog; Deny finishes the activity.
        Globals.showAlertAndGoBackPublic(this, "Primary Account Info",
                Globals.loadPreferences(this, "policy_alert_message"), "Agree", "Deny",
                new CustomDialogButtonClicksListener() {
                    @Override
                    public void positiveButtonClick() {
                    }

                    @Override
                    public void negativeButtonClick() {
                        finish();
                    }
                }).show();
        SpaHome.datePicker = 0;
        Globals.addDayToCal = true;
        ctx = this;
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phone);
        req = (EditText) findViewById(R.id.request);
        info = (EditText) findViewById(R.id.info);
        providers = (EditText) findViewById(R.id.providers);
        mPreviewImage = (Button) findViewById(R.id.reqappt_pic);
        dateTime = (Button) findViewById(R.id.dateTime);

        Globals.sendToFirebase(this, "AppointmentCreate");
        
        clear = (Button) findViewById(R.id.clear);
        send = (Button) findViewById(R.id.send);
        selectReq = (Button) findViewById(R.id.request_ser);
        profile = (ImageView) findViewById(R.id.profile);
        // Only an appointment with a non-empty image name shows the preview and downloads the
        // picture. The download also fills imageStr and loadedBitmap, so an unchanged photo is
        // sent again on update.
        if (apptObj != null && apptObj.getImage() != null && !TextUtils.isEmpty(apptObj.getImage())) {
            profile.setVisibility(View.VISIBLE);
            loadImageFromUrl();
        }
        // Header text comes from the optional top_title extra; a null or empty extra leaves the
        // layout's own title.
        topTitle = getIntent().getStringExtra("top_title");
        if (topTitle != null && topTitle.length() > 0) {
            headerTitle = (TextView) findViewById(R.id.header_title);
            headerTitle.setText(topTitle);
        }
        ((TextView) findViewById(R.id.addl_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.image_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.note_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.hours)).setVisibility(View.VISIBLE);
        mPreviewImage.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Extras from the launching screen prefill staff and service.
        String stylist_name = getIntent().getStringExtra("stylist_name");
        String service_name = getIntent().getStringExtra("service_name");
        if (stylist_name != null)
            providers.setText(stylist_name);
        // The service goes into both the visible selection button and the hidden req field,
        // because validation and the request read req, not the button label.
        if (service_name != null) {
            selectReq.setText(service_name);
            req.setText(service_name);
        }
        // Opens the service chooser built from Globals.menu; the chosen service comes back under
        // SERVICE.
        selectReq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dyService("Service", Globals.menu);
            }
        });
        // Tapping the preview offers delete, full-screen view or cancel.
        profile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewimage();
            }
        });
        dateTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeDialog();
            }
        });

        req.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the providers field opens the staff chooser built from Globals.staff2. The
        // chosen name returns under PROVIDERS and replaces the field text.
        providers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dyService("Staff", Globals.staff2);
            }
        });

        // Requests permissions where needed, then offers camera or gallery.
        mPreviewImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                askForOptions();
            }
        });
        // For a new request, contact details come from the preferences Send saved last time, and
        // the selection button replaces the free-text req field. A notice about the confirmation
        // call is also shown.
        if (apptObj == null) {
            statusInt = 1;
            actionCurrent = 1;
            name.setText(Utils.loadPreferences(ctx, "reviewName"));
            email.setText(Utils.loadPreferences(ctx, "reviewEmail"));
            phone.setText(Utils.loadPreferences(ctx, "reviewPhone"));
            req.setVisibility(View.GONE);
            selectReq.setVisibility(View.VISIBLE);
            Utils.showIosAlert(this, Globals.SALON_NAME, "Please note, Once you have submitted the Appointment request " +
                    "form, a representative will contact you within 1 business day to confirm your appointment.");
        }
        // Modes 2 and 3 copy every field from apptObj, including the stored date label and the
        // service into both req and the button.
        if (statusInt == 2 || (statusInt == 3 && apptObj != null)) {
            selectReq.setVisibility(View.VISIBLE);
            req.setVisibility(View.GONE);
            name.setText(apptObj.getName());
            email.setText(apptObj.getEmail());
            phone.setText(apptObj.getPhone());
            req.setText(apptObj.getService());
            selectReq.setText(apptObj.getService());
            info.setText(apptObj.getAddlInfo());
            providers.setText(apptObj.getServiceProviders());
            dateTime.setText(apptObj.getApptDate());
            // The image URL is Globals.IMAGE_UPLOAD followed by the stored image name, with the
            // loading icon shown until it arrives.
            Picasso.get()
                    .load(Globals.IMAGE_UPLOAD + apptObj.getImage())
                    .placeholder(R.drawable.loading_icon)
                    .into(profile);
            // Read-only mode disables input and hides both buttons, so the only actions left are
            // viewing the photo and leaving.
            if (statusInt == 3) {
                name.setEnabled(false);
                email.setEnabled(false);
                phone.setEnabled(false);
                req.setEnabled(false);
                info.setEnabled(false);
                providers.setEnabled(false);
                dateTime.setEnabled(false);
                send.setVisibility(View.GONE);
                clear.setVisibility(View.GONE);
            }
            // The buttons become Update and Cancel, and the Clear listener treats every mode other
            // than 1 as a cancel request.
            actionCurrent = 2;
            send.setText("Update");
            clear.setText("Cancel");
        }
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact details are saved to preferences before validation, so even a rejected
                // attempt prefills the next new request.
                named = name.getText().toString().trim();
                emaild = email.getText().toString().trim();
                phoned = phone.getText().toString().trim();
                reqd = req.getText().toString().trim();
                infod = info.getText().toString().trim();
                provid = providers.getText().toString().trim();
                Utils.savePreferences(ctx, "reviewEmail", emaild);
                Utils.savePreferences(ctx, "reviewName", named);
                Utils.savePreferences(ctx, "reviewPhone", phoned);
                // Checks run in the order name, phone, email, service, date, and only the first
                // failure is shown as a toast. Nothing is sent until all of them pass.
                if (named.equals("")) {
                    showToast("Please enter name.");
                } else if (phoned.equals("") == true || Globals.isValidMobile(phoned) == false) {
                    showToast("Please enter valid phone number");
                } else if (emaild.equals("") == true || Globals.emailValidate(emaild) == false) {
                    showToast("Please enter valid email");
                } else if (reqd.equals("")) {
                    showToast("Please select requested service");
                } else if (dateTime.getText().toString().contains("Select")) {
                    showToast("Please select date");
                } else {
                    // A cancel the server refused leaves actionCurrent at 3; sending adds or edits.
                    actionCurrent = statusInt == 1 ? 1 : 2;
                    // Parameter order must match the indexes doInBackground reads: 0 name, 1
                    // email, 2 phone, 3 service, 4 info, 5 providers.
                    new DownloadFilesTask().execute(named, emaild, phoned, reqd, infod, provid);
                }
            }
        });
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In new mode Clear empties the fields and restores the placeholder labels, which
                // the Send checks then treat as nothing selected.
                if (statusInt == 1) {
                    name.setText("");
                    email.setText("");
                    phone.setText("");
                    req.setText("");
                    selectReq.setText("Select requested service");
                    info.setText("");
                    providers.setText("");
                    dateTime.setText("Select the date and time");
                    profile.setVisibility(View.GONE);
                } else {
                    // In the other modes this button reads Cancel. Action 3 makes the task send a
                    // Delete request, and its single empty parameter is not read on that path.
                    actionCurrent = 3;
                    new DownloadFilesTask().execute("");
                }
            }
        });
        // c holds the appointment time shared by the initial label, the picker dialog and the
        // label update on OK.
        c = Calendar.getInstance();
        // For an ongoing or read-only appointment the picker starts at the stored date, parsed with the pattern
        // getDateTimeStr writes. If parsing fails, c keeps the current time.
        if (statusInt != 1) {//ongoing or read-only appointment

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH);
            Date date = null;//You will get date object relative to server/client timezone wherever it is parsed
            try {
                date = formatter.parse(apptObj.getApptDate());

                c.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A new request defaults to the same time of day one day ahead. Adding to DAY_OF_MONTH
        // rolls over into the next month or year when needed.
        if (statusInt == 1) {//New
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Every mode writes the label from c, so a stored date comes back in the same MM/dd/yyyy
        // hh:mm a form that the parser above expects.
        dateTime.setText(getDateTimeStr(c));
        TextView select_date_text = (TextView) findViewById(R.id.select_date_text);
        select_date_text.setVisibility(View.VISIBLE);
    }

    /**
     * From API 29 (Q) the chooser opens directly. Below that, CAMERA and WRITE_EXTERNAL_STORAGE
     * are requested through the parent class, and the chooser opens from
     * onRequestedPermissionsGranted.
     */
    private void askForOptions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            addImage();
        } else
            requestDynamicPermissions(new DynamicPermissionsListener() {
                @Override
                public void addRequiredPermissions(LinkedHashSet permissions) {
                    permissions.add(Manifest.permission.CAMERA);
                   
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }

                @Override
                public void onRequestedPermissionsGranted() {
                    addImage();
                }
            });
    }

    /**
     * Offers camera or gallery as a two-row list; row 0 starts the camera and row 1 the gallery
     * picker.
     */
    private void addImage() {
        final String[] items = new String[]{"Take from camera", "Select from gallery"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Reservation.this,
                android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // A timestamped file is reserved in the app's pictures folder and its path
                    // kept in mCurrentPhotoPath. If creation fails, both the path and
                    // mImageCaptureUri end up null and the camera still starts.
                    File f = null;
                    try {
                        f = setUpPhotoFile();
                        mCurrentPhotoPath = f.getAbsolutePath();
                    } catch (IOException e1) {
                        Globals.log(this, "e1.getMessage() : " + e1.getMessage());
                        e1.printStackTrace();
                        f = null;
                        mCurrentPhotoPath = null;

                    }
                    mImageCaptureUri = f == null ? null : Uri.fromFile(f);
                    Globals.log(this, "f : " + f);
                    Globals.log(this, "mImageCaptureUri : " + mImageCaptureUri);
                    try {
                        // The screen is held in portrait while the camera runs, and
                        // onActivityResult sets portrait again on return.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // The camera writes to a new MediaStore image entry rather than to the
                        // reserved file. Its URI is kept in cameraImageUri for the
                        // PICK_FROM_CAMERA result.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        cameraImageUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (item == 1) {
                    // The gallery result's data URI is decoded in the PICK_FROM_FILE branch.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Complete action using"),
                            PICK_FROM_FILE);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reserves the photo file, records its absolute path in mCurrentPhotoPath and also returns it.
     */
    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        mCurrentPhotoPath = f.getAbsolutePath();
        Globals.log(this, "setUpPhotoFile() :: f : " + f);
        return f;
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss stamp, and createTempFile appends generated
     * characters and .jpg. Two shots in the same second therefore still get distinct names. If
     * getExternalFilesDir returns null, createTempFile uses the default temporary directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File albumF = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", albumF);
    }

    /**
     * Items are matched by their label text, so renaming an entry means changing both the array
     * and the comparison.
     */
    private void viewimage() {
        final CharSequence[] items = {"Delete", "View", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
        builder.setTitle("Choose to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int item) {
                if (items[item].equals("Delete")) {
                    deleteImage();
                } else if (items[item].equals("View")) {
                    loadPhoto();
                } else if (items[item].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Confirming only hides the preview and sets imageStr to the empty string. loadedBitmap keeps
     * the old picture, and the next send carries an empty image value.
     */
    void deleteImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Image ?");
        builder.setMessage("Are you sure you want to delete this Images?");
        builder.setPositiveButton("DELETE", (dialog, which) -> {
            try {
                profile.setVisibility(View.GONE);
                imageStr = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows loadedBitmap in a full-screen dialog with a transparent background and no title; the
     * close icon dismisses it.
     */
    private void loadPhoto() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_fullimage_dialoge);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView image = (ImageView) dialog.findViewById(R.id.fullimage);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.btn_cancel);
        // loadedBitmap holds the picture last loaded by loadImageFromUrl, taken, picked or cropped.
        image.setImageBitmap(loadedBitmap);
        // PhotoViewAttacher adds pinch zoom and panning to the full-size ImageView.
        new PhotoViewAttacher(image);
        image.requestLayout();
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the service-provider list for a staff module only when Globals.haveInternet reports a
     * connection, and the pick returns under PROVIDERS. Without a connection an alert is shown
     * instead.
     */
    void staff(Context ctx, int moduleId) {
        if (Globals.haveInternet(ctx) == true) {
            Intent in = new Intent(Reservation.this, Staff2List.class);
            in.putExtra("fromStaff", false);
            in.putExtra("title", "Service Providers");
            in.putExtra("slc_id", "");
            in.putExtra("module_id", moduleId);
            startActivityForResult(in, PROVIDERS);

        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }
    }

    /**
     * Short toast using the activity context kept in ctx.
     */
    void showToast(String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns a module list into a choice. No modules shows "Not found" titled with the type,
     * exactly one opens its screen directly, and two or more show a dialog of names. Service opens
     * Menu for a result under SERVICE and Staff goes through staff(). Events and Specials open
     * their screens without a result.
     */
    void dyService(String item_name, final List<ModuleModel> list) {
        dynType = item_name;
        Globals.fromApptorMenu = false;
        // The static lists are cleared first so names from a previous call do not mix with this
        // one.
        dynListItems.clear();
        dynListvalues.clear();
        dynCharSequenceItems = null;
        for (int i = 0; i < list.size(); i++) {
            String moduleName = list.get(i).getModule_name();
            int moduleId = list.get(i).getModule_id();
            dynListItems.add(moduleName);
            dynListvalues.add(moduleId);
        }
        if (dynListItems.size() > 0) {
            dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);
            Log.d("size", dynCharSequenceItems.length + "");
            if (dynCharSequenceItems.length > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Choose an option to continue");
                builder.setItems(dynCharSequenceItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dynType.equals("Service")) {
                            Reservation.this.startActivityForResult(new Intent(Reservation.this,
                                    Menu.class).putExtra("title", dynListItems.get(which))
                                    .putExtra("module_id", dynListvalues.get(which)), SERVICE);
                        } else if (dynType.equals("Gallery")) {
                           
                        } else if (dynType.equals("Events")) {
                            ctx.startActivity(new Intent(ctx, EventsList.class)
                                    .putExtra("title", dynListItems.get(which))
                                    .putExtra("module_id", dynListvalues.get(which)));
                        } else if (dynType.equals("Staff")) {
                            staff(ctx, dynListvalues.get(which));
                        } else if (dynType.equals("Specials")) {
                           
                            ctx.startActivity(new Intent(Reservation.this,
                                    Specials.class).putExtra("title", dynListItems.get(which))
                                    .putExtra("module_id", dynListvalues.get(which)));
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // With a single module, index 0 is used directly, with the same dispatch as the
                // dialog.
                if (dynType.equals("Service")) {
                    Reservation.this.startActivityForResult(new Intent(ctx, Menu.class)
                            .putExtra("title", dynListItems.get(0))
                            .putExtra("module_id", dynListvalues.get(0)), SERVICE);
                } else if (dynType.equals("Gallery")) {
                   
                } else if (dynType.equals("Events")) {
                    ctx.startActivity(new Intent(ctx, EventsList.class)
                            .putExtra("title", dynListItems.get(0))
                            .putExtra("module_id", dynListvalues.get(0)));
                } else if (dynType.equals("Staff")) {
                    staff(ctx, dynListvalues.get(0));
                } else if (dynType.equals("Specials")) {
                    
                    ctx.startActivity(new Intent(ctx, Specials.class)
                            .putExtra("title", dynListItems.get(0))
                            .putExtra("module_id", dynListvalues.get(0)));
                }
            }
        } else {
            Utils.showIosAlert((Activity) ctx, dynType, "Not found");
        }
    }

    void multiServices() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please choose one");
        
        CharSequence[] items = new CharSequence[]{"Salon Menu",
                "Spa Menu", "HeadMapping\u00AE Color Menu"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                    case 1:
                    case 2: {// menu
                        Globals.currentMenuId = (item + 1);
                        Globals.fromApptorMenu = false;
                        req.setVisibility(View.GONE);
                        startActivityForResult(new Intent(Reservation.this, Menu.class), SERVICE);
                        break;
                    }
                    case 3:// other service
                        req.setVisibility(View.VISIBLE);
                        req.setHint("Enter other requested service");
                        selectReq.setText("Other");
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        mDateTimePicker.updateDateTime(c);

    }


    /**
     * Results other than RESULT_OK are ignored, so cancelling any picker leaves the form
     * unchanged. Each photo branch decodes the image, rotates it by its EXIF tag, shows it,
     * encodes it into imageStr and keeps it in loadedBitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores portrait after the camera or any other launched screen returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                Uri imageUri = CropImage.getPickImageResultUri(this, data);
                // For API >= 23 we need to check specifically that we have permissions to read external storage,
                // but we don't know if we need to for the URI so the simplest is to try open the stream and see if we get error.
                if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    // no permissions required or already granted, can start crop image activity
                    startCropImageActivity(imageUri);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // An IOException while decoding leaves the previous preview, imageStr and
                // loadedBitmap in place; the same holds for the camera and gallery branches.
                Bitmap image = null;
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {
                        image = rotateImageIfRequired(MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri()), result.getUri());
                        profile.setVisibility(View.VISIBLE);
                        profile.setImageBitmap(image);
                        imageStr = BitMapToString(image);
                        loadedBitmap = image;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {


                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQ_CODE_SPEECH_INPUT) {
                if (data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of the recogniser's result list replaces the text of the
                    // field the prompt was opened for.
                    speak.setText(result.get(0));
                }
            } else if (requestCode == PROVIDERS) {
                // Staff2List returns the chosen provider under the "name" extra.
                providers.setText(data.getStringExtra("name"));
            } else if (requestCode == SERVICE) {
                // The chosen service fills both the hidden req field, which is validated and sent,
                // and the button label.
                req.setText(data.getStringExtra("requested_service"));
                selectReq.setText(data.getStringExtra("requested_service"));
            } else if (requestCode == PICK_FROM_CAMERA) {
                // Decodes the photo the camera saved into cameraImageUri.
                Bitmap image = null;
                try {
                    image = rotateImageIfRequired(MediaStore.Images.Media.getBitmap(getContentResolver(), cameraImageUri), cameraImageUri);
                    profile.setVisibility(View.VISIBLE);
                    profile.setImageBitmap(image);
                    imageStr = BitMapToString(image);
                    loadedBitmap = image;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getRealPathFromURI(cameraImageUri);
            } else if (requestCode == PICK_FROM_FILE) {
                Bitmap image = null;
                // The picked image's URI comes from the result intent's data.
                Uri selectedImageUri = data.getData();
                try {
                    image = rotateImageIfRequired(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri), selectedImageUri);
                    profile.setVisibility(View.VISIBLE);
                    profile.setImageBitmap(image);
                    imageStr = BitMapToString(image);
                    loadedBitmap = image;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the same URI again to read its EXIF orientation tag, and a missing tag counts as
     * normal. Only the 90, 180 and 270 degree tags rotate; every other value, including mirrored
     * ones, returns the bitmap unchanged. Failures to open or parse the stream surface as
     * IOException to the caller, which then keeps the previous image.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = getContentResolver().openInputStream(selectedImage);
        ExifInterface ei = new ExifInterface(input);
        input.close();
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Returns a new bitmap turned clockwise by degree, with filtering on. For 90 or 270 the width
     * and height swap, so a 4000 by 3000 image comes back 3000 by 4000.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    /**
     * PNG ignores the quality value, so 100 has no effect and the encoding is lossless.
     * Base64.DEFAULT wraps lines, and the text is about four thirds of the PNG size, so 3 MB of
     * PNG becomes about 4 MB of text sent as the image value.
     */
    private String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Looks up the file path column for a content URI and returns null when the query gives no
     * cursor. The cursor is closed before the value is returned.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath = cursor.getString(column_index);
            cursor.close();
            return imagePath;
        }
        return null;
    }

    /**
     * Opens the crop screen with guidelines and multi-touch; the result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Builds a fresh dialog on each call, with the picker seeded from c. OK replaces c and
     * rewrites the label, and Cancel leaves both unchanged. Reset calls the picker's reset and
     * changes c only if OK follows.
     */
    private void showDateTimeDialog() {
        // Create the dialog
        final Dialog mDateTimeDialog = new Dialog(this);
        // Inflate the root layout
        mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);
        // Grab widget instance

        mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);

        mDateTimePicker.updateDateTime(c);

        // Update the date/time button when the "OK" button is clicked
        ((Button) mDateTimeDialogView.findViewById(R.id.SetDateTime)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDateTimePicker.clearFocus();

                // c now refers to the picker's calendar, so the next dialog is seeded from the
                // value last confirmed.
                c = mDateTimePicker.mCalendar;

                dateTime.setText(getDateTimeStr(c));

                mDateTimeDialog.dismiss();
            }
        });

        // Cancel the dialog when the "Cancel" button is clicked
        ((Button) mDateTimeDialogView.findViewById(R.id.CancelDialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        // Reset Date and Time pickers when the "Reset" button is clicked
        ((Button) mDateTimeDialogView.findViewById(R.id.ResetDateTime)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDateTimePicker.reset();
            }
        });

        // Setup TimePicker
        mDateTimePicker.setIs24HourView(false);

        // No title on the dialog window
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the dialog content view
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        // Display the dialog
        mDateTimeDialog.show();
    }

    /**
     * Downloads the appointment's stored photo from Globals.IMAGE_UPLOAD plus its image name.
     * Success fills imageStr, the preview and loadedBitmap. Failure waits one second and calls
     * this method again, with a new progress dialog, for as long as loads keep failing. Any
     * exception thrown while starting the load is only logged.
     */
    @SuppressLint("NewApi")
    private void loadImageFromUrl() {
        try {
            final ProgressDialog progressDialog = Globals.showProgressDialog(this);
            Globals.log(this, "Globals.IMAGE_UPLOAD+apptObj.getImage() : " + Globals.IMAGE_UPLOAD + apptObj.getImage());
            Picasso.get()
                    .load(Globals.IMAGE_UPLOAD + apptObj.getImage())
                    .placeholder(R.drawable.loading_icon)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Keeping the Base64 copy means an update without a new photo sends
                            // the downloaded one again.
                            imageStr = BitMapToString(bitmap);
                            profile.setImageBitmap(bitmap);
                            loadedBitmap = bitmap;
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Globals.log(this, "onBitmapFailed().");
                            progressDialog.dismiss();
                            recursiveCall();
                        }

                        private void recursiveCall() {
                            // The Handler posts to the main thread's queue, so the retry starts
                            // one second later on the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        loadImageFromUrl();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Globals.log(this, "onPrepareLoad().");
                            progressDialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void selectImage() {
        final CharSequence[] items = {"Selfie",
                "Our Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
        builder.setTitle("Pick Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Selfie")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Our Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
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

    /**
     * Formats a Calendar as MM/dd/yyyy hh:mm a, the pattern onCreate parses back. For example, day
     * 7 of month index 2 at hour 0, minute 5 gives "03/07/" plus the year and " 12:05 AM". Hour
     * 14, minute 30 gives the time "02:30 PM".
     */
    static String getDateTimeStr(Calendar calendar) {
        StringBuilder datetime = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String month = String.valueOf(monthOfYear);
        String day = String.valueOf(dayOfMonth);
        String minute = String.valueOf(minutes);
        if (month.length() == 1) {
            month = "0" + monthOfYear;
        }
        if (day.length() == 1) {
            day = "0" + dayOfMonth;
        }
        // Zero-padding keeps month and day at two digits, so month 3 becomes "03".
        datetime.append(month).append("/").append(day).append("/").append(year);
        // am pm
        String am_pm = "";
        // AM/PM is read from a separate Calendar that has only the hour and minute copied in, so
        // the day fields of calendar do not affect it.
        Calendar amPmCalendar = Calendar.getInstance();
        amPmCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        amPmCalendar.set(Calendar.MINUTE, minutes);
        if (amPmCalendar.get(Calendar.AM_PM) == Calendar.AM) am_pm = "AM";
        else if (amPmCalendar.get(Calendar.AM_PM) == Calendar.PM) am_pm = "PM";
        String timeset;
        // Hours above 12 are shifted and midnight shows as 12, so hour 12 stays "12", hour 0 is
        // "12" AM and hour 14 becomes "02" after padding.
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            timeset = String.valueOf(hourOfDay);
        } else {
            timeset = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay);
        }
        if (timeset.length() == 1) {
            timeset = "0" + timeset;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        datetime.append(" ").append(timeset).append(":").append(minute).append(" ").append(am_pm);
        return datetime.toString();
    }

    /**
     * Clearing apptObj means the next launch without one set opens in new mode, because onCreate
     * resets statusInt to 1 when apptObj is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        apptObj = null;
    }

    // voice input......
    private void promptSpeechInput(EditText et, String msg) {
        // Stores the target field so onActivityResult knows where to write the recognised text. It
        // asks for free-form speech in the device's default language with the prompt "Say " plus
        // the label. Without a recogniser app, a short toast reports that speech is not supported.
        speak = et;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Say " + msg);
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the views that use the activity as listener. Each mic starts speech input for its
     * own field, hours shows the salon hours and close leaves the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_mic:
                promptSpeechInput(name, "Your Name");
                break;
            case R.id.email_mic:
                promptSpeechInput(email, "Email Address");
                break;
            case R.id.phone_mic:
                promptSpeechInput(phone, "Phone Number");
                break;
            case R.id.req_service_mic:
                promptSpeechInput(req, "Requested Service");
                break;
            case R.id.hours:
                // Shows the salon's hours, or a fixed message when there are none.
                if (Globals.getSalonHours(ctx).length() > 0)
                    Utils.showIosAlert((Activity) ctx, "", Globals.getSalonHours(ctx));
                else
                    Utils.showIosAlert((Activity) ctx, "", "No salon hours available.");
                break;
            case R.id.info_mic:
                promptSpeechInput(info, "Additional Information");
                break;
            case R.id.req_providers_mic:
                promptSpeechInput(providers, "Requested Service Provider(s)");
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Sends the form or the cancel request in the background behind a progress dialog, returns the
     * server reply text and shows an alert built from it on the main thread.
     */
    private class DownloadFilesTask extends AsyncTask<String, Integer, String> {
        ProgressDialog pd;
        /**
         * Set in onPostExecute for an Inserted, Updated or cancelled reply; the alert's OK button
         * closes the screen only when it is true.
         */
        boolean finishScreen;

        /**
         * params are the form values in Send's order, and the Delete path does not read them. Both
         * paths use one URL built from Globals.APPT_ADD_DYN, the stored salon id and the "apptid"
         * preference. They differ in the action pair, the id key and the ServerMethod call.
         */
        @Override
        protected String doInBackground(String... params) {
            String response = "Error occurred. Please try again.";
            ServerMethod sm = new ServerMethod();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            if (actionCurrent != 3) {
                // statusInt picks Add or Edit. The id keys are spelled differently, "appoinmentId"
                // for Add and "appointment_id" for Edit, and changing either changes what the
                // server receives.
                if (statusInt == 1) {
                    nameValuePairs.add(new BasicNameValuePair("action", "Add"));
                    nameValuePairs.add(new BasicNameValuePair("appoinmentId", ""));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("action", "Edit"));
                    nameValuePairs.add(new BasicNameValuePair("appointment_id", apptObj.getApptId()));
                }
                // The image pair is added only when imageStr is set; after a delete it is the
                // empty string and is still sent.
                if (imageStr != null) {
                    nameValuePairs.add(new BasicNameValuePair("image", imageStr));
                }
                nameValuePairs.add(new BasicNameValuePair("name",
                        params[0]));
                nameValuePairs.add(new BasicNameValuePair("email",
                        params[1]));
                nameValuePairs.add(new BasicNameValuePair("phone",
                        params[2]));
                nameValuePairs.add(new BasicNameValuePair("service",
                        params[3]));
                // The date value is the label text, in the format getDateTimeStr writes.
                nameValuePairs.add(new BasicNameValuePair("appdate",
                        dateTime.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("info",
                        params[4]));
                nameValuePairs.add(new BasicNameValuePair("user_device_type",
                        "Android"));
                nameValuePairs.add(new BasicNameValuePair("service_providers",
                        params[5]));
                nameValuePairs.add(new BasicNameValuePair("udid", ServerMethod
                        .getUdid()));
                response = sm.addEditAppt(Globals.APPT_ADD_DYN + Globals.loadSalonIdFromSP(ctx) + "/" +
                        Utils.loadPreferences(ctx, "apptid") + "/", nameValuePairs);
            } else {
                // Delete sends only the action, the date label and the appointment id, through
                // cancelAppt on the same URL.
                nameValuePairs.add(new BasicNameValuePair("action", "Delete"));
                nameValuePairs.add(new BasicNameValuePair("appdate",
                        dateTime.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("appointment_id", apptObj.getApptId()));
                response = sm.cancelAppt(Globals.APPT_ADD_DYN + Globals.loadSalonIdFromSP(ctx) + "/" +
                        Utils.loadPreferences(ctx, "apptid") + "/", nameValuePairs);
                // A delete reply containing "not" or "Not" is passed through unchanged so
                // onPostExecute shows the call-us message. A reply that says the request was
                // cancelled is replaced by "cancelled" and treated as success; any other reply,
                // such as the empty one of a failed call, shows the generic error.
                if (response.contains("not") || response.contains("Not"))
                    return response;//Please call us to cancel or change this appointment.
                if (response.contains("Cancelled") || response.contains("cancelled"))
                    response = "cancelled";
            }
            return response;
        }

        /**
         * The progress dialog cannot be dismissed with Back; it stays up until onPostExecute
         * cancels it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Reservation.this);
            pd.setCancelable(false);
            pd.setMessage("Loading..");
            pd.show();
        }

        /**
         * The reply is matched in a fixed order and the first match wins. Inserted or Updated
         * means success, then "not"/"Not" gives the call-us message, then Salon Closed, then the
         * "cancelled" text from doInBackground, and anything else is the generic error. For
         * example, "Salon Closed" contains neither "not" nor "Not", so it reaches its own branch
         * and the screen stays open for another date.
         */
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // dismiss the progress dialog
            pd.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
            String alertMsg;
            // finishScreen is reset on each result so that only a success reply closes the screen.
            finishScreen = false;
            if (result.contains("Inserted") || result.contains("Updated")) {
                finishScreen = true;
                alertMsg = "We will be in touch within 1 business day of receiving your request" +
                        " to confirm your appointment.";
            } else if (result.contains("not") || result.contains("Not")) {
                alertMsg = "Please call us to cancel or change this appointment.";
            } else if (result.contains("Salon Closed")) {
                alertMsg = "Salon Closed. Please select another day";
            } else if (result.contains("cancelled")) {
                finishScreen = true;
                alertMsg = "Your appointment is cancelled";
            } else {
                alertMsg = "Error occurred. Please try again.";
            }
            builder.setCancelable(false);
            builder.setMessage(alertMsg)
                    .setTitle(Globals.SALON_NAME)
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // RESULT_OK is set for an Updated reply, and in mode 2
                                    // whatever the reply was; the screen then closes only when
                                    // finishScreen was set.
                                    if (result.contains("Updated") || statusInt == 2) {
                                        Intent in = new Intent();
                                        Reservation.this.setResult(RESULT_OK, in);
                                    }
                                    if (finishScreen)
                                        finish();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
