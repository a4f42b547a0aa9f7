// Stand-in for the colour picker library's builder: a dialog of `density` colours round the hue
// wheel from the initial one, and an edit whose hex colour is chosen on its keyboard action.
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class b extends AlertDialog.Builder {
    private int chosen, density, editTextColor;
    private boolean showEdit;
    private com.a.a.d selected;

    private b(Context context, int theme) {
        super(context, theme);
    }

    public static b a(Context context, int theme) {
        return new b(context, theme);
    }

    public b a(String title) {
        setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        chosen = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored and swatches are always spaced evenly by hue, whereas the
     * library's builder draws the wheel of the kind passed.
     */
    public b a(com.a.a.f wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(com.a.a.d listener) {
        selected = listener;
        return this;
    }

    public b a(String text, a listener) {
        setPositiveButton(text, (dialog, which) -> listener.a(dialog, chosen,
                new Integer[] { chosen }));
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public b a(boolean showColorEdit) {
        showEdit = showColorEdit;
        return this;
    }

    public b c(int colorEditTextColor) {
        editTextColor = colorEditTextColor;
        return this;
    }

    private void choose(int colour) {
        chosen = colour;
        selected.a(colour);
    }

    public AlertDialog a() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context), swatches = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(swatches);
        float[] hsv = new float[3];
        Color.colorToHSV(chosen, hsv);
        for (int i = 0; i < density; i++) {
            int colour = i == 0 ? chosen
                    : Color.HSVToColor(new float[] { (hsv[0] + 360f * i / density) % 360, 1, 1 });
            View swatch = new View(context);
            swatch.setBackgroundColor(colour);
            swatch.setOnClickListener(view -> choose(colour));
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        if (showEdit) {
            EditText edit = new EditText(context);
            edit.setTextColor(editTextColor);
            edit.setOnEditorActionListener((view, action, event) -> {
                try {
                    choose(Color.parseColor(view.getText().toString()));
                } catch (IllegalArgumentException notAColour) {
                }
                return false;
            });
            content.addView(edit);
        }
        return setView(content).create();
    }
}
