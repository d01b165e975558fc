/*
 * Lists fonts, with each row's text drawn in its own asset typeface and a checkbox marking the
 * chosen row. Tapping either the checkbox or the row stores the position in selectedPosition and
 * asks the owning FontListFragment to apply that font. It then rebinds every row, so only the
 * chosen row shows checked.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fonts.FontListFragment;
import com.pelvarel.WomenShararaPhotoSuitNew.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    /**
     * Starts at 0, so the first font shows as checked before any tap.
     */
    public int selectedPosition = 0;
    FontListFragment listener;
    /**
     * Only its size is read here, and it sets the row count, so fontNames needs at least that many
     * entries.
     */
    private final ArrayList<Boolean> checkedStates;
    private final String[] fontNames;

    public FontAdapter(FontListFragment listener, String[] fontNames, ArrayList<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
        this.fontNames = fontNames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return checkedStates.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        // The typeface is loaded from the fragment's activity assets on every bind, and fontNames
        // entries are asset-relative file paths.
        Typeface typeface = Typeface.createFromAsset(listener.getActivity().getAssets(), fontNames[position]);
        holder.fontName.setTypeface(typeface);
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so it is unchecked here and then set by
                // the rebind from notifyDataSetChanged. Tapping the chosen row again therefore
                // leaves it checked.
                holder.checkBox.setChecked(false);
               selectedPosition = position;
                listener.applyFont(selectedPosition);
                notifyDataSetChanged();
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row has the same effect as tapping its checkbox.
                FontAdapter.this.selectedPosition =position;
                listener.applyFont(selectedPosition);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_edit, parent, false);
        return new FontViewHolder(view);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;
        private final CheckBox checkBox;
        private final RelativeLayout rootLayout;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.textview);
            checkBox = itemView.findViewById(R.id.check);
            rootLayout = itemView.findViewById(R.id.rootlayout);
            // Starts with no listener, and onBindViewHolder attaches one for each bound position.
            checkBox.setOnClickListener(null);
        }
    }
}
