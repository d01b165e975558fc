/*
 * Shows a grid of sticker thumbnails loaded from app assets. A tap hands the sticker's asset path
 * back to the owning StickerActivity through returnSelectedSticker. Item sizes are fixed from
 * ScreenMetrics.width at construction.
 */
package app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import util.ScreenMetrics;
import com.bumptech.glide.Glide;
import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.StickerActivity;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private final int itemWidth;
    private ArrayList<String> stickers;
    private StickerActivity activity;
    private int itemHeight;
    private int selectedPosition; // Keeps track of the selected position

    public StickerAdapter(StickerActivity activity, ArrayList<String> stickers) {
        this.stickers = stickers;
        this.activity = activity;

        AnimationUtils.loadAnimation(activity, R.anim.bounce1);
        // For a width of 1080, itemWidth is 270 and itemHeight is (int) (1080 / 3.8) = 284, so
        // each image is slightly taller than it is wide.
        itemWidth = (int) (ScreenMetrics.width / 4.0f);
        itemHeight = (int) (ScreenMetrics.width / 3.8f);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        try {
            // Decodes as a bitmap, and any exception raised while setting up the load is caught so
            // binding carries on.
            Glide.with(activity)
                    .asBitmap()
                    .load(Uri.parse("file:///android_asset/" + stickers.get(position)))
                    .into(holder.imageView);

        } catch (Exception e) {

        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the selected position
                selectedPosition = position;
                activity.returnSelectedSticker(stickers.get(position));
            }
        });

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeritem, parent, false);
        return new StickerViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootlayout);
            imageView = itemView.findViewById(R.id.image);
            // The size goes on the image, centred inside the root layout, rather than on the root
            // itself.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(params);

        }
    }
}
