package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.adapter.StickerAdapter;

/**
 * Grid of sticker assets. The chosen sticker goes back to the caller as the "path" extra.
 */
public class StickerActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private ArrayList<String> stickerPaths;

    private Typeface typeface;

    private TextView titleView;

    //list all assets paths as string paths
    public ArrayList<String> listAssetPaths(Context context, String path) {
        // Returns paths relative to the assets root, such as "sticker/" followed by the item name.
        // An IOException leaves the list empty or partial.
        ArrayList<String> pathList = new ArrayList<String>();

        try {
            for(String item: getAssets().list(path)) {
                pathList.add(path + File.separator + item);
                System.out.println("pathList item" + path + File.separator + item);
                Log.e("pathList item", path + File.separator + item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pathList;
    }

    //return selected sticker
    public void returnSelectedSticker(String source) {
        // Sets the result code RESULT_OK with the asset path under "path". The exit animation must
        // follow finish() directly.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("path", source);
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }


    //handle back button click to close this activity
    public void back(View view) {
        // Closing here or with the back key sets no result, so the caller receives
        // RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    public void onBackPressed() {

        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// requirement remove bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker);

        //get sticker paths
        stickerPaths = listAssetPaths(this, "sticker");

        //load custom font from assets
        typeface = Typeface.createFromAsset(getAssets(),"aqua.otf");

        //get title view and use the custom font for it
        titleView = findViewById(R.id.title);
        // createFromAsset above throws if "aqua.otf" is missing from the assets.
        titleView.setTypeface(typeface);

        //get recycler view to set sticker
        recyclerView = findViewById(R.id.recyclerview);

        //create a grid layour manager and set the attributes for the recycler view
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // This grid uses three columns, while the other grids use two.
        recyclerView.setLayoutManager(gridLayoutManager);

        //set the recycler view adapter
        StickerAdapter adapter = new StickerAdapter(this, stickerPaths);
        recyclerView.setAdapter(adapter);
    }
}
