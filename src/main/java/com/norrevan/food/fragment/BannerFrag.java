/*
 * newInstance stores the image path in the fragment's arguments, and onCreateView loads that path
 * under the base URL into the ImageView that frag_banner inflates.
 */
package com.norrevan.food.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrevan.food.R;
import com.squareup.picasso.Picasso;

/**
 * One page of the home banner: the ad's image.
 */
public class BannerFrag extends Fragment {

    public static BannerFrag newInstance(String img) {
        BannerFrag f = new BannerFrag();
        Bundle bundle = new Bundle();
        bundle.putString("img", img);
        // Arguments survive the system recreating the fragment through its no-argument
        // constructor, which constructor parameters would not.
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view of frag_banner is itself the ImageView.
        ImageView view = (ImageView) inflater.inflate(R.layout.frag_banner, container, false);
        Picasso.with(getActivity()).load("http://api.cookhouse.example/" + getArguments().getString("img"))
                .placeholder(R.mipmap.default_ava).into(view);
        return view;
    }
}
