/*
 * Runs the photo-suit editor: a background photo lies under a frame image loaded from assets, and
 * stickers and text images are stacked above it in a sticker layer. Each toolbar card click
 * records a mode and starts one shared bounce animation, and the end of that animation calls
 * openSelectedTool. That method opens the text or sticker picker, opens the gallery chooser, or
 * saves the picture, and for the frame mode it does nothing. Results come back through
 * onActivityResult by request code. Text and sticker bitmaps are trimmed off the UI thread and
 * then added with addSticker, while a picked photo replaces the background. Saving captures the
 * resize layout as a JPEG and passes a shareable URI to ShareActivity.
 */
package com.pelvarel.WomenShararaPhotoSuitNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.WomenShararaPhotoSuitNew.activity.ShareActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StickerActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.TextActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.ThemeAdapter;
import util.AppUtils;
import util.ScreenMetrics;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ThemeAdapter.ThemeSelectListener, StickerTouchListener.StickerActionListener
{
    public ImageView backgroundImage;
    /**
     * Static, so the frame view can be reached without this instance; it is reassigned on every
     * onCreate.
     */
    public static ImageView frameImage;
    private SharedPreferences prefs;
    private RecyclerView frameList;
    private Typeface fontTypeface;
    private Animation bounceAnimation;
    private RelativeLayout stickerLayer;
    private RelativeLayout resizeLayout;
    private CardView cardView;
    /**
     * Tool chosen by the last card click, read once its bounce animation ends: 1 text, 2 save and
     * share, 3 frame list, 4 gallery photo, 5 sticker picker.
     */
    private int mode;
    private File sourceDir;
    /**
     * Set on the background thread in SaveImageTask.doInBackground and read in onPostExecute on
     * the UI thread; it is used only on API 29 and up.
     */
    Uri savedUri;
    private TextView fontText, saveText, frameText, photoText,stickerText;

    private CardView fontCard, saveCard, frameCard, photoCard,stickerCard;
    /**
     * The sticker now in edit mode, or null before the first sticker is added.
     */
    private StickerView activeSticker;
    /**
     * Pixel height of the display from onCreate, used by loadBitmap as the size limit for a picked
     * photo's longer side.
     */
    private int screenHeight;

    /**
     * Sticker views in the order they were added or last moved to the top, so the last entry is
     * the topmost.
     */
    private ArrayList<View> stickerViews;

    @SuppressLint("RestrictedApi")
    private void addSticker(Bitmap bitmap) {
        // Each sticker is a full-size view over the layer, and its listener keeps stickerViews and
        // the active selection in step with what the view reports.
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onMoveToTop(StickerView stickerView) {
                // A sticker already at the end of the list is already on top, so nothing moves.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                // remove returns the view it takes out, so this moves it to the end of the list;
                // for example, with [a, b, c] a move of a gives [b, c, a].
                stickerViews.add(stickerViews.remove(position));
            }

            @Override
            public void onEditStarted(StickerView view) {
                // The switch happens only while some sticker is active; once a sticker has been
                // added, activeSticker is never null again.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                    activeSticker = view;
                    activeSticker.setInEdit(true);
                }
            }

            @Override
            public void onDelete() {
                // The view must leave both the list and the layer so that stickerViews keeps
                // matching what is drawn.
                stickerViews.remove(stickerView);
                stickerLayer.removeView(stickerView);
            }
        });


        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

        stickerLayer.addView(stickerView, params);
        stickerViews.add(stickerView);
        // The new sticker takes edit mode and the one before it loses it.
        setActiveSticker(stickerView);

    }

    /**
     * Returns the ratio of the image's longer side to maxWidth, rounded to the nearest integer.
     * For a 3000 by 2000 photo and a limit of 1600, 3000/1600 = 1.875 rounds to 2. A photo much
     * smaller than the limit can round to 0, which BitmapFactory treats the same as 1, meaning no
     * downsampling.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int maxWidth) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Square images take this branch, so their width decides the ratio.
        if (width >= height) {
            inSampleSize = Math.round((float) width / (float) maxWidth);
        }
        else {
            inSampleSize = Math.round((float) height / (float) maxWidth);
        }
        return inSampleSize;
    }



    /**
     * Decodes in two passes over two separate streams. The first pass reads only the bounds, and
     * the second decodes using the computed sample size. Any failure is printed and leaves null,
     * and the caller then keeps the background it has.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
            // returns no pixels.
            options.inJustDecodeBounds = true;
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            options.inSampleSize = calculateInSampleSize(options, screenHeight);
            options.inJustDecodeBounds = false;
            // The first stream has been read and closed, so a fresh stream is opened for the real
            // decode.
            InputStream pixels = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(pixels, null, options);
            pixels.close();
        } catch (Exception e) {
            System.out.println("LL.." + e);
        }
        return bitmap;
    }

    /**
     * Called from the bounce animation's end, so it acts on whatever mode the latest click stored.
     */
    private void openSelectedTool() {

        switch (mode) {

            case 1:
                // Request code 100 is handled in onActivityResult, where the captured text view
                // becomes a sticker.
                startActivityForResult(new Intent(MainActivity.this, TextActivity.class), 100);
                overridePendingTransition(R.anim.go2, R.anim.go1);
                break;

            case 2:
                // the sticker button saves and shares the composed picture
                saveAndShare();
                break;

            case 3:
                // The frame card shows or hides the frame list in onClick, so nothing more happens
                // here.
                break;

            case 4:

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 102 returns the chosen image's URI, which onActivityResult decodes
                // into the background.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 102);



                break;


            case 5:

                // Request code 101 returns an asset path in the "path" extra, and onActivityResult
                // decodes it into a sticker.
                startActivityForResult(new Intent(MainActivity.this, StickerActivity.class), 101);
                overridePendingTransition(R.anim.go2, R.anim.go1);
                break;
        }

    }


    /**
     * Sizes the card and the background to the same centred box about 3.2/4 of the screen width
     * high and 0.6 of that wide; with ScreenMetrics.width of 1080 this gives 270 * 3.2 = 864 high
     * and 0.6 * 864 = 518 wide after truncation.
     */
    private void resizeViews() {

        int height = (int) ((ScreenMetrics.width / 4f) * 3.2);
        int width = (int) (0.6f * height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardView.setLayoutParams(params);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backgroundImage.setLayoutParams(imageParams);
    }

    /**
     * Keeps at most one sticker in edit mode by turning off the previous one before marking the
     * new one.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        activeSticker.setInEdit(true);
    }

    @Override
    public void onClick(View view) {

        // Each card stops the bounce on the other cards and starts it on itself. Stores its mode
        // after starting the animation, which still works because onAnimationEnd fires later, once
        // the click handling has returned.
        switch (view.getId()) {

            case R.id.font:

                saveCard.clearAnimation();
                frameCard.clearAnimation();
                photoCard.clearAnimation();
                stickerCard.clearAnimation();
                fontCard.startAnimation(bounceAnimation);


                mode = 1;

                // Every card except the frame card hides the frame list, so it stays open only
                // while frames are being chosen.
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.INVISIBLE);
                }

                break;

            case R.id.sticker:
                fontCard.clearAnimation();
                frameCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.clearAnimation();
                saveCard.startAnimation(bounceAnimation);

                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.INVISIBLE);
                }
                mode = 2;

                break;

            case R.id.sticker2:
                fontCard.clearAnimation();
                saveCard.clearAnimation();
                photoCard.clearAnimation();
                frameCard.clearAnimation();
                stickerCard.startAnimation(bounceAnimation);
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.INVISIBLE);
                }
                mode=5;
                break;

            case R.id.frame:

                fontCard.clearAnimation();
                saveCard.clearAnimation();
                photoCard.clearAnimation();
                stickerCard.clearAnimation();
                frameCard.startAnimation(bounceAnimation);

                // The frame card toggles the list between visible and gone instead of opening a
                // tool.
                if (frameList.getVisibility() != View.VISIBLE) {
                    frameList.setVisibility(View.VISIBLE);
                } else {
                    frameList.setVisibility(View.GONE);
                }



                mode = 3;

                break;

            case R.id.photo:

                fontCard.clearAnimation();
                saveCard.clearAnimation();
                frameCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.startAnimation(bounceAnimation);

                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.INVISIBLE);

                }
                mode = 4;
                break;

            default:
                break;

        }

    }

    /**
     * Builds paths of the form folder + separator + name for each asset under folder; when listing
     * throws an IOException, the list returned holds the entries added so far, empty if none.
     */
    public ArrayList<String> listAssetPaths(Context context, String folder)
    {
        ArrayList<String> pathList = new ArrayList<>();

        try
        {
            String[] resList = getAssets().list(folder);
            for( String res : resList)
            {
                String fileName = folder + File.separator + res ;
                pathList.add( fileName);
                System.out.println("pathList item   2222    " + folder + File.separator + res);
                Log.e("pathList item",  folder + File.separator + res);
            }
        }
        catch( IOException e)
        {
            e.printStackTrace();
        }

        return pathList;
    }


    /**
     * Runs the capture, write and share steps as a SaveImageTask, one new task per call.
     */
    public void saveAndShare() {
        new SaveImageTask().execute();
    }


    @Override
    public void onBackPressed() {

        // The ad SDK handles the back press first, then the default behaviour finishes the
        // activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("aaa", Context.MODE_PRIVATE);
        prefs.edit();

        stickerViews = new ArrayList<>();
        frameList = findViewById(R.id.recyclerview);
        // One row, scrolling horizontally, so the frame thumbnails form a single strip.
        GridLayoutManager manager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        frameList.setLayoutManager(manager);
        // The adapter gets every path under the "frames" asset folder and reports picks through
        // onThemeSelected.
        frameList.setAdapter(new ThemeAdapter(this, listAssetPaths(this,"frames")
        ));

        // An optional asset path for the first frame; when it is absent, no frame is loaded here
        // and resizeViews is not called.
        String path = getIntent().getStringExtra("path");
        // This folder is created ahead of time and is where SaveImageTask writes its file on API
        // levels below 29.
        sourceDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
       if (!sourceDir.exists()) {
            sourceDir.mkdirs();
        }


        fontTypeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
 
        stickerLayer = findViewById(R.id.stickerview);
        resizeLayout = findViewById(R.id.resizelayout);
        cardView = findViewById(R.id.cardview);


        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in pixels, later used as the decode limit for photos picked from the gallery.
        screenHeight = displayMetrics.heightPixels;


        backgroundImage = findViewById(R.id.background_image);
        frameImage = findViewById(R.id.frame_image);
        // The touch listener is given this activity as its StickerActionListener, so it can reach
        // clearActiveSticker.
        backgroundImage.setOnTouchListener(new StickerTouchListener(this));

        if (path != null) {

            try {
                // Any failure to open or decode the frame is swallowed, leaving the frame view as
                // it was, but the views are still resized.
                InputStream is = getAssets().open(path);
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                frameImage.setImageDrawable(d);
                BitmapDrawable drawable = (BitmapDrawable) frameImage.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
            }  catch (Exception e) {
            }

            resizeViews();

        }

        // The background comes from a shared static bitmap in ScreenMetrics, which is also updated when
        // a gallery photo is picked.
        backgroundImage.setImageBitmap(ScreenMetrics.bitmap);

        fontText = findViewById(R.id.font_text);
        saveText = findViewById(R.id.sticker_text);
        stickerText = findViewById(R.id.sticker2_text);
        frameText = findViewById(R.id.frame_text);
        photoText = findViewById(R.id.photo_text);

        fontText.setTypeface(fontTypeface);
        saveText.setTypeface(fontTypeface);
        frameText.setTypeface(fontTypeface);
        photoText.setTypeface(fontTypeface);
        stickerText.setTypeface(fontTypeface);

        fontCard = findViewById(R.id.font);
        saveCard = findViewById(R.id.sticker);
        frameCard = findViewById(R.id.frame);
        photoCard = findViewById(R.id.photo);
        stickerCard = findViewById(R.id.sticker2);


        fontCard.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        frameCard.setOnClickListener(this);
        photoCard.setOnClickListener(this);
        stickerCard.setOnClickListener(this);



        // Set last, after every card has its click listener. This end callback is the only place
        // openSelectedTool is called, so a card's tool opens only once its bounce has finished.
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openSelectedTool();
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

    }



    /**
     * Starts a fresh copy of this activity and then shows an interstitial ad from the ad SDK.
     */
    public void btnOpenActivity(View v){
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        startActivity(intent);
        StartAppAd.showAd(this);
    }


    /**
     * Runs in three steps: it captures the composed layout on the UI thread, writes a JPEG on a
     * worker thread, and then starts ShareActivity on the UI thread with a URI it can read.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public File outputFile;
        public Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Editing is switched off first so that the sticker's edit state is not part of the
            // captured image.
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }

            resizeLayout.buildDrawingCache(true);
            resizeLayout.setDrawingCacheEnabled(true);
            // Copies the drawing cache before it is disabled, because disabling the cache can
            // release the bitmap it returned.
            bitmap = Bitmap.createBitmap(resizeLayout.getDrawingCache());
            resizeLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
            // The name comes from the current time in milliseconds, so saves made at different
            // milliseconds get different names.
            final String fileName = System.currentTimeMillis() + ".jpg";
            outputFile = new File(file, fileName);
            File newFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "Phoenix", fileName);
            try {
                // From API 29 on, the image is inserted through MediaStore into Pictures/Phoenix,
                // and the content URI returned is kept in savedUri. Older versions write straight
                // into the folder made in onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Phoenix");
                    Log.d("NewFIlePath", Environment.DIRECTORY_PICTURES + File.separator + "Phoenix");
                    savedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // requireNonNull turns a failed insert into an exception, which the catch
                    // below handles.
                    OutputStream imageOutStream = resolver.openOutputStream(Objects.requireNonNull(savedUri));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutStream);
                    Objects.requireNonNull(imageOutStream).close();
                } else {
                    FileOutputStream outputStream = new FileOutputStream(outputFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed insert or write leaves nothing to share.
                savedUri = null;
            }

            // Asks the media scanner to index outputFile's path so the picture can show up in
            // gallery apps; the callback only logs the result.
            MediaScannerConnection.scanFile(
                    getApplicationContext(), new String[]{outputFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            Intent intent = new Intent(MainActivity.this, ShareActivity.class);
            Uri uri;
            // API 29 and up use the MediaStore URI. API 23 to 28 wrap the file in a FileProvider
            // URI under the package name + ".provider" authority. Older versions pass a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = savedUri;
            } else  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", outputFile);
            } else {
                uri = Uri.fromFile(outputFile);
            }
            if (uri == null) {
                Toast.makeText(MainActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            PackageManager pm = getPackageManager();
            List<ResolveInfo> returnedInfo;
            returnedInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Read and write access to the URI is granted to every activity that resolves the
            // ShareActivity intent.
            for (ResolveInfo resolveInfo : returnedInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // The URI goes to ShareActivity as a string in the "uripath" extra.
            intent.putExtra("uripath", uri.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.go2, R.anim.go1);
        }
    }

    /**
     * Finds the smallest box holding every pixel with nonzero alpha and crops to it. For a 100 by
     * 50 bitmap whose visible pixels lie at x 10..29 and y 5..14, it returns a 20 by 10 crop
     * starting at (10, 5). It reads every pixel, so its cost grows with the area, and it returns
     * null when every pixel is fully transparent.
     */
    Bitmap trimTransparentBitmap(Bitmap source) {
        // The bounds start inverted, so right >= left and bottom >= top hold only after at least
        // one visible pixel is found.
        int top = source.getHeight(), bottom = -1, left = source.getWidth(), right = -1;
        for (int y = 0; y < source.getHeight(); y++)
            for (int x = 0; x < source.getWidth(); x++)
                if ((source.getPixel(x, y) >> 24 & 0xFF) > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
        if (right >= left && bottom >= top)
            return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
        else
            return null;
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The text container is captured from TextActivity's static view, trimmed, and added as a
        // sticker.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            new AsyncTask<Void, Void, Void>() {


                public Dialog dialog;

                public Bitmap bmp;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog = AppUtils.createProgressDialog(MainActivity.this, "");
                    dialog.show();

                    // The drawing cache must be read on the UI thread, so the capture happens here
                    // and only the trimming runs in the background.
                    TextActivity.previewText.setDrawingCacheEnabled(true);
                    TextActivity.previewText.buildDrawingCache();
                    bmp = Bitmap.createBitmap(TextActivity.previewText.getDrawingCache());
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        bmp = trimTransparentBitmap(bmp);

                    }
                    catch (Exception ex){
                        System.out.println("cbdhjbcsd    22222     " +ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // A fully transparent capture trims to null, or an exception leaves bmp as the
                    // capture, so only a non-null bitmap becomes a sticker; the dialog is
                    // dismissed either way.
                    if (bmp != null) {
                        addSticker(bmp);
                    }
                    dialog.dismiss();
                }
            }.execute();

        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // A result that carries no URI is ignored, and the current background stays.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = loadBitmap(uri);
                    if (bitmap == null) {
                        Toast.makeText(this, "Could not open this photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored in the shared ScreenMetrics field, the same source onCreate uses for
                    // the background.
                    ScreenMetrics.bitmap = bitmap;
                    backgroundImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 101 && resultCode == RESULT_OK) {

            new AsyncTask<Void, Void, Void>() {

                public Dialog dialog;

                public Bitmap bmp;
                AssetManager assets = getAssets();
                StringBuilder path;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog = AppUtils.createProgressDialog(MainActivity.this, "");
                    dialog.show();
                    path = new StringBuilder();
                    // The "path" extra holds the asset path of the chosen sticker, copied here on
                    // the UI thread before the background work starts.
                    path.append(data.getStringExtra("path"));



                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        System.out.println("cbdhjbcsd    "+ path);
                        // The sticker is decoded and trimmed on the worker thread; any failure
                        // leaves bmp null, so no sticker is added.
                        InputStream in = assets.open(path.toString());
                        bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        bmp = trimTransparentBitmap(bmp);

                    }
                    catch (Exception ex){
                        System.out.println("cbdhjbcsd    22222     " +ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (bmp != null) {
                        addSticker(bmp);
                    }
                    dialog.dismiss();
                }
            }.execute();

            System.out.println("cbdhjbcsd   3333333  " + saveCard);

        }
    }


    @Override
    public void clearActiveSticker() {
        System.out.println("bcdsjvjhsdv   222222222222 " );
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
    }

    /**
     * Loads the chosen asset as the frame drawable; if it fails to open or decode, the error is
     * ignored and the current frame stays.
     */
    @Override
    public void onThemeSelected(String path) {
        try {
            InputStream is = getAssets().open(path);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            frameImage.setImageDrawable(d);
        } catch (Exception e) {
        }
    }
}
