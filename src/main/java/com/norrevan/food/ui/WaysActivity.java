/*
 * Reuses AddrListActivity's address list and reveals its ways panel so the user can pick how to
 * eat. Each choice ends the screen through answer, which sets result code 100 with an int "type"
 * and a display string "show". The two buttons answer 0 and 1, and tapping an address answers 2.
 * For an address, the delivery details go into the OrderManager singleton before the result is
 * set, so the caller finds them there once it is back.
 */
package com.norrevan.food.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevan.core.OrderManager;
import com.norrevan.food.R;
import com.norrevan.food.adapter.AddrAdapter;
import com.norrevan.model.base.Positions;

/**
 * Chooses how the meal is taken: 堂吃 (0), 自取 (1), or 外送 (2) to one of the saved addresses.
 * Answers result 100 with type and show; delivery first puts the address in OrderManager.
 */
public class WaysActivity extends AddrListActivity {
    static final int RESULT_WAY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("就餐方式");
        findViewById(R.id.ways).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0, "堂吃");
            }
        });
        findViewById(R.id.btn_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(1, "自取");
            }
        });
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every item in the list is a Positions.
                Positions p = (Positions) parent.getItemAtPosition(position);
                OrderManager manager = OrderManager.getInstance();
                manager.latlng = new double[]{p.position_lat, p.position_lng};
                // The two address parts are joined with no separator between them.
                manager.addr = p.position_address + p.position_address2;
                manager.fname = p.position_contact;
                answer(2, "外送 " + p.position_contact);
            }
        });
    }

    private void answer(int type, String show) {
        // RESULT_WAY is passed as the result code, so callers match on it rather than on
        // RESULT_OK.
        setResult(RESULT_WAY, new Intent().putExtra("type", type).putExtra("show", show));
        finish();
    }
}
