/*
 * Shows one remote image in a zoomable PhotoView, loaded by Glide with an "Access-Token" request
 * header. newInstance puts the URL and token into the fragment arguments, and onCreate reads them
 * back and shows a progress dialog. onCreateView then starts the load, and the request listener
 * dismisses the dialog on success or on failure; on failure it also shows a toast.
 */
package com.weltetra.cvfs.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weltetra.cvfs.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageFragment extends Fragment {

    private String imageSource;

    private String imageToken;

    private PhotoView photoView;

    private ProgressDialog dialog;


    /**
     * Argument bundle keys; newInstance and onCreate must use the same keys.
     */
    private static final String imageSrc = "imageSrc";
    private static final String token = "token";


    public static ImageFragment newInstance(String url, String accessToken) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(imageSrc, url);
        args.putString(token, accessToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageSource = getArguments().getString(imageSrc);
            imageToken = getArguments().getString(token);
        }
        // The dialog is shown before any view exists and is dismissed only by the Glide listener
        // below.
        dialog = new ProgressDialog(requireActivity());
        dialog.setMessage("加载中...");
        dialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image, container, false);
        photoView = view.findViewById(R.id.photo_view);
        //glideurl添加access—token

        LazyHeaders lazyHeaders = new LazyHeaders.Builder().addHeader("Access-Token", imageToken).build();

        // Wrapping the URL in a GlideUrl with LazyHeaders makes Glide send the token header with
        // the image request.
        GlideUrl glideUrl = new GlideUrl(imageSource, lazyHeaders);

        Glide.with(this).load(glideUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                dialog.dismiss();
                Toast.makeText(requireActivity(), "图片加载错误", Toast.LENGTH_SHORT).show();
                // Returning false lets Glide go on with its default failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dialog.dismiss();
                // Returning false lets Glide put the loaded drawable into photoView.
                return false;
            }
        })
                .into(photoView);


        return view;
    }
}
