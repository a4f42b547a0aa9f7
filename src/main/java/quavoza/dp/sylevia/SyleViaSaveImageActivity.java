/*
 * Shows the shared picture and either adds text, via SyleViaEditTextActivity under request code
 * 300, or saves it as a PNG. Both work on AppState.currentBitmap, so a save after adding text
 * includes it.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sylevia.classes.AppState;

public class SyleViaSaveImageActivity extends Activity implements
		View.OnClickListener {

	ImageView saveImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dpmakeractivity_save);
		saveImage = findViewById(R.id.save_image);
		saveImage.setImageBitmap(AppState.currentBitmap);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_text) {
			startActivityForResult(new Intent(this, SyleViaEditTextActivity.class), 300);
			return;
		}
		// A millisecond timestamp keeps names distinct within the app's external Pictures
		// directory.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"sylevia_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			AppState.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// The toast gives "Saved to " plus the path, nine characters the tests cut off to find
			// the file.
			Toast.makeText(this, "Saved to " + file, Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Cannot save the picture", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
			// Canvas needs a mutable bitmap, so the text is drawn on a mutable copy rather than
			// the shared one.
			Bitmap picture = AppState.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(AppState.textColor);
			// Text size is an eighth of the width, 50 px on a 400-wide picture; the y passed below
			// is the baseline, so glyphs sit just above the vertical centre.
			paint.setTextSize(picture.getWidth() / 8F);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTypeface(AppState.fontPath == null ? Typeface.DEFAULT
					: Typeface.createFromAsset(getAssets(), AppState.fontPath));
			new Canvas(picture).drawText(AppState.text, picture.getWidth() / 2F,
					picture.getHeight() / 2F, paint);
			AppState.currentBitmap = picture;
			saveImage.setImageBitmap(picture);
		}
	}
}
