// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): the picker screen, built in code.
// It lists the device's images or videos from MediaStore, lets the user tick up to maxPickNumber
// of them and returns them as MediaEntity items (see Phoenix.result).
package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    private PhoenixOption option;
    private boolean video;
    private final List<MediaEntity> media = new ArrayList<>();
    private final ArrayList<MediaEntity> picked = new ArrayList<>();
    private TextView confirm;
    private MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = getIntent().getParcelableExtra(PhoenixOption.EXTRA_OPTION);
        if (option == null) {
            option = new PhoenixOption();
        }
        video = option.getFileType() == MimeType.ofVideo();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(option.getTheme());
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new TextView(this);
        confirm.setTextColor(Color.WHITE);
        confirm.setTextSize(15);
        confirm.setOnClickListener(v -> confirm());
        bar.addView(confirm);

        GridView grid = new GridView(this);
        grid.setNumColumns(option.getSpanCount());
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();

        String permission = Build.VERSION.SDK_INT >= 33
                ? (video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES)
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadMedia();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /** Newest first, as MediaStore knows them. */
    private void loadMedia() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns.SIZE};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                media.add(new MediaEntity(cursor.getString(0), cursor.getString(1), video ? cursor.getLong(4) : 0,
                        cursor.getInt(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        MediaEntity entity = media.get(position);
        if (!picked.remove(entity)) {
            if (picked.size() >= option.getMaxPickNumber()) {
                Toast.makeText(this, "最多只能选择" + option.getMaxPickNumber() + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(entity);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("完成(" + picked.size() + "/" + option.getMaxPickNumber() + ")");
    }

    private void confirm() {
        int least = Math.max(1, option.getMinPickNumber());
        if (picked.size() < least) {
            Toast.makeText(this, "请至少选择" + least + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(Phoenix.EXTRA_PICK_RESULT, picked));
        finish();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public Object getItem(int position) {
            return media.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A square cell: the thumbnail, and the pick order in the corner once ticked. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PickerActivity.this);
                int side = getResources().getDisplayMetrics().widthPixels / option.getSpanCount();
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView image = new ImageView(PickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(PickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setPadding(side / 12, 0, side / 12, 0);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            MediaEntity entity = media.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            Glide.with(PickerActivity.this).load(entity.getLocalPath()).into(image);
            int order = picked.indexOf(entity);
            image.setAlpha(order < 0 ? 1f : 0.6f);
            TextView mark = (TextView) cell.getChildAt(1);
            mark.setText(order < 0 ? "" : String.valueOf(order + 1));
            mark.setBackgroundColor(order < 0 ? Color.TRANSPARENT : option.getTheme());
            return cell;
        }
    }
}
