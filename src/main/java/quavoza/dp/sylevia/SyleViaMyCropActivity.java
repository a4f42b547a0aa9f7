/*
 * Decodes the picture at AppState.pickedUri and, on done, stores its centred square in the shared
 * state.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;

import sylevia.classes.AppState;

public class SyleViaMyCropActivity extends Activity implements
		View.OnClickListener {

	Bitmap picked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dpmakeractivity_crop);
		try (InputStream in = getContentResolver().openInputStream(AppState.pickedUri)) {
			picked = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
		}
		// Any failure to open or decode is swallowed and leaves picked null, so the screen closes
		// without setting a result and the caller gets RESULT_CANCELED.
		if (picked == null) {
			Toast.makeText(getApplicationContext(), "Cannot read the picture",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(picked);
		findViewById(R.id.btn_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The side is the shorter edge and the offsets centre it: 300x200 gives a 200 square from
		// (50, 0).
		int size = Math.min(picked.getWidth(), picked.getHeight());
		AppState.currentBitmap = Bitmap.createBitmap(picked,
				(picked.getWidth() - size) / 2, (picked.getHeight() - size) / 2,
				size, size);
		// originalBitmap gets the same crop, so it becomes the new unedited baseline.
		AppState.originalBitmap = AppState.currentBitmap;
		setResult(Activity.RESULT_OK);
		finish();
	}
}
