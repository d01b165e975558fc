/*
 * Shows a preview of one image received by URI and sends it to another app through ACTION_SEND
 * intents. onCreate reads the "uripath" string extra, parses it into imageUri, decodes a bitmap
 * for the preview, starts a bounce animation on six button layouts and gives each one a click
 * listener. Each listener writes a target number into shareTarget and then calls
 * shareWithSelectedApp, which switches on that number. Cases 1, 2, 3 and 7 send to one fixed
 * package after checking that it is installed, case 4 opens a general chooser through
 * shareContent, and case 5 opens a chooser titled for sending email. Back finishes the activity
 * with a slide animation.
 */
package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity {


    ImageView previewView;
    /**
     * Set once in onCreate and read by every share branch as the EXTRA_STREAM value.
     */
    Uri imageUri;
    /**
     * Written by a button listener immediately before shareWithSelectedApp reads it; only 1 to 5
     * and 7 lead to an action, and any other value does nothing.
     */
    int shareTarget;

    /**
     * Stays null when decoding fails, in which case the preview is set to no image.
     */
    private Bitmap imageBitmap;



    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device; that is
     * caught and reported as false, so an unknown name yields false rather than an exception.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    private void closeWithAnimation() {
        // overridePendingTransition must follow finish directly for the go3/go4 pair to apply to
        // this exit.
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    public void shareWithSelectedApp() {
        switch (shareTarget) {
            case 1:
                // In each fixed-package branch, the installed check picks a long toast instead of
                // the intent, setPackage limits the send to that one package, and any exception
                // thrown while starting it is caught and shown as a short toast.
                if (isAppInstalled("com.twitter.android")) {
                    try {
                        Intent twitter = new Intent(Intent.ACTION_SEND);
                        twitter.putExtra(Intent.EXTRA_STREAM, imageUri);
                        twitter.setType("image/*");
                        twitter.setPackage("com.twitter.android");
                        // This branch alone wraps the package-limited intent in a chooser.
                        startActivity(Intent.createChooser(twitter, "Share Image"));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (isAppInstalled("com.instagram.android")) {
                    try {
                        Intent instagram = new Intent(android.content.Intent.ACTION_SEND);
                        instagram.setType("image/*");
                        instagram.putExtra(Intent.EXTRA_STREAM, imageUri);
                        instagram.setPackage("com.instagram.android");
                        startActivity(instagram);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (isAppInstalled("com.whatsapp")) {
                    try {
                        Intent whatsapp = new Intent();
                        whatsapp.setAction(Intent.ACTION_SEND);
                        whatsapp.setPackage("com.whatsapp");
                        whatsapp.putExtra(Intent.EXTRA_STREAM, imageUri);
                        whatsapp.setType("image/*");
                        // This branch alone adds FLAG_GRANT_READ_URI_PERMISSION, which gives the
                        // receiving app read access to a content URI for this intent.
                        whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(whatsapp);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                shareContent("image/*", "");
                break;
            case 5:
                try {
                    final Intent sendIntent2 = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent2.setType("plain/text");

                    // Grants read and write access on imageUri to every package that resolves this
                    // send intent, so whichever app is picked from the chooser can open the
                    // stream.
                    List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(sendIntent2, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                        String packageName = resolvedIntentInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // Adds the stream only when a URI exists; the chooser still opens when it is
                    // null.
                    if (imageUri != null) {
                        sendIntent2.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }
                    startActivity(Intent.createChooser(sendIntent2, "Sending email..."));
                } catch (Throwable t) {
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                if (isAppInstalled("com.facebook.katana")) {
                    try {
                        // Repeats the package lookup inside the try; a NameNotFoundException here
                        // lands in the catch below and shows the not-updated message.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent facebook = new Intent(Intent.ACTION_SEND);
                        facebook.putExtra(Intent.EXTRA_STREAM, imageUri);
                        facebook.setType("image/*");
                        facebook.setPackage("com.facebook.katana");
                        startActivity(facebook);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts a new ShareActivity without the "uripath" extra and then asks StartAppAd to show an
     * ad.
     */
    public void btnOpenActivity(View v) {
        Intent intent = new Intent(ShareActivity.this, ShareActivity.class);
        startActivity(intent);

        StartAppAd.showAd(this);
    }

    /**
     * The caller supplies the MIME type and text; the image stream always comes from imageUri, and
     * the chooser is titled "Share to".
     */
    public void shareContent(String type, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, "Share to"));
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling so that closing also plays the go3/go4 animation.
        closeWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
// requirement remove bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);


        // One Animation instance is loaded here and started on all six layouts below.
        final Animation short_b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        LinearLayout scrsh = findViewById(R.id.booooooootom);



        String path = getIntent().getStringExtra("uripath");


        Log.d("pathShare",path);


        imageUri = Uri.parse(path);


        previewView = findViewById(R.id.pager);

        try {
            // Decodes the full image through the content resolver; on IOException, imageBitmap
            // keeps its previous value, which is null on first creation.
            imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        previewView.setImageBitmap(imageBitmap);


        LinearLayout twitterBtn = findViewById(R.id.twitter_layout);
        LinearLayout instagramBtn = findViewById(R.id.instagram_layout);
        LinearLayout whatsappBtn = findViewById(R.id.whatsapp_layout);
        LinearLayout mailBtn = findViewById(R.id.mail_layout);
        LinearLayout facebookBtn = findViewById(R.id.facebook_layout);
        LinearLayout moreBtn = findViewById(R.id.more_layout);


        twitterBtn.startAnimation(short_b);
        instagramBtn.startAnimation(short_b);
        whatsappBtn.startAnimation(short_b);
        mailBtn.startAnimation(short_b);
        facebookBtn.startAnimation(short_b);
        moreBtn.startAnimation(short_b);


        // The numbers each listener writes match the switch cases, not the order of the buttons:
        // mail writes 5, more writes 4 and the fourth listed button writes 7.
        twitterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 1;
                shareWithSelectedApp();
            }
        });
        instagramBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 2;
                shareWithSelectedApp();
            }
        });
        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 3;
                shareWithSelectedApp();
            }
        });
        mailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 5;
                shareWithSelectedApp();
            }
        });
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 7;
                shareWithSelectedApp();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = 4;
                shareWithSelectedApp();
            }
        });

    }



    @Override
    protected void onDestroy() {
        // Only calls super; the activity releases nothing of its own here.
        super.onDestroy();

    }

}
