/*
 * Shows a scanned contact in editable fields and, on save, stores it locally and then syncs it to
 * the server. onCreate fills the fields from the ScanResultModel passed as the "data" extra.
 * onSaveClicked copies the edited text back into that same model, inserts it into the local
 * database and starts the server lookup. The lookup's callback then calls UpdateScan if a contact
 * with the same e-mail or phone exists, or InsertScan if none does. These network calls finish
 * after onSaveClicked has already called onBackPressed, and they read the shared scanResultModel
 * field.
 */
package io.quaretro.csiro.scanning;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.contacts.GetContactsDetails;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ScanResultData;
import com.taltetra.quaretro.model.ScanResultModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewContactActivity extends AppCompatActivity {
    @BindView(R.id.navigation_button)
    ImageView navigationButton;
    @BindView(R.id.edit_icon)
    MontserratTextView editIcon;
    @BindView(R.id.save)
    ImageView save;

    @BindView(R.id.profile_title)
    MontserratTextView profileTitle;
    @BindView(R.id.toolbar_profile)
    Toolbar toolbarProfile;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.position)
    EditText position;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.note)
    EditText note;


    /**
     * The contact being shown and edited. It is loaded in onCreate, overwritten by onSaveClicked,
     * and read later by the lookup callback in isContactExist.
     */
    ScanResultModel scanResultModel;

    /**
     * Only the lookup callbacks write this, and they only ever assign false.
     */
    boolean contactExists=false;

    /**
     * Holds the parsed lookup response. The size of its resource list decides between update and
     * insert.
     */
    GetContactsDetails contactsDetails;
    /**
     * Set in onCreate; every server call in this class goes through it.
     */
    RestApi restApi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        ButterKnife.bind(this);
        // The extra is cast without a check, and the setText calls below dereference it, so
        // callers must always pass a ScanResultModel under "data".
        scanResultModel = (ScanResultModel) getIntent().getSerializableExtra("data");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        name.setText(scanResultModel.getName());
        company.setText(scanResultModel.getOrganisation());
        email.setText(scanResultModel.getEmail());
        phone.setText(scanResultModel.getPhone());
        position.setText(scanResultModel.getPosition());
        note.setText(scanResultModel.getNote());
        // The "details" flag defaults to false. When it is true, INVISIBLE hides the edit icon but
        // keeps its layout space. This code does not disable the EditTexts.
        if (getIntent().getBooleanExtra("details",false)){
            editIcon.setVisibility(View.INVISIBLE);
            profileTitle.setText("Contact Details");
        }

    }

    @OnClick(R.id.edit_icon)
    public void onSaveClicked(){
        // The model must hold the edited text before insertContact and the server sync read it.
        scanResultModel.setNote(note.getText().toString());
        scanResultModel.setPhone(phone.getText().toString());
        scanResultModel.setOrganisation(company.getText().toString());
        scanResultModel.setName(name.getText().toString());
        scanResultModel.setEmail(email.getText().toString());
        scanResultModel.setPosition(position.getText().toString());
        // The local insert happens first and does not depend on what the server later returns.
        DBAccessHelper.instance(this).insertContact(scanResultModel);
        // The lookup runs on the just-edited e-mail and phone, and its boolean result is ignored.
        isContactExist(email.getText().toString(),phone.getText().toString());
        // The screen closes straight after enqueuing, and the pending Retrofit callbacks still run
        // afterwards.
        onBackPressed();
    }
    @OnClick(R.id.navigation_button)
    public void onNavigationButtonClicked(){
        onBackPressed();
    }

    /**
     * Builds one ScanResultData that carries the fields both as a JSON string and as separate
     * arguments, tagged with the stored event id and the app user id, and posts it as a new
     * record.
     */
    private void InsertScan(ScanResultModel scanResultModel1) {
        List<ScanResultData> scanResultDataList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        // JSONObject.put with a null value removes the key, so a contact with no phone gives JSON
        // without a "phone" entry rather than a null one.
        try {
            jsonObject.put("begin", scanResultModel1.getBegin());
            jsonObject.put("n", scanResultModel1.getName());
            jsonObject.put("fn", scanResultModel1.getFirstName());
            jsonObject.put("org", scanResultModel1.getOrganisation());
            jsonObject.put("phone", scanResultModel1.getPhone());
            jsonObject.put("email", scanResultModel1.getEmail());
            jsonObject.put("position", scanResultModel1.getPosition());
            jsonObject.put("notes", scanResultModel1.getNote());
            jsonObject.put("end", scanResultModel1.getEnd());
        } catch (Exception e) {

        }
        // A single-element list; RequestModel wraps it as the request body.
        scanResultDataList.add(new ScanResultData(PrefUtil.getString(this, TalteTraApplication.KEYEVENTID), QuaretroApplication.getAppUserId(),
                jsonObject.toString(), scanResultModel1.getEmail(), scanResultModel1.getPhone()
                , scanResultModel1.getOrganisation(),
                scanResultModel1.getNote(), scanResultModel1.getName(), scanResultModel1.getPosition(),
                scanResultModel1.getFirstName()));


        RequestModel<ScanResultData> noteRequestModel = new RequestModel<>();
        noteRequestModel.add(scanResultDataList);

        // The call is asynchronous. string() reads the body and closes it, and the text is then
        // discarded.
        restApi.postScan(noteRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is dropped with no retry and no message to the user.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Sends the same payload as InsertScan, but as an update of the record matching the e-mail
     * or phone, the same keys the lookup that leads here matches on.
     */
    private void UpdateScan(ScanResultModel scanResultModel1) {
        // The payload is built exactly as in InsertScan.
        List<ScanResultData> scanResultDataList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("begin", scanResultModel1.getBegin());
            jsonObject.put("n", scanResultModel1.getName());
            jsonObject.put("fn", scanResultModel1.getFirstName());
            jsonObject.put("org", scanResultModel1.getOrganisation());
            jsonObject.put("phone", scanResultModel1.getPhone());
            jsonObject.put("email", scanResultModel1.getEmail());
            jsonObject.put("position", scanResultModel1.getPosition());
            jsonObject.put("notes", scanResultModel1.getNote());
            jsonObject.put("end", scanResultModel1.getEnd());
        } catch (Exception e) {

        }
        scanResultDataList.add(new ScanResultData(PrefUtil.getString(this, TalteTraApplication.KEYEVENTID), QuaretroApplication.getAppUserId(),
                jsonObject.toString(), scanResultModel1.getEmail(), scanResultModel1.getPhone()
                , scanResultModel1.getOrganisation(),
                scanResultModel1.getNote(), scanResultModel1.getName(), scanResultModel1.getPosition(),
                scanResultModel1.getFirstName()));


        RequestModel<ScanResultData> noteRequestModel = new RequestModel<>();
        noteRequestModel.add(scanResultDataList);


        restApi.updateContact("(emailid=" + filterValue(scanResultModel1.getEmail()) + ")or(contactnumber=" + filterValue(scanResultModel1.getPhone()) + ")", noteRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });

    }


    // Updates the contact on the server if one matches the e-mail or number, otherwise inserts it.
    // The lookup is asynchronous, so the returned flag does not reflect its result.
    private boolean isContactExist(String emailid,String number) {

        String validationFilter = "(emailid=" + filterValue(emailid) + ")or(contactnumber=" + filterValue(number) + ")";
        restApi.getContacts(validationFilter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only a 200 response is parsed. Any other code leaves the server untouched, with
                // neither an update nor an insert.
                if (response.code() == 200) {
                    try {
                        String mBody = response.body().string();

                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array found where an object is expected
                        // maps to null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        // The body is parsed to a tree and serialized back before it is bound to
                        // GetContactsDetails.
                        JsonNode node = mapper.readTree(mBody);
                        contactsDetails = mapper.readValue(node.toString(), GetContactsDetails.class);
                        // A non-empty resource list means a match, so the record is updated. An
                        // empty list means it is inserted. If parsing throws or getResource()
                        // returns null, the catch below runs and neither call is made.
                        if (contactsDetails.getResource().size() > 0) {
                            // This passes the field, not the method's arguments, and onSaveClicked
                            // has already filled it.
                            UpdateScan(scanResultModel);
                        } else {
                            InsertScan(scanResultModel);
                        }
                    } catch (Exception e) {
                        contactExists = false;
                    }
                } else {
                    contactExists = false;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                contactExists = false;
                // Only transport failures are logged; the HTTP error branches above stay silent.
                Log.e("socialLinks", "" + t.getLocalizedMessage());
            }
        });
        return contactExists;
    }

    // Quotes a value as a string literal for a filter expression.
    private static String filterValue(String value) {
        // Single quotes are doubled, and String.valueOf turns a null value into the text null, so
        // a null phone yields 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
