/*
 * Shows a two-column grid of images that Glide loads from the given path strings, with each item
 * sized to a fixed 480:800 shape. Tapping an item plays a shared bounce animation on it. Only when
 * that animation ends does the adapter pass the item's path to the OnImageClickListener. The click
 * handler and the animation listener talk through the clickedView, clickedPosition and
 * animationPending fields, so these always hold the most recent tap across all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import util.ScreenMetrics;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.pelvarel.WomenShararaPhotoSuitNew.R;

import java.util.ArrayList;

public class AnimatedImageAdapter extends RecyclerView.Adapter<AnimatedImageAdapter.ImageViewHolder> {

    /**
     * Both sizes are fixed from ScreenMetrics.width when the adapter is built, so items do not
     * resize if that width changes later.
     */
    private final int columnWidth, itemHeight;
    OnImageClickListener listener;
    ArrayList<String> images;
    private final Context context;
    /**
     * A single Animation instance is shared by every row, and its end listener reads the click
     * fields to find out which item bounced.
     */
    private final Animation bounceAnimation;
    public View clickedView;
    private int clickedPosition;
    private boolean animationPending;

    public AnimatedImageAdapter(Context context, OnImageClickListener listener, ArrayList<String> images) {
        this.listener = listener;
        this.images = images;
        this.context = context;
        AnimationUtils.loadAnimation(context, R.anim.adapter_anim);
        columnWidth = (int) (ScreenMetrics.width / 2f);
        // This keeps a 480:800 width-to-height ratio: for a screen width of 1080, columnWidth is
        // 540 and itemHeight is 540 / 480 * 800 = 900.
        itemHeight = (int) (columnWidth / 480f * 800f);
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce2);
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (clickedView != null) {
                    System.out.println("ssssssssssss       222222222222");
                    clickedView.clearAnimation();
                    // The flag is cleared before the listener call, so one tap gives one
                    // onImageSelected call.
                    if (animationPending) {
                        animationPending = false;
                        // The position used here was stored at tap time, and it is the position
                        // the row had when it was last bound.
                        AnimatedImageAdapter.this.listener.onImageSelected(AnimatedImageAdapter.this.images.get(clickedPosition));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // Bound views can be recycled while still bouncing, so any leftover animation is cleared
        // before the row is reused.
        holder.cardView.clearAnimation();
        holder.rootLayout.clearAnimation();
        Glide.with(context).load(images.get(position)).transition(GenericTransitionOptions.with(R.anim.adapter_anim)).into(holder.imageView);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row for onAnimationEnd, because the selection is delayed
                // until the bounce finishes.
                clickedPosition = position;
                clickedView = v;
                animationPending = true;
                clickedView.startAnimation(bounceAnimation);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnImageClickListener {
        void onImageSelected(String path);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final RelativeLayout rootLayout;
        private final ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            rootLayout = itemView.findViewById(R.id.rootlayout);
            imageView = itemView.findViewById(R.id.imageview);
            // Every inflated item's root is forced to the computed column size, which replaces any
            // size set in the layout file.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(columnWidth, itemHeight));
        }
    }
}
