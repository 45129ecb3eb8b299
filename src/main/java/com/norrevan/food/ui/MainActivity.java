/*
 * Hosts the main content and a side drawer, adding both fragments only once, and turns the action
 * bar's up arrow into a drawer toggle. The first item of the shared menu_common menu is relabelled
 * "搜索" and opens SearchActivity.
 */
package com.norrevan.food.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norrevan.food.R;
import com.norrevan.food.fragment.MainDrawerFragment;
import com.norrevan.food.fragment.MainFragment;

/**
 * The launcher: nearby canteens, with the user's drawer beside them and a search action.
 */
public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores both fragments, so adding them again would
        // stack duplicates in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MainFragment())
                    .add(R.id.drawer, new MainDrawerFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common, menu);
        menu.getItem(0).setTitle("搜索");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate opens the drawer when it is closed and closes it when
        // it is open, instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        if (item.getItemId() == R.id.menu_common) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        // Ids other than these two go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
