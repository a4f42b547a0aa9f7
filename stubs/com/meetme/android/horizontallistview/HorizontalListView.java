// Stand-in for the horizontal list view library: the framework's Gallery, a row of items.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
