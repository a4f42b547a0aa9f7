/*
 * Lists font file names and shows each as a sample "Abc" in that font, read from the assets folder
 * fontfile.
 */
package sylevia.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Activity activity, ArrayList<String> fontFiles) {
        super(activity, 0, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and typeface are made on every call; convertView is never reused.
        TextView view = new TextView(getContext());
        view.setText("Abc");
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fontfile/" + getItem(position)));
        return view;
    }
}
