/*
 * A pid extra of 0 or more fills the form from extras for editing. Otherwise the place comes from
 * LocationAction: its cached current location when there is one, or else a fresh location request.
 * latlng stays null until a place is known, and Save refuses to store until then. Saving re-reads
 * the stored JSON array, rewrites all of it and returns RESULT_OK. load is static so
 * AddrListActivity reads the same store.
 */
package com.norrevan.food.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.norrevan.api.network.PreferenceUtils;
import com.norrevan.core.i.LocationAction;
import com.norrevan.core.i.SimpleLocationListener;
import com.norrevan.food.R;
import com.norrevan.food.util.T;
import com.norrevan.model.base.HistoryLocation;
import com.norrevan.model.base.Positions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a delivery address, or edits the one whose extras AddrAdapter sends. A new address takes
 * its place from the current location. No endpoint exists for addresses: they are kept on the
 * device, as a JSON array in preferences.
 */
public class AddrActivity extends AppCompatActivity {
    /**
     * The one preferences key that both load and save use for the JSON array.
     */
    private static final String KEY = "positions";
    /**
     * Holds [latitude, longitude]; null means no place is known yet.
     */
    private double[] latlng;
    private TextView tv_addr;

    public static List<Positions> load(Context context) {
        List<Positions> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", so the first run gives an empty list.
            JSONArray array = new JSONArray(PreferenceUtils.getPrefString(context, KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new Positions(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // On bad JSON the list keeps the entries parsed before the failure, and load still
            // returns it.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr);
        setTitle("收货地址");
        final EditText et_fname = (EditText) findViewById(R.id.et_fname);
        final RadioGroup rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        final EditText et_phone = (EditText) findViewById(R.id.et_phone);
        final EditText et_addr2 = (EditText) findViewById(R.id.et_addr2);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        // Without a pid extra the default of -1 selects add mode.
        final int pid = getIntent().getIntExtra("pid", -1);
        if (pid >= 0) {
            et_fname.setText(getIntent().getStringExtra("fname"));
            // Gender 0 maps to male and any other value to female; save writes 1 for female and 0
            // otherwise, so an edit keeps the value.
            rg_gender.check(getIntent().getIntExtra("gender", 0) == 0 ? R.id.rb_male : R.id.rb_female);
            et_phone.setText(getIntent().getStringExtra("phone"));
            tv_addr.setText(getIntent().getStringExtra("addr"));
            et_addr2.setText(getIntent().getStringExtra("addr2"));
            // Null if the sender passed no latlng extra, which makes Save report the form as
            // incomplete.
            latlng = getIntent().getDoubleArrayExtra("latlng");
        } else {
            final LocationAction locationAction = new LocationAction(this);
            HistoryLocation current = locationAction.getCurrentLocation();
            if (current != null) {
                setPlace(current.poiName, current.latitude, current.longitude);
            } else {
                // Until this callback fills tv_addr and latlng, Save reports the form as
                // incomplete.
                locationAction.requestLocation(new SimpleLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        setPlace(location.getAddrStr(), location.getLatitude(), location.getLongitude());
                    }
                }, true);
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the place, the name and the phone are required; the second address line may
                // be empty.
                if (latlng == null || et_fname.length() == 0 || et_phone.length() == 0) {
                    T.showLong(AddrActivity.this, "请填写完整的地址");
                    return;
                }
                try {
                    // position_title and position_address2 both take the text of et_addr2.
                    save(pid, new JSONObject()
                            .put("position_title", et_addr2.getText().toString())
                            .put("position_lat", latlng[0])
                            .put("position_lng", latlng[1])
                            .put("position_gender", rg_gender.getCheckedRadioButtonId() == R.id.rb_female ? 1 : 0)
                            .put("position_phone", et_phone.getText().toString())
                            .put("position_contact", et_fname.getText().toString())
                            .put("position_address", tv_addr.getText().toString())
                            .put("position_address2", et_addr2.getText().toString()));
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number, so the
                    // exception is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                // The list screen reloads on this request code whatever the result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void setPlace(String place, double lat, double lng) {
        tv_addr.setText(place);
        // A new array each time, so an array taken from the intent is never modified.
        latlng = new double[]{lat, lng};
    }

    /**
     * Puts the address in place of the one with id pid, or adds it with a new id when pid is -1.
     */
    private void save(int pid, JSONObject address) throws JSONException {
        // Re-read at save time, so the rewrite starts from what is stored now.
        JSONArray old = new JSONArray(PreferenceUtils.getPrefString(this, KEY, "[]"));
        JSONArray saved = new JSONArray();
        // The new id is one more than the largest stored id, starting from 1; for example, stored
        // ids 1, 4 and 2 give 5, and an empty store gives 1.
        int nextId = 1;
        for (int i = 0; i < old.length(); i++) {
            JSONObject o = old.getJSONObject(i);
            nextId = Math.max(nextId, o.getInt("position_id") + 1);
            // The edited entry replaces the one with the same id in its old place, so the order
            // stays the same; every other entry is copied unchanged.
            saved.put(o.getInt("position_id") == pid ? address.put("position_id", pid) : o);
        }
        if (pid < 0) {
            // In add mode the address is appended with nextId.
            saved.put(address.put("position_id", nextId));
        }
        // The whole array is written back as one string, replacing the old value.
        PreferenceUtils.setPrefString(this, KEY, saved.toString());
    }
}
