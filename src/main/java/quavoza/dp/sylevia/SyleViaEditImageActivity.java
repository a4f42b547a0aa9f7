/*
 * Edits a picture held in AppState: it shows AppState.currentBitmap in sticker views, lets the
 * user drag, pinch-zoom and rotate it by touch, overlay one of five frame sets from assets, swap
 * in a gallery picture through a crop screen, or open a filter screen. Data moves between screens
 * only through AppState static fields, so each returned request code re-reads
 * AppState.currentBitmap or frameBitmap and reruns applyFilterChain. The frame-set picker and the
 * frame list act as a small stack: back, next and reset close the list first, then the picker.
 * Only with both hidden does next capture the layout and move on to saving.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import sylevia.adapter.FrameAdapter;
import sylevia.classes.AppState;
import sylevia.classes.FilterHolder;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.t;

public class SyleViaEditImageActivity extends Activity implements
		View.OnClickListener {

	/**
	 * File names listed from the chosen frm asset folder; FrameItemClickListener indexes it by
	 * list position to build the matching background path.
	 */
	String[] assetNames;
	FrameLayout frameContainer, middleFrameContainer;
	LinearLayout imageLayout, optionsLayout, framePickerLayout, listLayout;

	ImageView frameView, gllView, shapeView, editView, resetView,
			frameOption1View, frameOption2View, frameOption3View,
			frameOption4View, frameOption5View, backView;

	ImageButton nextButton;

	StickerView frameSticker, middleSticker, imageSticker;

	HorizontalListView frameList;

	FrameAdapter frameAdapter;

	FilterHolder filterController;

	boolean supportsHoneycomb = false;

	/**
	 * Decodes one bitmap from the app's assets and returns null when the asset can't be opened.
	 * decodeStream also yields null for data it cannot decode, so callers may get null either way.
	 * try-with-resources closes the stream on both paths.
	 */
	public static Bitmap loadAssetBitmap(final Context context,
			final String filePath) {
		try (final InputStream in = context.getAssets().open(filePath)) {
			return BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			return null;
		}
	}

	/**
	 * Rebuilds the filter group and renders the current bitmap through it
	 * into the image sticker.
	 */
	public void applyFilterChain() {
		final List<l> filters = new LinkedList<l>();
		// A fresh filter is made on every call, so earlier settings are not carried over; it is
		// passed to a new FilterHolder, and adjust(300) is applied before the filter joins the
		// group.
		filter = new t();
		filterController = new FilterHolder(filter);
		filterController.adjust(300);
		filters.add(filter);
		final r filterGroup = new r(
				filters);
		gpuImageView.a(filterGroup);
		gpuImageView.a();
		// From here on the field refers to the group, not the single filter created above.
		filter = filterGroup;
		// Reads AppState.currentBitmap at call time, so callers must update it first, as
		// resetImage does.
		imageSticker.setImageBitmap(gpuImageView.a(AppState.currentBitmap));
	}

	/**
	 * Looks up every widget once and routes clicks from the toolbar, back, next and five frame-set
	 * buttons to onClick. It must run before applyFilterChain, which writes to imageSticker.
	 */
	public void bindViews() {
		imageSticker = findViewById(R.id.img);
		middleSticker = findViewById(R.id.ivmiddle);
		frameSticker = findViewById(R.id.frm);
		frameView = findViewById(R.id.ivframe);
		gllView = findViewById(R.id.ivgll);
		shapeView = findViewById(R.id.ivshape);
		editView = findViewById(R.id.ivedit);
		resetView = findViewById(R.id.ivreset);
		frameOption1View = findViewById(R.id.f1);
		frameOption2View = findViewById(R.id.f2);
		frameOption3View = findViewById(R.id.f3);
		frameOption4View = findViewById(R.id.f4);
		frameOption5View = findViewById(R.id.f5);
		frameList = findViewById(R.id.hlvframe);
		backView = findViewById(R.id.ivback_edit);
		nextButton = findViewById(R.id.btnnext_edit);
		imageLayout = findViewById(R.id.llimg);
		optionsLayout = findViewById(R.id.lloptions);
		framePickerLayout = findViewById(R.id.llframe);
		listLayout = findViewById(R.id.llhlv);
		frameContainer = findViewById(R.id.flframe);
		middleFrameContainer = findViewById(R.id.flmidframe);

		gllView.setOnClickListener(this);
		shapeView.setOnClickListener(this);
		editView.setOnClickListener(this);
		resetView.setOnClickListener(this);
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		frameOption1View.setOnClickListener(this);
		frameOption2View.setOnClickListener(this);
		frameOption3View.setOnClickListener(this);
		frameOption4View.setOnClickListener(this);
		frameOption5View.setOnClickListener(this);
	}

	private String[] listAssets(final String assetPath) throws IOException {
		return getAssets().list(assetPath);
	}

	/**
	 * Replaces assetNames and the list adapter with the file names under assetPath. If listing
	 * throws, both keep their old values and the IOException reaches the caller.
	 */
	public void loadFrames(final String assetPath) throws IOException {
		assetNames = listAssets(assetPath);
		frameAdapter = new FrameAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(assetNames)), assetPath);
		frameList.setAdapter(frameAdapter);
	}

	/**
	 * Request code 1 ties the picked result to the first branch of onActivityResult.
	 */
	private void pickImageFromGallery() {
		Intent pickIntent = new Intent(
				Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppState.outputFile));
		startActivityForResult(pickIntent, 1);
	}

	/**
	 * Draws the view's current content into a new ARGB_8888 bitmap of its on-screen size; for
	 * example, a 720×720 container gives a 720×720 bitmap. A view that has not been laid out has
	 * zero size, and Bitmap.createBitmap rejects that with an IllegalArgumentException.
	 */
	public Bitmap captureView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		// return the bitmap
		return returnedBitmap;
	}

	/**
	 * Points AppState.currentBitmap back at the original bitmap object without copying it, clears
	 * the frame overlay and reruns the filter chain. It then closes only the top open panel: the
	 * list gives way to the picker, or the picker is hidden.
	 */
	public void resetImage() {
		AppState.currentBitmap = AppState.originalBitmap;
		frameView.setImageBitmap(null);
		applyFilterChain();
		frameSticker.setImageBitmap(AppState.currentBitmap);
		if (listLayout.getVisibility() == View.VISIBLE) {
			listLayout.setVisibility(View.GONE);
			framePickerLayout.setVisibility(View.VISIBLE);
		} else if (framePickerLayout.getVisibility() == View.VISIBLE) {
			framePickerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same panel stepping as onBackPressed. Only when both panels are hidden does it
	 * snapshot frameContainer into AppState.currentBitmap for the save screen and finish this one.
	 */
	public void finishEditing() {
		if (listLayout.getVisibility() == View.VISIBLE) {
			listLayout.setVisibility(View.GONE);
			framePickerLayout.setVisibility(View.VISIBLE);
		} else if (framePickerLayout.getVisibility() == View.VISIBLE) {
			framePickerLayout.setVisibility(View.GONE);
		} else {
			AppState.currentBitmap = captureView(frameContainer);
			startActivity(new Intent(getApplicationContext(),
					SyleViaSaveImageActivity.class));
			finish();
		}
	}

	/**
	 * Chains three screens by request code. 1 is the gallery pick: it stores the URI in AppState
	 * and opens the crop screen as 100. 100 captures middleFrameContainer into
	 * AppState.frameBitmap and refreshes the stickers. 200 is the return from the filter screen
	 * and refreshes from AppState.currentBitmap. Any other code, a non-OK result, or a pick with
	 * no Intent ends in the Cancelled toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK && null != resultIntent) {
			AppState.pickedUri = resultIntent.getData();
			startActivityForResult(new Intent(this,
					SyleViaMyCropActivity.class), 100);
		} else if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			AppState.frameBitmap = captureView(middleFrameContainer);
			applyFilterChain();
			middleSticker.setImageBitmap(AppState.frameBitmap);
			frameSticker.setImageBitmap(AppState.currentBitmap);
		} else if (requestCode == 200
				&& resultCode == Activity.RESULT_OK) {
			applyFilterChain();
			frameSticker.setImageBitmap(AppState.currentBitmap);
		} else {
			Toast.makeText(getApplicationContext(), "Cancelled",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The first press closes the list and reopens the picker, the next hides the picker, and a
	 * third leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (listLayout.getVisibility() == View.VISIBLE) {
			listLayout.setVisibility(View.GONE);
			framePickerLayout.setVisibility(View.VISIBLE);
		} else if (framePickerLayout.getVisibility() == View.VISIBLE) {
			framePickerLayout.setVisibility(View.GONE);
		} else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ivback_edit:
			this.onBackPressed();
			break;
		case R.id.btnnext_edit:
			finishEditing();
			break;
		// Each frame-set button sets the background folder and then lists frm. The item listener
		// later joins frameBgPath with a name from that frm listing, so each bgframe folder needs
		// a file named like each frame in its frm folder. If listing fails, the list panel stays
		// shown with its previous adapter.
		case R.id.f1:
			try {
				AppState.frameBgPath = "frames/f1/bgframe";
				framePickerLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				loadFrames("frames/f1/frm");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.f2:
			try {
				AppState.frameBgPath = "frames/f2/bgframe";
				framePickerLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				loadFrames("frames/f2/frm");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.f3:
			try {
				AppState.frameBgPath = "frames/f3/bgframe";
				framePickerLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				loadFrames("frames/f3/frm");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.f4:
			try {
				AppState.frameBgPath = "frames/f4/bgframe";
				framePickerLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				loadFrames("frames/f4/frm");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.f5:
			try {
				AppState.frameBgPath = "frames/f5/bgframe";
				framePickerLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				loadFrames("frames/f5/frm");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ivgll:
			AppState.pickType = "gll";
			pickImageFromGallery();
			break;
		case R.id.ivshape:
			framePickerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.ivedit:
			// Request code 200 makes onActivityResult rerun the filter chain on return.
			startActivityForResult(new Intent(getApplicationContext(),
					SyleViaFilterActivity.class), 200);
			break;
		case R.id.ivreset:
			resetImage();
			break;
		default:
			break;

		}
	}

	/**
	 * Angle in degrees, from atan2, of the line from the second pointer to the first, in the range
	 * -180 to 180. For example, pointer 0 at (100,100) and pointer 1 at (100,200) give dx 0 and dy
	 * -100, so -90. Two pointers must be down; it is only called on second-finger down and
	 * two-finger moves.
	 */
	private float angleBetween(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	// Distance between the first two pointers.
	private float spacing(MotionEvent event) {
		// For example, pointers at (0,0) and (30,40) are 50 apart.
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	// Stores the midpoint of the first two pointers in the given point.
	private void computeMidPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2.0F,
				(event.getY(0) + event.getY(1)) / 2.0F);
	}

	float[] matrixValues = null;
	float translateX = 0, translateY = 0, scale = 1f;
	/**
	 * Gesture state shared with ImageTouchListener: 0 is idle, 1 a one-finger drag, 2 a two-finger
	 * zoom and rotate.
	 */
	int mode = 0;
	private Matrix startMatrix = new Matrix();
	Matrix currentMatrix = new Matrix();
	/**
	 * Holds the image matrix from the start of the gesture. Each move rebuilds currentMatrix from
	 * it, so offsets are measured from touch-down and do not pile up across events.
	 */
	private Matrix savedMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();
	/**
	 * startPoint is the finger at touch-down. midPoint is the centre between both fingers when the
	 * second lands, and stays fixed for the rest of the gesture.
	 */
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();

	a_2 gpuImageView;

	l filter;

	/**
	 * Order matters here: views are bound and gpuImageView is created before applyFilterChain,
	 * which uses both. Any exception while setting up the banner is ignored so the editor still
	 * opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dpmakeractivity_edit_image);
		try {
			final AdView adView = findViewById(R.id.adView);
			adView.a(new f_2().a());
		} catch (final Exception e) {
		}
		bindViews();

		gpuImageView = new a_2(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			supportsHoneycomb = true;

		applyFilterChain();

		// frameSticker gets the unfiltered AppState.currentBitmap and is the view the touch
		// listener moves.
		frameSticker.setImageBitmap(AppState.currentBitmap);
		frameList.setOnItemClickListener(new FrameItemClickListener(this));
		frameSticker.setOnTouchListener(new ImageTouchListener(this));
	}

	/**
	 * Applies a chosen frame. The clicked item's value is loaded as an asset into frameView. The
	 * background at the same position, AppState.frameBgPath plus "/" plus assetNames[position], is
	 * loaded into imageSticker, replacing the filtered image shown there.
	 */
	static class FrameItemClickListener implements AdapterView.OnItemClickListener {

		private final SyleViaEditImageActivity activity;

		FrameItemClickListener(SyleViaEditImageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			activity.frameView.setImageBitmap(loadAssetBitmap(activity,
					(String) parent.getItemAtPosition(position)));
			activity.imageSticker.setImageBitmap(loadAssetBitmap(activity,
					AppState.frameBgPath + "/" + activity.assetNames[position]));
		}
	}

	// One finger drags the picture, two zoom and rotate it.
	static class ImageTouchListener implements View.OnTouchListener {

		private final SyleViaEditImageActivity activity;
		/**
		 * Finger distance and angle taken when the second finger lands; later moves scale and
		 * rotate relative to them.
		 */
		private float startSpacing, startAngle;

		ImageTouchListener(SyleViaEditImageActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			ImageView image = (ImageView) view;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activity.savedMatrix.set(image.getImageMatrix());
				activity.startPoint.set(event.getX(), event.getY());
				activity.mode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startSpacing = activity.spacing(event);
				startAngle = activity.angleBetween(event);
				activity.savedMatrix.set(image.getImageMatrix());
				activity.computeMidPoint(activity.midPoint, event);
				activity.mode = 2;
				break;
			case MotionEvent.ACTION_MOVE:
				activity.currentMatrix.set(activity.savedMatrix);
				if (activity.mode == 1) {
					activity.currentMatrix.postTranslate(event.getX() - activity.startPoint.x,
							event.getY() - activity.startPoint.y);
				} else if (activity.mode == 2) {
					// Scale is the ratio of current to starting spacing; for example, fingers 100
					// px apart at the start and 150 px now give 1.5. Rotation is the change in
					// angle since then, and both turn about the fixed midpoint.
					float zoom = activity.spacing(event) / startSpacing;
					activity.currentMatrix.postScale(zoom, zoom, activity.midPoint.x,
							activity.midPoint.y);
					activity.currentMatrix.postRotate(activity.angleBetween(event) - startAngle,
							activity.midPoint.x, activity.midPoint.y);
				} else {
					// In mode 0, after a finger lifts, moves leave the image where it is.
					break;
				}
				image.setImageMatrix(activity.currentMatrix);
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture, so a remaining finger does not drag until a new
			// touch-down.
			case MotionEvent.ACTION_POINTER_UP:
				activity.mode = 0;
			}
			// Consuming every event keeps the later move and up events of the gesture coming to
			// this listener.
			return true;
		}
	}
}
