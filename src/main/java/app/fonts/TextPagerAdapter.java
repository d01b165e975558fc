/*
 * Supplies the two text-editing tabs: position 0 gives a new FontListFragment, position 1 a new
 * TextStyleFragment, and titles gives both the page count and the tab labels.
 */
package app.fonts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TextPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets getCount, so each title needs a matching case in getItem.
     */
    private String[] titles = new String[]{"Fonts", "Color"};

    public TextPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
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
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
