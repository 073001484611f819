/*
 * Shows the study list in a fragment, with a search icon button in the title bar that opens
 * SearchActivity. onCreate inflates the layout and sets up the title and back button before
 * initViews, because initViews looks up views in that layout. Any activity result that reaches
 * this activity is passed on unchanged to the list fragment.
 */
package cn.aldera.app.activity.pacs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.aldera.app.activity.SearchActivity;
import cn.aldera.app.fragment.pacs.CloudPacsStudyListFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;

import com.example.administrator.ctcareapp.R;

public class CloudPacsStudyListActivity extends BaseActivity implements View.OnClickListener {


    private Button searchButton;
    private CloudPacsStudyListFragment listFragment;
    private FrameLayout contentLayout;

    private void initViews() {
        searchButton = (Button) findViewById(R.id.right_btn);
        searchButton.setVisibility(View.VISIBLE);
        // Compound drawables are not sized automatically. setBounds with the intrinsic width and
        // height makes the icon draw at its natural size, to the left of the button text.
        Drawable drawable = getDrawable(R.mipmap.list_search_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(drawable, null, null, null);
        searchButton.setOnClickListener(this);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        listFragment = new CloudPacsStudyListFragment();
        // The list fragment replaces whatever is in fl_content. The transaction is not added to
        // the back stack, so back leaves the activity rather than removing the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, listFragment).show(listFragment).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudPacsStudyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("CloudPacsStudyListActivity", "requestCode:" + requestCode);
        // Every result is forwarded, whatever the requestCode. The fragment has to tell its own
        // request codes apart from any others.
        listFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                LogUtils.debug("CloudPacsStudyListActivity", "search");
                // SearchActivity.launch is called with this activity, so any result it delivers
                // comes back through onActivityResult above.
                SearchActivity.launch(this, 1, 17);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_pacs_study_list);
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        // Must come after setContentView, since it finds right_btn and fl_content in the inflated
        // layout.
        initViews();
    }
}
