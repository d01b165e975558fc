/*
 * Backs a list of promoted apps built from icon file names in the assets promoteicons folder. Each
 * row shows the icon, spinning with a rotate animation, with the file name minus its last four
 * characters as the label. Tapping the icon turns that same stripped name into an app id and opens
 * its store page. If no app handles market links, it falls back to a web URL.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.WomenShararaPhotoSuitNew.R;

import java.util.List;

public class PromoAdapter extends BaseAdapter {

    public List promoFiles;
    public Context context;

    public PromoAdapter(Context context, List<String> promoFiles) {
        this.context = context;
        this.promoFiles = promoFiles;
    }

    @Override
    public int getCount() {
        return promoFiles.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer rather than the file name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final View view2 = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.more_apps_item, null);
        ImageView iconimage = view2.findViewById(R.id.moreAppsView);
        TextView tv1 = view2.findViewById(R.id.textview);
        String str = promoFiles.get(position).toString();

        int n = str.length();
        // The last four characters are treated as the extension: "camera.png" gives ".png" and the
        // label "camera". A name shorter than four characters makes substring throw. Note that
        // replace removes every occurrence of those characters, not only the one at the end.
        String s1 = str.substring(n - 4);

        tv1.setText(str.replace(s1, ""));

        try {
            // Any exception while setting up the icon load is caught so the row is still returned.
            Glide.with(this.context)
                    .asBitmap()
                    .load(Uri.parse("file:///android_asset/promoteicons/" + promoFiles.get(position).toString()))
                    .into(iconimage);

        } catch (Exception e) {

        }
        iconimage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.rotate));
        iconimage.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            public void onClick(View view) {
                String str = promoFiles.get(position).toString();
                int n = str.length();
                String s1 = str.substring(n - 4);

                String s = str.replace(s1, "");
                // The app id is "com." plus the packagename string resource plus "." plus the
                // stripped name, so each icon file must be named after the final part of its app's
                // id.
                Uri uri = Uri.parse("market://details?id=com." + context.getString(R.string.packagename) + "." + s);
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    context.startActivity(gotoPlayStore);
                } catch (ActivityNotFoundException noPlayStore) {
                    // Reached when no installed app handles market URIs, and the same id is then
                    // opened as an http store link.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com." + context.getString(R.string.packagename) + "." + s)));
                }
            }
        });
        return view2;
    }
}
