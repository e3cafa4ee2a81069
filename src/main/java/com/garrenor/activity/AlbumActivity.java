package com.garrenor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrenor.R;
import com.garrenor.bean.ImageItem;
import com.garrenor.imagepicker.ImagePicker;
import com.garrenor.util.T;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: the phone's photos (the media store's images, newest first) in a grid. As
 * ImagePicker is set, a tap picks one photo, or (multi mode) taps tick photos that "确定" hands
 * over; with crop on, a picked photo is cut to its centre square and scaled to outPutX x outPutY,
 * written as a PNG in the app's cache. The answer is RESULT_OK with EXTRA_RESULT_ITEMS.
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final String[] COLUMNS = {
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> picked = new ArrayList<>();
    private ImagePicker picker;
    private GridView grid;
    private TextView empty;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setUMengPageName("相册");
        picker = ImagePicker.getInstance();
        grid = (GridView) findViewById(R.id.album_grid);
        empty = (TextView) findViewById(R.id.album_empty);
        adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View done = findViewById(R.id.album_done);
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked.isEmpty()) {
                    T.showLong(getBaseContext(), "请选择图片");
                } else {
                    answer(picked);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> found = query();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    /** The phone's photos, newest first; none where the library can't be read. */
    private List<ImageItem> query() {
        List<ImageItem> found = new ArrayList<>();
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = c.getString(0);
                item.path = c.getString(1);
                item.size = c.getLong(2);
                item.width = c.getInt(3);
                item.height = c.getInt(4);
                item.mimeType = c.getString(5);
                item.addTime = c.getLong(6);
                if (item.path != null && new File(item.path).exists()) {
                    found.add(item);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the photos: the grid stays empty
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return found;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = images.get(position);
        if (picker.isMultiMode()) {
            if (!picked.remove(item)) {
                picked.add(item);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(item);
        answer(one);
    }

    private void answer(ArrayList<ImageItem> items) {
        if (picker.isCrop()) {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : items) {
                String path = crop(item.path);
                if (path == null) {
                    T.showLong(getBaseContext(), "图片无法读取");
                    return;
                }
                paths.add(path);
            }
            for (int i = 0; i < items.size(); i++) {
                ImageItem item = items.get(i);
                String path = paths.get(i);
                item.path = path;
                item.width = picker.getOutPutX();
                item.height = picker.getOutPutY();
                item.mimeType = "image/png";
                item.size = new File(path).length();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** The centre square of the photo at the output size, as a PNG in the cache; null if unreadable. */
    private String crop(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        int wanted = Math.max(picker.getOutPutX(), picker.getOutPutY());
        while (side / (options.inSampleSize * 2) >= wanted) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private class Adapter extends BaseAdapter {

        private final RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.avatar);

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(AlbumActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageItem item = images.get(position);
            // a ticked photo shows faded
            view.setAlpha(picked.contains(item) ? 0.4f : 1f);
            Glide.with(AlbumActivity.this).load(item.path).apply(options).into(view);
            return view;
        }
    }
}
