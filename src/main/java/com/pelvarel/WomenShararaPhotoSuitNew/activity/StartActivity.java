package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvarel.WomenShararaPhotoSuitNew.MainActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import util.ScreenMetrics;

import app.adapter.AssetImageAdapter;

/**
 * Home screen. It holds a grid of frame assets, a navigation drawer, and the storage-permission
 * flow that gates picking a photo or opening saved creations.
 */
public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AssetImageAdapter.OnAssetClickListener {

    //pending action id
    private int pending = 0;
    private RecyclerView recyclerView;
    /**
     * The asset chosen in the grid. It is handed to MainActivity as "path" once a photo has been
     * picked.
     */
    private String selectedPath;

    //drawers
    private DrawerLayout drawerLayout;

    //navigation icon imageview
    private ImageView navigationIcon;








    //create part for sized picture
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Only the longer side is compared with reqWidth. For example, a 3000x2000 photo with
        // reqWidth 1000 gives round(3.0) = 3. A photo smaller than reqWidth gives 0, since
        // 400/1000 rounds to 0, and BitmapFactory treats 0 the same as 1.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width >= height) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        } else {
            inSampleSize = Math.round((float) height / (float) reqWidth);
        }

        return inSampleSize;
    }

    //decode samples from the file path and return downsampled bitmap
    private Bitmap decodeSampledBitmap(Uri uri) {
        // Returns null when the URI cannot be opened or decoded. The caller then opens no editor.
        Bitmap returnedBitmap = null;
        try {
        //First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
            // The stream is opened a second time for the full decode because this one has already
            // been read. The screen height is passed as reqWidth.
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, ScreenMetrics.height);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
            InputStream pixels = getContentResolver().openInputStream(uri);
            returnedBitmap = BitmapFactory.decodeStream(pixels, null, options);
            pixels.close();
        } catch (Exception e) {
            System.out.println("LL.." + e);
        }
        return returnedBitmap;

    }

    //oen media image picker
    private void openImagePicker() {
        // ACTION_OPEN_DOCUMENT needs KitKat, so earlier versions fall back to ACTION_GET_CONTENT.
        // Both branches use request code 100, which onActivityResult matches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);

            intent.setType("image/*");
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            // Filter to only show results that can be "opened", such as a file (as opposed to a list of contacts or timezones)
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            // Filter to show only images, using the image MIME data type.

            intent.setType("image/*");
            startActivityForResult(intent, 100);
        }
    }

    //open developer page in the web
    private void openDeveloperPage() {
        String storeName = getString(R.string.storename);
        Intent browserIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + storeName));
        startActivity(browserIntent);
    }

    //open this application page in the play store
    private void rateApp() {

        String appPackageName = getPackageName();

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    //request for run time storage permissions
    private void requestStoragePermissions() {
        // Both permissions must be held. If they are, ScreenMetrics.onPermissionsGranted runs at
        // once and onRequestPermissionsResult is not reached. Otherwise the request uses code 333
        // and lists WRITE before READ, an order that onRequestPermissionsResult depends on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            ScreenMetrics.onPermissionsGranted(this);
        } else {
            // Request both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE},333);
        }
    }

    //list all assets paths as string paths
    public ArrayList<String> listAssetPaths(Context context, String path) {
        // Paths are relative to the assets root. For example, an item "a.png" under "frames"
        // becomes "frames/a.png". An IOException leaves the list empty or partial.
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

    //check if we can read write from external storage
    public boolean hasStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED;
    }

    //open people creation activity
    public void openCreations() {
        // pending is set before the check. If permissions must be requested,
        // onRequestPermissionsResult then knows to open creations once they are granted.
        pending = 2;
        //if permissions are granted allready



        if (hasStoragePermissions())
        {
            Intent intent = new Intent(this, CreationsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.go2, R.anim.go1);
        } else {
            requestStoragePermissions();
        }
    }
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = getString(R.string.app_name);
        String packageName = getPackageName();
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        startActivity(Intent.createChooser(sharingIntent, getTitle()));
    }

    //on image selcted
    @Override
    public void onAssetSelected(String path) {
        this.selectedPath = path;
        System.out.println("vdhjscvfvfd     2222222222    " + path);
        //now branch if permisson is granted
        pending = 1;
        // pending = 1 makes a later permission grant go on to the image picker.
        if (hasStoragePermissions())
        {
            //select image from image picker
           openImagePicker();


        } else {
            requestStoragePermissions();
        }
    }


    public void btnOpenActivity(View v) {
        Intent intent = new Intent(StartActivity.this, StartActivity.class);
        startActivity(intent);

        StartAppAd.showAd(this);
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        // Returning true marks the tapped item as handled, so it is shown as selected.
        switch (menuItem.getItemId()) {
            case R.id.menu_share:
                shareApp();
                break;
            case R.id.menu_Creations:
                openCreations();
                break;
            case R.id.menu_rate:
                rateApp();
                break;
            case R.id.menu_more:
                openDeveloperPage();
                break;
            default:
                break;
        }
        return true;
    }

    //handle on actitity for result to return the downsized image from the image picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The ACTION_OPEN_DOCUMENT intent was sent with the request code
        // 100. If the request code seen here doesn't match, it's the
        // response to some other intent, and the code below shouldn't run at all.


        if (requestCode == 100 && resultCode == RESULT_OK ) {

            // A picker can return RESULT_OK without a URI. Nothing is started in that case.
            if (data != null && data.getData() != null) {
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq    aaaaaaaaaaa ");
                // The document selected by the user won't be returned in the intent.
                // Instead, a URI to that document will be contained in the return intent
                // provided to this method as a parameter.
                // Pull that URI using resultData.getData().
                Uri selectedImage;
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     ");
                try {
                    selectedImage = data.getData();
                    //down sample the selected image
                    ScreenMetrics.bitmap = decodeSampledBitmap(selectedImage);
                    // ScreenMetrics.bitmap carries the downsampled photo to MainActivity. A photo
                    // that cannot be decoded opens no editor.
                    if (ScreenMetrics.bitmap == null) {
                        Toast.makeText(this, "Could not open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent i = new Intent(StartActivity.this, MainActivity.class);

                    i.putExtra("path", selectedPath);
                    startActivity(i);
                    overridePendingTransition(R.anim.go2, R.anim.go1);
                } catch (Exception e) {
                    System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     222222222222222     " + e);
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 201 && resultCode == RESULT_OK) {
            // A true "finish" extra closes this screen as well.
            boolean result = data.getBooleanExtra("finish", false);
            System.out.println("vsdjkds    " + result);
            //if we saved
            if(result) {
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {

        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tabs);

        // Asked on every launch while pending is still 0, so a grant here triggers no follow-up
        // action.
        requestStoragePermissions();

        recyclerView = findViewById(R.id.recyclerview);

        //set listener for navigation view
        NavigationView navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        //for navigation event listener
        drawerLayout = findViewById(R.id.drawer_layout);

        //navigation drawer navigation icon
        navigationIcon = findViewById(R.id.navigation_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });


        //read image paths from assets
        //get frame asset paths
        ArrayList<String> pathList = listAssetPaths(this, "frames");
        System.out.println("vdhjscvfvfd   " + pathList.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        //set the recycler view adapter
        AssetImageAdapter adapter = new AssetImageAdapter(this, this, pathList);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], int[] grantResults) {
        // Matches the request code used in requestStoragePermissions.
        if (requestCode == 333) {
            // grantResults can be empty when the request is interrupted.
            if (grantResults.length > 0) {
                // Index 0 is WRITE and index 1 is READ, following the order of the requested
                // array.
                boolean write = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean read = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (write && read)
                {
                    if(pending == 1) {
                        //handle selection
                        openImagePicker();
                    }
                    else if(pending == 2) {
                        //open creations
                        Intent intent = new Intent(StartActivity.this, CreationsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.go2, R.anim.go1);
                    }
                }
            }
        }
    }
}
