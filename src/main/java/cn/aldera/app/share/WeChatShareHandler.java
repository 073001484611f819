package cn.aldera.app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.aldera.app.bean.ShareData;
import cn.aldera.common2.log.WxApiHolder;
import cn.aldera.util.ToastUtils;

import com.example.administrator.ctcareapp.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A Handler to process Share via WeChat way.
 * 1. Create the Handler by Passing Context and Scene
 * 2. Set ShareData to the Handler.
 * 3. Call {@link WeChatShareHandler#share()} method.
 * A Webpage WeChat Message will be Send to WeChat Client App.
 * The Scene can be one of {@link SendMessageToWX.Req#WXSceneSession}
 * {@link SendMessageToWX.Req#WXSceneTimeline} or {@link SendMessageToWX.Req#WXSceneFavorite}
 */

public class WeChatShareHandler implements ShareHandler {
	private Context context;
	private int scene;
	private IWXAPI api;
	private ShareData shareData;

	/**
	 * The scene should be one of the SendMessageToWX.Req scene constants; the factory passes
	 * session, timeline or favorite.
	 */
	public WeChatShareHandler(Context context, int scene) {
		this.context = context;
		this.scene = scene;
		// Every handler creates and registers its own WeChat Api Instance
		api = WXAPIFactory.createWXAPI(this.context, WxApiHolder.appId, false);
		api.registerApp(WxApiHolder.appId);
	}

	@Override
	public ShareHandler setData(ShareData shareData) {
		this.shareData = shareData;
		return this;
	}

	@Override
	public void share() {
		if (null == shareData) {
			return;
		}

		if (api.isWXAppInstalled()) {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = shareData.webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = shareData.title;
			msg.description = shareData.description;
			// Falls back to the app icon when the share image cannot be decoded into a bitmap.
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_photo);
			if (null == thumb) {
				thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.aldera_icon);
			}

			msg.setThumbImage(thumb);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id, so two shares in the
			// same millisecond get the same id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		}else {
			ToastUtils.showShort(context, "未安装微信");
		}
	}
}
