/*
 * Lists the image files of one app folder on external storage, newest first, as a two-column grid,
 * and opens the share screen for a tapped image. onCreate picks the folder and creates it when
 * absent: Pictures/Phoenix on Android 10 and later, or Phoenix/default under the storage root on
 * older versions. An AsyncTask then fills imagePaths in onPreExecute and hands that list to an
 * AnimatedImageAdapter in onPostExecute. The adapter reports taps back through onImageSelected,
 * which turns the path into a URI and passes it as a string extra to ShareActivity.
 */
package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import app.adapter.AnimatedImageAdapter;

/**
 * Implements the adapter's click listener so that the adapter created in onCreate can call
 * onImageSelected with the tapped path.
 */
public class CreationsActivity extends AppCompatActivity implements AnimatedImageAdapter.OnImageClickListener {

    private RecyclerView recyclerView;

    /**
     * Filled by loadImagePaths and then handed to the adapter; loadImagePaths clears it first, so
     * a repeated call does not duplicate entries.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    //root folder path
    private File folder;

    //load all image file paths, newest first

    private void loadImagePaths() {
        imagePaths.clear();
        File[] listFile;
        listFile = folder.listFiles();
        // Sorts by modification time in descending order. For example, a file modified at 2000 and
        // one at 1000 give +1 when a is the older one, so the 2000 file comes first. Comparing
        // with < and > rather than subtracting keeps the long timestamps from being cut down to
        // int.
        Arrays.sort(listFile, new Comparator<File>() {
            public int compare(File a, File b)
            {
                if (a.lastModified() > b.lastModified()) {
                    return -1;
                } else if (a.lastModified() < b.lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });

        for (int i = 0; i < listFile.length; i++)
        {
            imagePaths.add(listFile[i].getAbsolutePath());
        }

    }


    //on image selected
    @Override
    public void onImageSelected(String path) {
        File sendFile = new File(path);
        Intent intent = new Intent(CreationsActivity.this, ShareActivity.class);

        Uri uriFile;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            uriFile = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", sendFile);
        } else {
            uriFile = Uri.fromFile(sendFile);
        }

        // Because the intent names ShareActivity, the query resolves to this app's own component,
        // and read and write access to the URI is granted to that package.
        List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The URI travels as a string under "uripath"; ShareActivity.onCreate reads that key and
        // parses it back.
        intent.putExtra("uripath", uriFile.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.go2, R.anim.go1);

    }


    @Override
    public void onBackPressed() {

        // Lets StartAppAd handle the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// requirement remove bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_creations);

        recyclerView = findViewById(R.id.recyclerview);
        String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";

        // Q is API 29, so Android 10 and later use the public Pictures directory instead of the
        // legacy path built above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){

            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+
                    File.separator+"Phoenix");
            if (!folder.exists())
                folder.mkdirs();

        } else {
            folder = new File(path);
            if (!folder.exists())
                folder.mkdirs();
        }
        // Skips building the grid when the folder still does not exist, for example when mkdirs
        // failed, so the folder is never listed when it is missing.
        if (folder.exists()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CreationsActivity.this, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    //set the recycler view adapter
                    AnimatedImageAdapter adapter = new AnimatedImageAdapter(CreationsActivity.this, CreationsActivity.this, imagePaths);
                    recyclerView.setAdapter(adapter);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The listing runs here, so imagePaths is already full when onPostExecute
                    // attaches the adapter.
                    loadImagePaths();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }
            }.execute();

        }
    }
}
