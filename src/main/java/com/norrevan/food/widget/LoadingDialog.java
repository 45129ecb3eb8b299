/*
 * Keeps one shared progress dialog whose showing flag turns a repeated show or dismiss call into a
 * no-op.
 */
package com.norrevan.food.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The one "please wait" dialog. Showing it while it shows, or dismissing it when it does not,
 * does nothing.
 */
public class LoadingDialog extends DialogFragment {
    /**
     * Created lazily by getInstance and held statically, so every caller gets the same fragment.
     */
    private static LoadingDialog instance;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请稍候…");
        return dialog;
    }

    private boolean showing;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Prevents adding the same fragment twice when show is called again before dismiss.
        if (showing) return;
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (!showing) return;
        showing = false;
        // Allowing state loss keeps the dismissal from throwing after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }
}
