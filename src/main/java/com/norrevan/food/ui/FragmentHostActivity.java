package com.norrevan.food.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;

/**
 * The one way screens are hosted: the first fragment goes in R.id.container, back asks the shown
 * BaseFrag first, and the up arrow goes back unless the fragment takes it.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    /** The first screen, or null when the layout holds it itself. */
    protected abstract Fragment createFragment();

    /**
     * A subclass may give its own layout, but current() still looks in R.id.container.
     */
    protected int getLayout() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // After recreation the manager has already restored the fragments, so adding one again
        // would stack a second copy.
        Fragment first = savedInstanceState == null ? createFragment() : null;
        if (first != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, first).commit();
        }
    }

    private Fragment current() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = current();
        // Only a BaseFrag can take back; any other fragment falls through.
        if (fragment instanceof BaseFrag && ((BaseFrag) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = current();
            // With no fragment, or one that leaves the arrow alone, up acts as back, which may pop
            // the stack or finish.
            if (fragment == null || !fragment.onOptionsItemSelected(item)) {
                onBackPressed();
            }
            // Up is always consumed here.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
