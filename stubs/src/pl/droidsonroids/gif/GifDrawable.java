// Stand-in for android-gif-drawable (pl.droidsonroids.gif; served, but its native decoder cannot load
// off-device): shows the resource's image through Android's own decoder.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    /** The (first frame of the) image resource id. */
    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }
}
