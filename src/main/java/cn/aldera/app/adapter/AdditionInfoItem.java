/*
 * Wraps an AdditionInfoBean with a selection flag, an optional image Uri and an id. The id comes
 * from a static counter that every instance shares and that is never reset, so ids follow
 * construction order: the first item gets 0, the next 1.
 */
package cn.aldera.app.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.aldera.model.entity.AdditionInfoBean;

public class AdditionInfoItem {
    private long id;
    private boolean selected = false;
    private Uri imageUri;
    private AdditionInfoBean info;
    private static long nextId = 0;

    public AdditionInfoItem(AdditionInfoBean info) {
        this.info = info;
        this.id = nextId++;
    }

    @Nullable
    public AdditionInfoBean getInfo() {
        return info;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setInfo(AdditionInfoBean info) {
        this.info = info;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Nullable
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
