/*
 * Lets the user try one of four filters on the shared picture and return the result. A filter
 * button makes a fresh filter, wraps it in a FilterHolder that maps seek progress onto its
 * setting, and hands it to gpuImage; seek moves then re-render into rendered and show it. Done
 * stores rendered in AppState.currentBitmap and finishes with RESULT_OK.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.ac;
import jp.co.cyberagent.android.gpuimage.ad;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.ak;
import jp.co.cyberagent.android.gpuimage.l;
import sylevia.classes.AppState;
import sylevia.classes.FilterHolder;

public class SyleViaFilterActivity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	ImageView filterImage;
	a_2 gpuImage;
	l filter;
	FilterHolder filterHolder;
	Bitmap rendered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dpmakeractivity_filter);
		filterImage = findViewById(R.id.filter_image);
		gpuImage = new a_2(this);
		// Starts as the incoming picture, so pressing done before any render returns it unchanged.
		rendered = AppState.currentBitmap;
		filterImage.setImageBitmap(rendered);
		for (int id : new int[] { R.id.filter_ak, R.id.filter_ac, R.id.filter_ad,
				R.id.filter_ae, R.id.btn_done }) {
			findViewById(id).setOnClickListener(this);
		}
		((SeekBar) findViewById(R.id.seekbar)).setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_ak:
			filter = new ak();
			break;
		case R.id.filter_ac:
			filter = new ac();
			break;
		case R.id.filter_ad:
			filter = new ad();
			break;
		case R.id.filter_ae:
			filter = new ae();
			break;
		default:
			AppState.currentBitmap = rendered;
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}
		filterHolder = new FilterHolder(filter);
		gpuImage.a(filter);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress is ignored until a filter button has been pressed. Each render starts from
		// AppState.currentBitmap, which stays untouched until done, so later moves replace earlier
		// filtering rather than stacking on it.
		if (filterHolder != null) {
			filterHolder.adjust(progress);
			gpuImage.a();
			rendered = gpuImage.a(AppState.currentBitmap);
			filterImage.setImageBitmap(rendered);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
