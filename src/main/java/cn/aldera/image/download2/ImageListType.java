/*
 * Gson TypeToken subclass whose getType gives List of ImageListEntity, used when
 * ImageListCallback2 parses image lists.
 */
package cn.aldera.image.download2;

import cn.aldera.model.response.ImageListResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImageListType extends TypeToken<List<ImageListResponse.ImageListEntity>> {

    final ImageListCallback2 owner;

    ImageListType(ImageListCallback2 owner) {
        super();
        this.owner = owner;
    }
}
