/*
 * Builds five tabs from parallel arrays of titles and normal and pressed icons, then selects the
 * first tab. Fragments are created lazily on first selection and kept in an array indexed by tab
 * position. Each is added with its position as its tag. Switching tabs hides the current fragment
 * and shows or adds the chosen one. After recreation, fragments restored by FragmentManager are
 * found by tag and hidden, so only the selected tab is visible.
 */
package cn.aldera.app.activity;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.fragment.CloudAIFragment;
import cn.aldera.app.fragment.CloudFilmFragment;
import cn.aldera.app.fragment.ImageListFragment;
import cn.aldera.app.fragment.MedicalFragment;
import cn.aldera.app.fragment.PersonFragment;
import cn.aldera.base.BaseActivity;

/**
 * The main screen: five tabs (云影像, 云胶片, 云医疗, 云AI, 我的), each one fragment that is created on
 * first selection and then shown or hidden.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * The three arrays must share length and order: index i in each describes tab i, and
     * createFragment uses the same numbering.
     */
    private static final int[] TAB_TITLES = {R.string.tab_cloud_image, R.string.tab_cloud_film,
            R.string.tab_cloud_medical, R.string.tab_cloud_ai, R.string.tab_mine};

    private static final int[] TAB_ICONS_NORMAL = {R.mipmap.tab_cloud_image_normal, R.mipmap.tab_cloud_film_normal,
            R.mipmap.tab_cloud_medical_normal, R.mipmap.tab_cloud_ai_normal, R.mipmap.tab_person_normal};

    private static final int[] TAB_ICONS_PRESSED = {R.mipmap.tab_cloud_image_pressed, R.mipmap.tab_cloud_film_pressed,
            R.mipmap.tab_cloud_medical_pressed, R.mipmap.tab_cloud_ai_pressed, R.mipmap.tab_person_pressed};

    /**
     * Indexed by tab position; an entry is null until its tab is first selected or its fragment is
     * restored.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];

    /**
     * The fragment now shown; null only before the first selection.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            StateListDrawable icon = new StateListDrawable();
            // The selected entry goes in before the empty state set, because StateListDrawable
            // uses the first matching entry and an empty set matches every state.
            icon.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(this, TAB_ICONS_PRESSED[i]));
            icon.addState(new int[]{}, ContextCompat.getDrawable(this, TAB_ICONS_NORMAL[i]));
            // false keeps addTab from selecting the tab, so the first selection waits until the
            // listener is attached.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]).setIcon(icon), false);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The tag is the position as a string, the same one onTabSelected adds with, so
            // restored fragments are reused rather than duplicated.
            fragments[i] = manager.findFragmentByTag(String.valueOf(i));
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Committing now applies the hides before the first selection runs its own transaction.
        transaction.commitNowAllowingStateLoss();
        tabLayout.addOnTabSelectedListener(this);
        // The listener is already attached and no tab is selected yet, so this fires onTabSelected
        // for tab 0.
        tabLayout.getTabAt(0).select();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new ImageListFragment();
            case 1:
                return new CloudFilmFragment();
            case 2:
                return new MedicalFragment();
            case 3:
                return new CloudAIFragment();
            // Index 4, and any other index, gives PersonFragment.
            default:
                return new PersonFragment();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Reselecting the shown tab goes to onTabReselected, so current here is always another
        // tab's fragment.
        if (current != null) {
            transaction.hide(current);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        current = fragments[index];
        // The transaction runs immediately and does not throw after the state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
