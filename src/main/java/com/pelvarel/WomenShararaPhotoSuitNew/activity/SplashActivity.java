/*
 * Shows a full-screen splash layout, stores the display size in ScreenMetrics.width and
 * ScreenMetrics.height, and after a fixed delay starts StartActivity and finishes itself.
 * StartActivity later passes ScreenMetrics.height to calculateInSampleSize as the target size when
 * it shrinks a picked photo. A CountDownTimer is also built whose callbacks set the static ready
 * flag.
 */
package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvarel.WomenShararaPhotoSuitNew.R;

import util.ScreenMetrics;

public class SplashActivity extends AppCompatActivity {

    /**
     * Gives the timer length as splashSeconds × 1000, so 4 × 1000 = 4000 ms with a 50 ms tick; the
     * handler delay below is a separate 3 × 1000 literal that does not read this field.
     */
    private int splashSeconds = 4;
    /**
     * Static, so it can be read without an instance; onTick sets it false and onFinish sets it
     * true.
     */
    public static boolean ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        CountDownTimer timer = new CountDownTimer(splashSeconds * 1000, 50) {
            @Override
            public void onTick(long l) {
                System.out.println("qqqqqqqqqqqqq    goingon..");
                ready = false;
            }

            @Override
            public void onFinish() {
                System.out.println("qqqqqqqqqqqqq    11111111");
                ready = true;
            }
        };

        //get user screen width and height
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the display size in pixels before the delayed start is posted, so the
        // ScreenMetrics values are set before StartActivity opens.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenMetrics.width = metrics.widthPixels;
        ScreenMetrics.height = metrics.heightPixels;




        //start main activity
        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, StartActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.go2, R.anim.go1);
                // Finishing right after starting StartActivity removes the splash from the back
                // stack, so pressing back there does not return to it.
                finish();
            }
        }, 3*1000); // wait for 3 seconds
    }
}
