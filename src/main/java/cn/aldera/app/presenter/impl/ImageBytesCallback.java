package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;

import java.io.IOException;

/**
 * Raw download callback: non-empty bytes of a successful response go to the view with their
 * position; a missing body, a read error or a network failure is silently ignored.
 */
class ImageBytesCallback implements h.g_2 {
    final ImagePhotoPresenter presenter;
    final int position;

    ImageBytesCallback(ImagePhotoPresenter p, int pos) {
        this.presenter = p;
        this.position = pos;
    }

    @Override
    public void a(h.f_2 call, h.L response) throws IOException {
        // Only successful responses are read; any other status is dropped without notice.
        if (response.p()) {
            byte[] data;
            h.N body = response.k();
            if (body == null) return;
            try {
                data = body.l();
                if (null != data && data.length > 0) {
                    presenter.view.showBytes(data, this.position);
                    LogUtils.debug(presenter.TAG, "downloadImagePhoto data" + data.length);
                }
            } catch (IOException r) {
            }
        }
    }

    @Override
    public void a(h.f_2 call, IOException e) {
    }
}
