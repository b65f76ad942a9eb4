// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): holder of the list shown by PreviewActivity.
// The real class is Kotlin, so callers reach the singleton as ImagesObservable.Companion.getInstance().
package com.guoxiaoxing.phoenix.picker.rx.bus;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {

    public static final Companion Companion = new Companion();
    private static final ImagesObservable INSTANCE = new ImagesObservable();

    private List<MediaEntity> previewMediaList = new ArrayList<>();

    public void savePreviewMediaList(List<MediaEntity> list) {
        previewMediaList = list == null ? new ArrayList<MediaEntity>() : list;
    }

    public List<MediaEntity> getPreviewMediaList() {
        return previewMediaList;
    }

    public static final class Companion {
        private Companion() {
        }

        public ImagesObservable getInstance() {
            return INSTANCE;
        }
    }
}
