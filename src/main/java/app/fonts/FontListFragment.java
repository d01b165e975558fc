/*
 * Shows a one-column list of bundled font assets and applies a chosen font to the shared preview
 * text. onCreateView builds a selection list parallel to fontpath, with only the first entry
 * marked, and passes both arrays and this fragment to FontAdapter. applyFont loads the asset at a
 * given index and sets it on TextActivity.previewText, a static view also changed by the other
 * text tab.
 */
package app.fonts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontAdapter;

import com.pelvarel.WomenShararaPhotoSuitNew.R;
import com.pelvarel.WomenShararaPhotoSuitNew.activity.TextActivity;

import java.util.ArrayList;

public class FontListFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Parallel to fontpath: entry i records whether font i is marked selected; it is filled in
     * onCreateView.
     */
    ArrayList<Boolean> selected = new ArrayList<Boolean>();
    /**
     * Asset-relative paths; the index into this array is the position that applyFont takes.
     */
    String[]fontpath={ "fonts/DejaVuSans.ttf","fonts/DejaVuSerif-Italic.ttf","fonts/DejaVuSansMono-Bold.ttf"
    };

    public void applyFont(int position) {

        // position must lie within fontpath (0 to 2 here) or the array access throws, and the
        // fragment must be attached so getActivity() can supply the assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontpath[position]);
        TextActivity.previewText.setTypeface(typeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.font_layout_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);

        // set layoutManger
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only the first font starts out selected.
        for (int i = 0; i < fontpath.length; i++) {
            if (i == 0) selected.add(true);
            else selected.add(false);
        }

        // create an adapter

        FontAdapter fontAdapter = new FontAdapter(this, fontpath, selected);
        // set adapter
        recyclerView.setAdapter(fontAdapter);

        return view;

    }
}
