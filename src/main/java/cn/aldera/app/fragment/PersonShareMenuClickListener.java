/*
 * Click handler for the person page's share menu: the clicked view's id picks one share helper
 * action (friend, moments or copy link), and cancel picks none.
 */
package cn.aldera.app.fragment;

import android.view.View;

import com.example.administrator.ctcareapp.R;

class PersonShareMenuClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    PersonShareMenuClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each share action runs the helper and then closes the menu, as cancel does.
        switch (view.getId()) {
            case R.id.text_share_to_wechatfriend:
                fragment.shareHelper.shareToWechatFriend();
                break;
            case R.id.text_share_to_pengyouquan:
                fragment.shareHelper.shareToMoments();
                break;
            case R.id.text_copy_the_link:
                fragment.shareHelper.copyLink();
                break;
            case R.id.text_share_cancle:
                break;
        }
        // The helper may be null, in which case nothing is dismissed; ids not matched above also
        // reach this step.
        if (fragment.photoHelper != null) {
            fragment.photoHelper.dismiss();
        }
    }
}
