package com.telrania.mirrormagic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context, Bitmap bitmap) {
        super(context);
        setImageBitmap(bitmap);
    }

    public int ButtonColorShow() { return 1; }
    public void reDrawUndo() { }
    public void reDrawRedo() { }
    public boolean sendvalue() { return false; }
    public void ResizeBitmap() { }
    public Bitmap getBitmap2() { return null; }
    public void setBrushSize(int size) { }
    public void setOffsetDistanceSize(int size) { }
    public void sethresoldSize(int size) { }
    public void setbooleanflag_erase(boolean flag) { }
    public void resizePontCircle_OffsetCircle() { }
    public void ResizeDustanceOffset() { }
    public void setimageInvisible() { }
}
