// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): entry point of the media picker.
package com.guoxiaoxing.phoenix.picker;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public final class Phoenix {

    /** Extra under which PickerActivity returns the picked list. */
    public static final String EXTRA_PICK_RESULT = "PHOENIX_RESULT";

    private Phoenix() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /** The picked media; empty when the pick was cancelled (no Intent). */
    @SuppressWarnings("unchecked")
    public static List<MediaEntity> result(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_PICK_RESULT);
        return list == null ? new ArrayList<MediaEntity>() : (List<MediaEntity>) list;
    }
}
