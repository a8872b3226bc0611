// Stand-in for the com.darsh.multipleimageselect picker library (not served on Maven Central):
// a small working picker. It lists the image files in the shared Pictures and DCIM folders; the
// user taps up to the int extra "limit" of them, and Done returns RESULT_OK with the extra
// "images" (ArrayList<Image>). Leaving without Done returns no data.
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumSelectActivity extends Activity {
    private final ArrayList<String> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 1);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> images = new ArrayList<>();
                for (String path : selected) images.add(new Image(path));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
                finish();
            }
        });
        root.addView(done);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(AlbumSelectActivity.this) : (ImageView) convertView;
                view.setLayoutParams(new GridView.LayoutParams(200, 200));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(8, 8, 8, 8);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                view.setImageBitmap(BitmapFactory.decodeFile(files.get(position), options));
                view.setBackgroundColor(selected.contains(files.get(position)) ? Color.BLUE : Color.TRANSPARENT);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = files.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < limit) {
                    selected.add(path);
                } else {
                    Toast.makeText(AlbumSelectActivity.this, "Limit is " + limit, Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        root.addView(grid);
        setContentView(root);
    }

    /**
     * The stub walks files in the Pictures and DCIM folders on disk, while the library's picker
     * finds images through the device's media store.
     */
    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) collect(child);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) files.add(child.getAbsolutePath());
        }
    }
}
