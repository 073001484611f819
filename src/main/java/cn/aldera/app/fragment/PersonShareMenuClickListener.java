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
        // Each share action ends in throw null, so a NullPointerException is raised right after
        // the helper call.
        switch (view.getId()) {
            case R.id.text_share_to_wechatfriend:
                fragment.logHelper.shareToWechatFriend();
                throw null;
            case R.id.text_share_to_pengyouquan:
                fragment.logHelper.shareToMoments();
                throw null;
            case R.id.text_copy_the_link:
                fragment.logHelper.copyLink();
                throw null;
            case R.id.text_share_cancle:
                // Cancel throws only when a photo helper exists; otherwise
                // it just returns.
                if (fragment.photoHelper != null) {
                    fragment.photoHelper.stub();
                    throw null;
                }
                break;
        }
    }
}
