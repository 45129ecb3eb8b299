/*
 * Lists the addresses that AddrActivity.load reads, shown through AddrAdapter, and reloads them
 * from the store whenever AddrActivity returns for REQUEST_ADDR. The add button opens AddrActivity
 * with no extras, which puts it in add mode.
 */
package com.norrevan.food.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.norrevan.food.R;
import com.norrevan.food.adapter.AddrAdapter;

/**
 * The saved delivery addresses; add or edit one in AddrActivity (request 106).
 */
public class AddrListActivity extends AppCompatActivity {
    static final int REQUEST_ADDR = 106;
    private AddrAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_list);
        setTitle("收货地址");
        adapter = new AddrAdapter(this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // Read once here; later changes show only through the reload in onActivityResult.
        adapter.setItems(AddrActivity.load(this));
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No pid extra is sent, so AddrActivity uses -1 and appends a new address.
                startActivityForResult(new Intent(AddrListActivity.this, AddrActivity.class), REQUEST_ADDR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDR) {
            // The result code is not checked, so a cancelled form also reloads the same, unchanged
            // list.
            adapter.setItems(AddrActivity.load(this));
        }
    }
}
