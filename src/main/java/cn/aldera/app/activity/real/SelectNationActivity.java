/*
 * Builds a fixed list of nationalities from the codes in NATION_LETTERS, names each one through
 * CountryCodes, and returns the tapped one's name and code with result code 129. The side bar gets
 * a SideBarLetterListener built on this activity.
 */
package cn.aldera.app.activity.real;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.aldera.app.activity.real.view.contact.SideBar;
import cn.aldera.app.util.CountryCodes;
import cn.aldera.base.BaseActivity;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国籍：按首字母排列，侧边字母条定位，结果码129带回 SELECT_NATION 和 SELECT_NATION_ID
 */
public class SelectNationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 国籍编码及其名称的首字母，按字母排序；名称取自 CountryCodes
     */
    private static final String[][] NATION_LETTERS = {{"410", "H"}, {"840", "M"}, {"826", "Y"}, {"156", "Z"}, {"000", "#"}};

    ListView listView;
    List<Nation> nations = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position comes from the adapter over names. It matches nations because both lists were
        // filled in the same loop, in array order.
        data.putExtra("SELECT_NATION", nations.get(position).getName());
        data.putExtra("SELECT_NATION_ID", nations.get(position).getId());
        setResult(129, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_nation);
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        List<String> names = new ArrayList<>();
        for (String[] nation : NATION_LETTERS) {
            // Each code is looked up twice, once for the Nation and once for the name shown in the
            // list.
            nations.add(new Nation(nation[0], CountryCodes.getCountryName(nation[0]), nation[1]));
            names.add(CountryCodes.getCountryName(nation[0]));
        }
        listView = (ListView) findViewById(R.id.nation_list);
        // simple_item_list must contain a TextView with the id text, because ArrayAdapter binds
        // each name into it.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.simple_item_list, R.id.text, names));
        listView.setOnItemClickListener(this);
        ((SideBar) findViewById(R.id.side_bar)).setOnLetterSelectedListener(new SideBarLetterListener(this));
    }

    /**
     * 一个国籍：编码、名称、首字母
     */
    static class Nation {
        private final String id;
        private final String name;
        /**
         * The index letter paired with the code in NATION_LETTERS, kept beside the code and the
         * name.
         */
        private final String letter;

        Nation(String id, String name, String letter) {
            this.id = id;
            this.name = name;
            this.letter = letter;
        }

        String getId() {
            return id;
        }

        String getName() {
            return name;
        }

        String getLetter() {
            return letter;
        }
    }
}
