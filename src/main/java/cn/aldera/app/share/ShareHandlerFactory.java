/*
 * Turns a ShareChannel into a ShareHandler bound to the context given to create. The three WeChat
 * channels all use WeChatShareHandler and differ only in the scene constant; Clipboard and QRCode
 * get their own handlers.
 */
package cn.aldera.app.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareHandlerFactory {
	public enum ShareChannel {
		WeChatSession,
		WeChatTimeline,
		WeChatFavorite,
		Clipboard,
		QRCode
	}

	private ShareChannel channel;
	private Context context;

	private ShareHandlerFactory(Context context) {
		this.context = context;
	}

	public static ShareHandlerFactory create(Context context) {
		return new ShareHandlerFactory(context);
	}

	/**
	 * Builds a new handler on every call and records the channel asked for. A null channel matches
	 * no branch and yields a NoShareHandler, which does nothing.
	 */
	public ShareHandler createHandler(ShareChannel shareChannel) {
		channel = shareChannel;
		ShareHandler retVal;
		if (channel == ShareChannel.WeChatSession) {
			retVal = new WeChatShareHandler(context, SendMessageToWX.Req.WXSceneSession);
		} else if (channel == ShareChannel.WeChatTimeline) {
			retVal = new WeChatShareHandler(context, SendMessageToWX.Req.WXSceneTimeline);
		} else if (channel == ShareChannel.WeChatFavorite) {
			retVal = new WeChatShareHandler(context, SendMessageToWX.Req.WXSceneFavorite);
		} else if (channel == ShareChannel.Clipboard) {
			retVal = new ClipboardShareHandler(context);
		} else if (channel == ShareChannel.QRCode) {
			retVal = new QrCodeShareHandler(context);
		}
		else {
			retVal = new NoShareHandler();
		}
		return retVal;
	}
}
