package com.telrania.mirrormagic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter of Edit_Image's two thumbnail lists. Each item shows one drawable id of the list. A tap
 * goes to the panel that is open (Edit_Image.selectedbtn): 1 picks a background, 2 a mirror layout.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
    private ArrayList<Integer> list;
    private Context context;

    public MyAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A 64dp thumbnail with a 4dp margin, filling the 72dp high list.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (64 * density);
        int margin = (int) (4 * density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.imageView.setImageResource(list.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_Image editImage = (Edit_Image) context;
                if (Edit_Image.selectedbtn == 1) {
                    editImage.setBackground(position);
                } else if (Edit_Image.selectedbtn == 2) {
                    editImage.setpositon = position;
                    editImage.setImage(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        Holder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
