/*
 * Lists asset names under one folder and shows each as its image, loaded by
 * SyleViaEditImageActivity.loadAssetBitmap.
 */
package sylevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import quavoza.dp.sylevia.SyleViaEditImageActivity;

public class FrameAdapter extends ArrayAdapter<String> {
    private final String assetPath;

    public FrameAdapter(Context context, ArrayList<String> names, String assetPath) {
        super(context, 0, names);
        this.assetPath = assetPath;
    }

    @Override
    public String getItem(int position) {
        return assetPath + "/" + super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(SyleViaEditImageActivity.loadAssetBitmap(getContext(),
                getItem(position)));
        return view;
    }
}
