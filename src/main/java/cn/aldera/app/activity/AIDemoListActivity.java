/*
 * Shows the study list of one AI demo category. start puts the category number and title into the
 * intent, and onCreate shows the title and adds a list fragment set to that category.
 */
package cn.aldera.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.aldera.app.fragment.AIDemoStudyListFragment2;
import cn.aldera.base.BaseActivity;

import com.example.administrator.ctcareapp.R;

/**
 * 云AI演示：某一类AI结果（0 肺结节，1 骨龄，2 眼底）的检查列表，标题为入口按钮的文字
 */
public class AIDemoListActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "ai_demo_type";
    private static final String EXTRA_TITLE = "ai_demo_title";

    public static void start(Context context, int type, CharSequence title) {
        Intent intent = new Intent(context, AIDemoListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_demo_list);
        adjustStatusBarMargin();
        initBackButton();
        CharSequence title = getIntent().getCharSequenceExtra(EXTRA_TITLE);
        // A missing title shows an empty title instead of passing null on.
        showTitle(title == null ? "" : title.toString());

        // 重建时FragmentManager会恢复已有的列表
        if (savedInstanceState == null) {
            AIDemoStudyListFragment2 fragment = new AIDemoStudyListFragment2();
            // A missing type extra falls back to category 0.
            fragment.setStudyType(getIntent().getIntExtra(EXTRA_TYPE, 0));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
