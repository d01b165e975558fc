/*
 * Shows theme thumbnails from app assets. Tapping one records it as selectedPosition, reports its
 * asset path to the hosting MainActivity through ThemeSelectListener, and rebinds all rows. The
 * activity serves as both the Glide context and the listener.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvarel.WomenShararaPhotoSuitNew.MainActivity;
import com.pelvarel.WomenShararaPhotoSuitNew.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    int selectedPosition;
    private MainActivity activity;
    public ThemeSelectListener listener;

    private ArrayList<String> themes;
    private LayoutInflater inflater;

    public ThemeAdapter(MainActivity activity, ArrayList<String> themes) {
        this.activity = activity;
        // Assigned directly from MainActivity, which compiles only because MainActivity implements
        // ThemeSelectListener.
        this.listener = activity;
        this.themes = themes;
        // The inflater is created once from the activity and reused for every new row.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        System.out.println("cvjhcwchjw      " + themes.get(position));
        try {
            // Any exception thrown while starting the thumbnail load is caught, so binding
            // continues.
            Glide.with(activity).asBitmap().load(Uri.parse("file:///android_asset/" + themes.get(position))).into(holder.thumbnail);
        } catch (Exception e) {
        }
        // Clicks are attached to the thumbnail itself, not to the whole row.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Hands over the path relative to the assets folder.
                listener.onThemeSelected(themes.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.movie_theme_items2, parent, false));
    }

    public interface ThemeSelectListener {
        void onThemeSelected(String f_name);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;

        public ThemeViewHolder(View view_) {
            super(view_);
            CheckBox check = view_.findViewById(R.id.cbSelect);
            thumbnail = view_.findViewById(R.id.ivThumb);
            ImageView right = view_.findViewById(R.id.right);
            RelativeLayout clickview = view_.findViewById(R.id.clickableView);
        }

    }
}
