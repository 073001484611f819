package cn.aldera.placeholder;

import android.content.Context;

import cn.aldera.app.bean.ShareData;
import cn.aldera.app.share.ShareHandlerFactory;
import cn.aldera.base.AppConfig;

import com.example.administrator.ctcareapp.R;

/**
 * Share helper of the person page's share menu: shares the app's link (the service's address)
 * with a WeChat friend, to WeChat moments or as a copied link, through the study share handlers.
 */
public class ShareHelper {

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void shareToWechatFriend() {
        share(ShareHandlerFactory.ShareChannel.WeChatSession);
    }

    public void shareToMoments() {
        share(ShareHandlerFactory.ShareChannel.WeChatTimeline);
    }

    public void copyLink() {
        share(ShareHandlerFactory.ShareChannel.Clipboard);
    }

    /**
     * Every channel shares the same data: the service's base address as the link, with the app
     * name as both title and description.
     */
    private void share(ShareHandlerFactory.ShareChannel channel) {
        ShareData data = new ShareData();
        data.webpageUrl = AppConfig.BASE_URL;
        data.title = context.getString(R.string.app_name);
        data.description = context.getString(R.string.app_name);
        // A new factory and handler are made for each share, so nothing is kept between shares.
        ShareHandlerFactory.create(context).createHandler(channel).setData(data).share();
    }
}
