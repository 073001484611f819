package cn.aldera.app.share;

import cn.aldera.app.bean.ShareData;

/**
 * Simplest implementation of the Share Handler
 * Doing nothing on {@link NoShareHandler#share()} method
 */

public class NoShareHandler implements ShareHandler {
	@Override
	public ShareHandler setData(ShareData shareData) {
		// Do nothing
		return this;
	}

	@Override
	public void share() {
		// Do nothing
	}
}
