/*
 * Full-screen text-entry screen where a TextWatcher copies each edit of the input field into a
 * preview view. A tab bar bound to a ViewPager shows pages from TextPagerAdapter, and its first
 * two tabs are icon-over-label views. Both text views sit in public static fields, so they can be
 * reached without an instance and point at the views of the most recently created TextActivity.
 * done() closes the screen with RESULT_OK only when the input is not empty.
 */
package com.pelvarel.WomenShararaPhotoSuitNew.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.startapp.sdk.adsbase.StartAppAd;

import util.Utils;
import app.fonts.TextPagerAdapter;

public class TextActivity extends AppCompatActivity {
    public static EditText inputText;
    public static TextView previewText;
    private Typeface typeface;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Click handler that stacks another TextActivity on this one and then shows an ad; the new
     * instance's onCreate repoints the static text fields to its own views.
     */
    public void btnOpenActivity(View view) {
        Intent i = new Intent(TextActivity.this, TextActivity.class);
        startActivity(i);
        StartAppAd.showAd(this);

    }

    public void done(View view) {

        System.out.println("cvsad    1111111     " + inputText.getText().toString());
        // Empty input such as "" falls to the toast branch, and the screen stays open.
        if (inputText.getText().toString() != null && !inputText.getText().toString().isEmpty()) {
            System.out.println("cvsad    2222222222");
            // Clears the keyboard's composing spans and removes the field background before the
            // result is returned.
            inputText.clearComposingText();
            inputText.setBackgroundDrawable(null);

            // The returned Intent carries no extras.
            this.setResult(RESULT_OK, new Intent());
            this.finish();
            // Must follow finish() so that go3 and go4 replace the default exit animation.
            overridePendingTransition(R.anim.go3, R.anim.go4);
        } else {
            System.out.println("cvsad    333333333333         ");
            Toast.makeText(this, "please enter ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // StartAppAd sees the back press first; the default handling then closes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_text);
        // When shouldLoadFont is false, typeface stays null and the tab labels keep the default
        // font.
        if (Utils.shouldLoadFont(this)) {
            this.typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
        }

        previewText = this.findViewById(R.id.textview);
        inputText = this.findViewById(R.id.edittext);
        previewText.setBackgroundResource(android.R.color.transparent);
        inputText.setBackgroundResource(android.R.color.transparent);
        this.tabLayout = this.findViewById(R.id.tabLayout1);
        this.viewPager = this.findViewById(R.id.pager1);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSelectedTabIndicatorHeight(4);
        this.tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
        TextPagerAdapter adapter = new TextPagerAdapter(this.getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(adapter);
        // Binding after setAdapter builds the tabs from the adapter's pages, so getTabAt(0) and
        // getTabAt(1) below need at least two pages.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSelectedTabIndicatorHeight(6);
        TextView font = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.tabtext, null);
        font.setText("Font");
        font.setTextColor(Color.parseColor("#13850d"));
        font.setTypeface(this.typeface);
        // Puts the icon above the label text.
        font.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font, 0, 0);
        this.tabLayout.getTabAt(0).setCustomView(font);

        TextView color = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.tabtext, null);
        color.setText(R.string.color);
        color.setTypeface(this.typeface);

        color.setTextColor(Color.parseColor("#c32424"));
        color.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color, 0, 0);
        this.tabLayout.getTabAt(1).setCustomView(color);
        // Copies the whole field on every change, so the preview always matches the input.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextActivity.previewText.setText(TextActivity.inputText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


}
