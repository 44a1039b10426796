/*
 * Lists the device's images in a grid and collects the user's ticks. LoadImages fills images once
 * in onCreate; ImageAdapter shows one cell per entry and marks those found in selected; a tap on a
 * cell goes through Toggle, which updates selected, the count text and the grid. Thumbnails come
 * from the LRU cache or from a single background thread that decodes them, then caches and shows
 * them on the UI thread. The ok button returns selected as it stands, which may be empty.
 */
package com.taltarex.unity.imageloader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.unity.R;
import com.taltarex.unity.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Multi-image picker started by AndroidPlugin.SelectImage. Lists the device's images in a grid,
 * lets the user tick up to the int extra "maxSelection" of them, and returns RESULT_OK with the
 * ticked paths, in ticking order, as the String[] extra "Files". Back returns RESULT_CANCELED.
 */
public class MainActivity extends Activity {

	/**
	 * Newest first; a grid position is an index into this list.
	 */
	private final List<String> images = new ArrayList<String>();
	/**
	 * A list rather than a set so the returned order is the ticking order.
	 */
	private final List<String> selected = new ArrayList<String>();
	private int maxSelection;
	/**
	 * Cells are square and a third of the screen wide: 1080 px gives 360 px thumbnails.
	 */
	private int thumbSize;
	private TextView totalCount;
	private BaseAdapter adapter;
	// Thumbnails are decoded off the UI thread, one at a time, and kept while they fit in 1/8 of
	// the heap.
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	/**
	 * The limit is in bytes because sizeOf returns byte counts: a 256 MB heap limit keeps up to 32
	 * MB of thumbnails, evicting the least recently used.
	 */
	private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yl_image_main);
		// Without the extra only one image can be ticked.
		this.maxSelection = getIntent().getIntExtra("maxSelection", 1);
		this.thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
		this.totalCount = findViewById(R.id.id_total_count);
		((TextView) findViewById(R.id.title_text)).setText("Select images");
		// images is filled before the adapter exists, so the grid shows every entry on its first
		// layout; ShowCount then reads 0 of the maximum.
		LoadImages();
		ShowCount();

		GridView grid = findViewById(R.id.id_gridView);
		this.adapter = new ImageAdapter();
		grid.setAdapter(this.adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toggle(images.get(position));
			}
		});
		findViewById(R.id.title_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.title_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("Files", selected.toArray(new String[selected.size()]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops queued decodes and interrupts the running one so no new work starts after the
		// activity is gone.
		this.loader.shutdownNow();
		super.onDestroy();
	}

	// Newest images first.
	private void LoadImages() {
		// Only the file path column is read, sorted by DATE_ADDED descending.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty rather than failing.
		if (cursor == null) {
			return;
		}
		int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		while (cursor.moveToNext()) {
			String path = cursor.getString(column);
			// Rows without a path are skipped so every entry can be decoded and returned.
			if (path != null) {
				this.images.add(path);
			}
		}
		cursor.close();
	}

	private void Toggle(String path) {
		// A second tap unticks; a new tick when selected is already full shows a toast and changes
		// nothing.
		if (this.selected.contains(path)) {
			this.selected.remove(path);
		} else if (this.selected.size() >= this.maxSelection) {
			Toast.makeText(this, "At most " + this.maxSelection + " images", Toast.LENGTH_SHORT).show();
			return;
		} else {
			this.selected.add(path);
		}
		ShowCount();
		// Redraws the cells so the tick marks follow selected.
		this.adapter.notifyDataSetChanged();
	}

	private void ShowCount() {
		this.totalCount.setText(this.selected.size() + "/" + this.maxSelection);
	}

	private class ImageAdapter extends BaseAdapter {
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
			// Recycled cells are reused as they are; only their contents are reset below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.yl_image_grid_item, parent, false);
			}
			final String path = images.get(position);
			final ImageView image = convertView.findViewById(R.id.id_item_image);
			ImageView select = convertView.findViewById(R.id.id_item_select);
			select.setImageResource(selected.contains(path) ? R.drawable.pictures_selected : R.drawable.picture_unselected);
			// The tag tells a finished decode whether this recycled view still shows its path.
			image.setTag(path);
			Bitmap thumb = thumbs.get(path);
			if (thumb != null) {
				image.setImageBitmap(thumb);
				return convertView;
			}
			// The placeholder replaces whatever image a recycled cell last showed while its own
			// decode is pending.
			image.setImageResource(R.drawable.pictures_no);
			loader.execute(new Runnable() {
				@Override
				public void run() {
					// Runs on the loader thread; a null result leaves the placeholder in place.
					final Bitmap bitmap = BitmapUtil.GetThumbnail(path, thumbSize, thumbSize, true);
					if (bitmap == null) {
						return;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Cached even when the cell has moved on, so scrolling back finds it.
							thumbs.put(path, bitmap);
							// A recycled cell may now show another path; only the cell whose tag
							// still matches gets this bitmap.
							if (path.equals(image.getTag())) {
								image.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
			return convertView;
		}
	}
}
