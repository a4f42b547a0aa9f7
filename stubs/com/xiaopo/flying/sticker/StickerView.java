// Stand-in for the sticker library's view: a plain ImageView.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StickerView extends ImageView {
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
