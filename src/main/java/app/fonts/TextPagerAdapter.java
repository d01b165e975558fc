package app.fonts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

public class TextPagerAdapter extends v_2 {
    private String[] titles = new String[]{"Fonts", "Color"};

    public TextPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public int c() {
        return titles.length;
    }

    @Override
    public Fragment p(int position) {
        switch (position) {
            case 0:
                return new FontListFragment();
            case 1:
                return new TextStyleFragment();
            default:
        }
        return null;
    }

    @Override
    public CharSequence e(int position) {
        return titles[position];
    }
}
