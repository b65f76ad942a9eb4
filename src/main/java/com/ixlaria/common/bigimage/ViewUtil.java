/*
 * Fills views in an activity's window from an object's fields by reflection, and frees the bitmap
 * an ImageView shows. Each field is matched to a view whose id comes from
 * SystemUtils.getStringUnid for the given class and the name prefix plus the field name. Text
 * views get the field's string form. Image views get that string passed to UniversalImageLoader.
 */
package com.ixlaria.common.bigimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.imageloader.UniversalImageLoader;
import com.ixlaria.common.utils.SystemUtils;

import java.lang.reflect.Field;

public class ViewUtil {

	public static <T> void setViewValue(AppCompatActivity activity, Class clazz, String prefix, T object) {
		View rootView = activity.getWindow().getDecorView();
		Class<? extends Object> opClass;
		if (object == null) {
			return;
		}
		opClass = object.getClass();
		// getDeclaredFields covers private fields but only those declared on the object's own
		// class, not inherited ones; setAccessible below lets the private ones be read.
		Field[] fields = opClass.getDeclaredFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			field.setAccessible(true);
			int viewId = 0;
			try {
				// With prefix "tv_" and field "name", the lookup key is "tv_name". A result of 0,
				// or any exception, means there is no matching view, so the field is skipped.
				viewId = SystemUtils.getStringUnid(clazz, prefix + fieldName);
				if (viewId == 0)
					continue;
			} catch (Exception e) {
				continue;
			}
			String value;
			try {
				// Concatenating with "" turns a null field into the text "null", which is why the
				// TextView branch checks for that literal.
				value = "" + field.get(object);
				View view = rootView.findViewById(viewId);
				// A missing view is null and fails both instanceof tests, so it and views of other
				// types are left untouched.
				if(view instanceof TextView){
					if (TextUtils.isEmpty(value) || value.equals("null")) {
						value = activity.getString(R.string.blank_data);
					}
					((TextView)view).setText(value);
				}
				else if(view instanceof android.widget.ImageView){
					UniversalImageLoader.displayImage(value, (ImageView)view);
				}
			} catch (IllegalArgumentException e) {
				// Reflection errors are reported, and the loop moves on to the next field.
				BugReporter.getInstance().postException(e);
			} catch (IllegalAccessException e) {
				BugReporter.getInstance().postException(e);
			}
		}
	}

	/**释放ImageView引用图片的Bitmap资源
	 * @param imageView
	 */
	public static void releaseImageView(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		// Only bitmap-backed drawables are handled. The isRecycled check makes a repeat call on
		// the same view do nothing.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}


}
