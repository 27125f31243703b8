/*
 * Full-screen pager of remote images with a back button. The "imageData" intent extra is JSON that
 * Gson parses into a list of ImageParamBean. Each item becomes an ImageFragment built from its URL
 * and from the access token found under props, source, headers. ImageAdapter serves these
 * fragments to the ViewPager, which opens at the "index" extra (default 0). ImmersionBar sets a
 * dark status bar font, and its state is released in onDestroy.
 */
package com.weltetra.cvfs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetra.cvfs.ImageParamBean;
import com.weltetra.cvfs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ImagerViewerActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    private String stringData;

    /**
     * Holds the fragments in the same order as the JSON array; the adapter indexes straight into
     * this list.
     */
    private List<ImageFragment> dataList;

    private ImageAdapter adapter;

    private int currentIndex;

    private ImageView backbtn;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imager_viewer);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mViewPager = findViewById(R.id.mViewPager);
        backbtn = findViewById(R.id.backbtn);

        Intent intent = getIntent();

        stringData = intent.getStringExtra("imageData");

        currentIndex = intent.getIntExtra("index",0);

        Gson gson = new Gson();

        List<ImageParamBean> imageParamBeans = gson.fromJson(stringData,new TypeToken<List<ImageParamBean>>(){}.getType());

        dataList = new ArrayList<>();

        // With this behavior, only the visible page is resumed; the other pages stay started.
        adapter = new ImageAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        for(ImageParamBean item : imageParamBeans) {
            ImageFragment imageFragment = ImageFragment.newInstance(item.getUrl(), item.getProps().getSource().getHeaders().getAccessToken());
            dataList.add(imageFragment);
        }

        // The adapter is attached only after dataList is filled, so getCount sees every page.
        mViewPager.setAdapter(adapter);

        // ViewPager clamps the index to the valid page range, so an index past the last image
        // opens the last page.
        mViewPager.setCurrentItem(currentIndex);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    class ImageAdapter extends FragmentPagerAdapter{
        public ImageAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment. FragmentPagerAdapter calls getItem only when its
            // FragmentManager has no fragment yet for that position.
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }
}
