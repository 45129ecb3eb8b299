/*
 * Shows one image and closes its activity when the root view is touched. getInstance stores the
 * image path in the arguments under url. initData reads the path back and has Picasso load it from
 * a fixed base address joined with that path.
 */
package com.norrevan.food.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.widget.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class PhotoViewFrag extends  BaseFrag{
  @Bind(R.id.photo)
  PhotoView photoView;
  String url;

  /**
   * Passing the path through the arguments bundle lets it survive when the fragment is recreated.
   */
  public static PhotoViewFrag getInstance(String url) {
    PhotoViewFrag f = new PhotoViewFrag();
    Bundle bundle = new Bundle();
    bundle.putString("url",url);
    f.setArguments(bundle);
    return f;
  }

  @Override
  protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_photoview, container, false);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Any touch event that reaches the root view, not only a tap, finishes the hosting
        // activity; returning true consumes it.
        getActivity().finish();
        return true;
      }
    });
    return view;
  }

  @Override
  protected void initData() {
    url = getArguments().getString("url");
    setupActionbar("");
    // The path is appended as given, so a null url becomes the text null in the address.
    Picasso.with(mContext).load("http://api.food.example/"+url).into(photoView);
  }
}
