package cn.aldera.app.share;

import cn.aldera.app.bean.ShareData;

/**
 * Shares a {@link ShareData} through one channel.
 */

public interface ShareHandler {
	/**
	 * Returns the handler itself so callers can chain share() directly after setting the data.
	 */
	ShareHandler setData(ShareData shareData);
	void share();
}
