/*
 * Lets the user type a caption, pick its font from the fontfile assets and its colour from a
 * dialog, with outputText as the live preview. Choices are kept in AppState: fontPath and
 * textColor are written when confirmed and restored in onCreate. The final text goes to
 * AppState.text only when Next is pressed with non-empty input, which also returns RESULT_OK to
 * the caller.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import sylevia.adapter.FontAdapter;
import sylevia.classes.AppState;

public class SyleViaEditTextActivity extends Activity implements
		View.OnClickListener {

	ImageButton backButton, nextButton, okButton, clearButton;
	GridView fontGrid;
	EditText inputText;
	TextView outputText;

	Typeface typeface;

	String[] fontFiles;
	FontAdapter fontAdapter;

	
	private com.google.android.gms.ads.j interstitialAd;
	int adCounter = 0;
	
	private void bindViews() {
		backButton = findViewById(R.id.btn_back);
		nextButton = findViewById(R.id.btn_next);
		okButton = findViewById(R.id.btn_ok);
		clearButton = findViewById(R.id.btn_clr);

		fontGrid = findViewById(R.id.fontgrid);
		inputText = findViewById(R.id.edittext);
		outputText = findViewById(R.id.output_autofit);
	}

	private String[] listAssets(final String assetPath) throws IOException {
		return getAssets().list(assetPath);
	}

	/**
	 * Wires the three listeners into the colour dialog. Picks only change outputText, OK stores
	 * the colour in AppState.textColor, and cancel restores the stored colour.
	 */
	private void showColorPicker() {
		com.a.a.a.b.a(this, AlertDialog.THEME_HOLO_LIGHT).a("Choose color").a(Color.WHITE)
				.a(com.a.a.f.FLOWER).b(12)
				.a(new ColorSelectListener(this))
				.a("ok", new ColorOkListener(this))
				.a("cancel", new ColorCancelListener(this)).a(true)
				.c(getResources().getColor(android.R.color.holo_blue_bright))
				.a().show();
	}

	/**
	 * Any exception from the ad object is swallowed, including a null field left when its creation
	 * failed in onCreate, so super.onBackPressed always runs.
	 */
	@Override
	public void onBackPressed() {
		try
		{
		if (interstitialAd.a())
		{
		    interstitialAd.b();
		}
		}
		catch (Exception exInterAd)
		{}
		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_next:
			// The check uses the input, but the stored text comes from outputText, which the
			// watcher keeps equal to the input. setResult must come before onBackPressed so the
			// caller sees RESULT_OK.
			if (inputText.getText().length() > 0) {
				AppState.text = outputText.getText().toString();
				setResult(Activity.RESULT_OK);
				onBackPressed();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Enter Text!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_ok:
			// outputText also follows the input as it is typed; OK hides the keyboard.
			outputText.setText(inputText.getText().toString());
			// Hide Keyboard //
			InputMethodManager inputManager = (InputMethodManager) 
					this.getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			break;
		case R.id.btn_clr:
			showColorPicker();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dpmakeractivity_edit_text);

		bindViews();
		try {
			final AdView adView = findViewById(R.id.adView);
			adView.a(new f_2().a());
		} catch (Exception adException) {
		}

		
		try
		{
		    interstitialAd = new com.google.android.gms.ads.j(this);
		    interstitialAd.a(getString(R.string.full));
		    interstitialAd.a(new f_2().a());
		}
		catch (Exception adExpForInter)
		{}
		
		adCounter = 0;
		
		try {
			fontFiles = listAssets("fontfile");
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}

		// Restores the last font and colour. A null or missing font path throws and is ignored,
		// and it also skips the colour because both calls share one try.
		try {
			outputText.setTypeface(Typeface.createFromAsset(getAssets(),
					AppState.fontPath));
			outputText.setTextColor(AppState.textColor);
		} catch (Exception tyexp) {
		}

		fontAdapter = new FontAdapter(this, new ArrayList<String>(
				Arrays.asList(fontFiles)));
		fontGrid.setAdapter(fontAdapter);
		fontGrid.setOnItemClickListener(new FontItemClickListener(this));
		inputText.addTextChangedListener(new InputTextWatcher(this));
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Assumes grid positions follow the order of fontFiles, the list the adapter was built from.
	 */
	static class FontItemClickListener implements AdapterView.OnItemClickListener {

		private final SyleViaEditTextActivity activity;

		FontItemClickListener(SyleViaEditTextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Storing the path in AppState lets onCreate restore this font the next time the
			// screen opens.
			AppState.fontPath = "fontfile/" + activity.fontFiles[position];
			activity.typeface = Typeface.createFromAsset(activity.getAssets(),
					AppState.fontPath);
			activity.outputText.setTypeface(activity.typeface);
		}
	}

	/**
	 * Copies every edit into outputText after it is applied, keeping the preview and the Next
	 * check in step.
	 */
	static class InputTextWatcher implements TextWatcher {

		private final SyleViaEditTextActivity activity;

		InputTextWatcher(SyleViaEditTextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.outputText.setText(s.toString());
		}
	}

	/**
	 * Sets the preview colour only; nothing is saved until ColorOkListener runs.
	 */
	static class ColorSelectListener implements com.a.a.d {

		private final SyleViaEditTextActivity activity;

		ColorSelectListener(SyleViaEditTextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(int colour) {
			activity.outputText.setTextColor(colour);
		}
	}

	/**
	 * Saves the confirmed colour so that onCreate and ColorCancelListener can restore it.
	 */
	static class ColorOkListener implements com.a.a.a.a {

		private final SyleViaEditTextActivity activity;

		ColorOkListener(SyleViaEditTextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(DialogInterface dialog, int selectedColour, Integer[] allColours) {
			AppState.textColor = selectedColour;
			activity.outputText.setTextColor(selectedColour);
		}
	}

	/**
	 * Puts back AppState.textColor, undoing any colour ColorSelectListener set while the dialog
	 * was open.
	 */
	static class ColorCancelListener implements DialogInterface.OnClickListener {

		private final SyleViaEditTextActivity activity;

		ColorCancelListener(SyleViaEditTextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.outputText.setTextColor(AppState.textColor);
		}
	}
}
