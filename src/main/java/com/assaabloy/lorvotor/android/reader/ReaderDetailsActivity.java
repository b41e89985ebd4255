/*
 * Shows live details for one BLE reader, chosen by the name and address passed as intent extras.
 * While the activity is resumed, two receivers call the ReaderListener and OpeningListener
 * methods. Callbacks for other addresses are ignored. Matching ones refresh the text views and add
 * an RSSI point to a line chart that carries threshold limit lines, and opening events drive the
 * status LED animation. Renaming and bookmarking both go through saveBookmark, which rewrites the
 * Gson list in shared preferences. refreshBookmarkSwitch then re-reads that list to set the switch
 * and the shown name.
 */
package com.assaabloy.lorvotor.android.reader;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.jobs.ViewPortJob;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selbevia.origo.api.ble.OrigoMovement;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderState;
import com.fennevio.lorvotor.android.v3.R;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.extensions.widgets.LorvoTorListWidgetProvider;
import com.google.gson.Gson;

import app.client.mobile.core.util.TimestampFormatter;
import lib.ble.reader.scan.events.OpeningError;
import lib.ble.reader.scan.events.OpeningEventReceiver;
import lib.ble.reader.scan.events.OpeningListener;
import lib.ble.reader.scan.events.ReaderInfo;
import lib.ble.reader.scan.events.ReaderListener;
import lib.ble.reader.scan.events.ReaderUpdateReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReaderDetailsActivity extends BaseActivity implements ReaderListener, OpeningListener {
	public static final Logger LOG = LoggerFactory.getLogger(ReaderDetailsActivity.class);

	public EditText editNameLine;
	public TextView currentFilteredRssiText, currentRangeText, movementText, captureTimestampText;
	public TextView readerAddressText, enabledOpeningTypesText, nfcTapPriorityFlagText, nameLine;
	public Switch favouriteSwitch;

	/**
	 * The loop in onCreate adds one data set, so only index 0 is applied to the chart.
	 */
	public int[] chartColors = {
			Color.parseColor("#2E7D32"), // green
			Color.parseColor("#1E88E5")  // blue
	};

	public View statusLed;
	/**
	 * A new instance is made on each opening start; it stays null until the first one, which keeps
	 * end and failure callbacks from animating.
	 */
	public ReaderFeedback statusLedAnimator;

	/**
	 * Both come from intent extras; readerAddress decides which callbacks count and is the
	 * bookmark key.
	 */
	public String readerName, readerAddress;
	/**
	 * Latest matching ReaderInfo, null until the first matching callback; unlock and the
	 * bookmark's last-seen time both check it.
	 */
	public ReaderInfo currentReader;

	public LineChart rssiChart;

	public ReaderUpdateReceiver rssiReceiver;
	public OpeningEventReceiver openingReceiver;
	public TimestampFormatter timestampFormatter;
	/**
	 * Upper-cases the first code point, not the first char, so a leading surrogate pair stays
	 * whole. For example "in range" becomes "In range"; strings of length 0 or 1 are upper-cased
	 * whole.
	 */
	public static String capitalize(String str) {
		if (str.length() <= 1) {
			return str.toUpperCase(Locale.getDefault());
		}
		int firstCodePointLen = str.offsetByCodePoints(0, 1);
		String firstCodePoint = str.substring(0, firstCodePointLen);
		return firstCodePoint.toUpperCase(Locale.getDefault()) + str.substring(firstCodePointLen);
	}

	/**
	 * Both public overloads end in the private show, whose extra keys must match the ones onCreate
	 * reads.
	 */
	public static void show(Context context, OrigoReader reader) {
		show(context, reader.getName(), reader.getAddress());
	}

	public static void show(Context context, ReaderBookmarkManager.ReaderInfo reader) {
		show(context, reader.getRealName(), reader.getAddress());
	}

	private static void show(Context context, String name, String address) {
		context.startActivity(new Intent(context, ReaderDetailsActivity.class)
				.putExtra("readerdetailsactivity.reader.name", name).putExtra("readerdetailsactivity.reader.addr", address));
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * An inner class so it can reach timestampFormatter for the point's time label.
	 */
	public class RssiMarkerView extends MarkerView {
		public TextView engagedTimestampText, engagedRssiText;

		public RssiMarkerView() {
			super(ReaderDetailsActivity.this, R.layout.marker_item);
			engagedTimestampText = (TextView) findViewById(R.id.engaged_timestamp_text);
			engagedRssiText = (TextView) findViewById(R.id.engaged_rssi_text);

			// The offset shifts the marker left by half its width and above the point by its
			// height plus 30 pixels.
			float width = -(getWidth() / 2);
			float height = -(getHeight() + 30);

			MPPointF offset = this.mOffset;
			offset.x = width;
			offset.y = height;
		}

		@Override
		public void refreshContent(Entry entry, Highlight highlight) {
			// updateChart attaches the ReaderInfo as entry data. The zero entry seeded in onCreate
			// has none, so its null passes the cast and the null check leaves the labels
			// unchanged.
			Object obj = entry.mData;
			ReaderInfo reader = (ReaderInfo) obj;

			if (obj != null) {
				long timestamp = reader.timestamp();
				String str = timestampFormatter.dateFormat.format(Long.valueOf(timestamp));
				engagedTimestampText.setText(str);
				engagedRssiText.setText(String.format("%d dBm", reader.rssi()));
			}
			super.refreshContent(entry, highlight);
		}
	}

	/**
	 * Appends one RSSI point for the reader, adds the threshold lines on the first call,
	 * optionally highlights the new point, then scrolls the view to the latest entries.
	 */
	public final void updateChart(final ReaderInfo reader, boolean doScroll) {
		// Limit lines are added only while the left axis has none. Because addLimitLine skips zero
		// thresholds, a reader whose three thresholds are all zero leaves the list empty, so the
		// next call tries again.
		boolean readersAdded = rssiChart.getAxisLeft().mLimitLines.isEmpty();
		if (readersAdded) {
			String tapReaderString = "Tap " + String.format("%d dBm", reader.rssiThresholds().tapRssi());
			addLimitLine(tapReaderString, reader.rssiThresholds().tapRssi());
			String twistString = "Twist and Go " + String.format("%d dBm", reader.rssiThresholds().twistAndGoRssi());
			addLimitLine(twistString, reader.rssiThresholds().twistAndGoRssi());
			String seamlessString = "Seamless " + String.format("%d dBm", reader.rssiThresholds().seamlessRssi());
			addLimitLine(seamlessString, reader.rssiThresholds().seamlessRssi());
		}

		LineData cd = (LineData) rssiChart.getData();

		// Index 0 is the single set created in onCreate; the Highlight below also uses index 0.
		IDataSet set = (ILineDataSet) cd.getDataSetByIndex(0);

		// x comes from set.getEntryCount(), read before the entry is added. The reader is attached as
		// entry data for the marker.
		Entry ce = new Entry(set.getEntryCount(), reader.rssi(), reader);
		set.addEntry(ce);
		cd.calcMinMax();

		// Only onOpeningStarted passes true, so only points recorded when an opening starts are
		// handed to the chart's highlightValue call with their coordinates.
		if (doScroll) {
			LineChart lineChart = rssiChart;
			float entryX = ce.x;
			float entryY = ce.y;
			if (lineChart.mData.getEntryCount() <= 0) {
				lineChart.highlightValue(null, true);
			} else {
				lineChart.highlightValue(new Highlight(entryX, entryY, 0), true);
			}
		}
		rssiChart.notifyDataSetChanged();

		// Keeps about 20 points in view. targetX puts the left edge 20 before set.getEntryCount():
		// with 50, the view starts at x = 30.
		rssiChart.setVisibleXRangeMaximum(19);

		// Move the view to the newest entries, now or once the chart has a size
		LineChart chart = rssiChart;
		float targetX = (float)(set.getEntryCount() - 20);
		ViewPortHandler viewPortHandler = chart.mViewPortHandler;
		Transformer transformer = chart.getTransformer(YAxis.AxisDependency.LEFT);

		// The job comes from the library's pool and is filled in before it is posted or queued.
		MoveViewJob moveJob = (MoveViewJob) MoveViewJob.pool.get();

		moveJob.mViewPortHandler = viewPortHandler;
		moveJob.xValue = targetX;
		moveJob.yValue = 0.0f;
		moveJob.mTrans = transformer;
		moveJob.view = chart;

		ViewPortHandler handler = chart.mViewPortHandler;

		boolean hasSize = false;

		if (handler.mChartHeight > 0 && handler.mChartWidth > 0) {
			hasSize = true;
		}

		if (hasSize) {
			chart.post(moveJob);
		}
		else {
			chart.mJobs.add(moveJob);
		}
	}

	/**
	 * Adds one dashed, 2 dp wide line to the left axis at the given dBm value, labelled at its top
	 * right.
	 */
	public final void addLimitLine(String label, int offset) {
		// A zero threshold gets no line.
		if (0 == offset) {
			return;
		}

		LimitLine ll = new LimitLine(offset, label);
		ll.mLineWidth = Utils.convertDpToPixel(2);
		ll.mDashPathEffect = new DashPathEffect(new float[]{10, 10}, 0);
		ll.mLabelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP;
		ll.mTextSize = Utils.convertDpToPixel(10);
		AxisBase leftAxis = rssiChart.getAxisLeft();
		leftAxis.mLimitLines.add(ll);

		int maxLimitLines = 6;
		// Only logs when there are more than six lines; the line is still added.
		if (leftAxis.mLimitLines.size() > maxLimitLines) {
			Log.e("MPAndroiChart", "Warning! You have more than " + maxLimitLines + " LimitLines on your axis, do you really want that?");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The chart, views and receivers set up below all depend on this layout.
		setContentView(R.layout.activity_reader_details);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		if (toolbar != null) {
			getDelegate().setSupportActionBar(toolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		super.onCreate(savedInstanceState);

		readerName = getIntent().getStringExtra("readerdetailsactivity.reader.name");
		readerAddress = getIntent().getStringExtra("readerdetailsactivity.reader.addr");

		currentFilteredRssiText = (TextView) findViewById(R.id.current_filtered_rssi_text);
		currentRangeText = (TextView) findViewById(R.id.current_range_text);
		movementText = (TextView) findViewById(R.id.movement_text);
		captureTimestampText = (TextView) findViewById(R.id.capture_timestamp_text);
		readerAddressText = (TextView) findViewById(R.id.reader_address_text);
		enabledOpeningTypesText = (TextView) findViewById(R.id.enabled_opening_types_text);
		nfcTapPriorityFlagText = (TextView) findViewById(R.id.nfc_tap_priority_flag_text);
		statusLed = findViewById(R.id.status_led);
		rssiChart = (LineChart) findViewById(R.id.rssi_line_chart);

		// Created here but registered only in onResume and unregistered in onPause, so callbacks
		// arrive only while the activity is resumed.
		rssiReceiver = new ReaderUpdateReceiver(getApplicationContext());
		openingReceiver = new OpeningEventReceiver(getApplicationContext());

		LOG.debug("Setting up chart");
		rssiChart.getDescription().mEnabled = false;
		rssiChart.setDrawGridBackground(true);
		rssiChart.setDrawBorders(true);
		rssiChart.setBorderColor(ContextCompat.getColor(this, R.color.md_grey_400));


		rssiChart.getAxisRight().mEnabled = false;
		rssiChart.setMarker(new RssiMarkerView());
		rssiChart.getLegend().mShape = Legend.LegendForm.CIRCLE;


		XAxis xAxis = rssiChart.getXAxis();
		xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
		xAxis.r = false;
		xAxis.s = true;
		xAxis.t = false;

		AxisBase leftAxis = rssiChart.getAxisLeft();
		leftAxis.mLabelCount = 10;
		leftAxis.mForceLabels = false;
		leftAxis.mForceLabels = false;
		// Fixed axis range from -127 to 30
		leftAxis.mCustomAxisMin = true;
		leftAxis.mAxisMinimum = -127f;
		leftAxis.mAxisRange = Math.abs(leftAxis.mAxisMaximum - -127f);
		leftAxis.mCustomAxisMax = true;
		leftAxis.mAxisMaximum = 30f;
		// The range is recomputed once the maximum is set: 30 - (-127) = 157.
		leftAxis.mAxisRange = Math.abs(30f - leftAxis.mAxisMinimum);
		leftAxis.w = true;
		leftAxis.u = new DashPathEffect(new float[]{10f, 10f}, 0f);

		// Start with empty line data
		rssiChart.setData(new LineData());

		// Animate the X phase in over 750 ms
		ChartAnimator chartAnimator = rssiChart.mAnimator;
		Objects.requireNonNull(chartAnimator);
		// ObjectAnimator drives the animator's phaseX setter by name from 0 to 1, and the
		// animator's own update listener is attached so each frame reaches it.
		ObjectAnimator phaseAnimator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0f, 1f});
		phaseAnimator.setInterpolator(Easing.EaseInOutSine);
		phaseAnimator.setDuration(750);
		phaseAnimator.addUpdateListener(chartAnimator.mListener);
		phaseAnimator.start();

		{ // filling data
			final float chartVal0 = 0f;
			LineData lineData = (LineData) rssiChart.getData();

			if (lineData != null) {
				// Runs only for i = 0, adding one set labelled "Normalized RSSI" in
				// chartColors[0].
				for (int i = 0; i < 1; i++) {
					boolean isRaw = (i == 1);
					int color = chartColors[i];
					String label = (isRaw ? "Raw" : "Normalized") + " RSSI";
					LOG.debug("Adding dataset: {}", label);

					// Data set with a single zero entry
					List<Entry> values = new ArrayList<>();
					// This seed point sits at x = 0, so the first reader point gets x = 1 from the
					// entry count in updateChart.
					values.add(new Entry(chartVal0, 0f));

					LineDataSet set = new LineDataSet(values, label);

					set.mLineWidth = Utils.convertDpToPixel(2.5f);
					set.mCircleRadius = Utils.convertDpToPixel(3f);

					if (set.mColors == null) {
						set.mColors = new ArrayList<>();
					}
					set.mColors.clear();
					set.mColors.add(color);
					if (set.mCircleColors == null) {
						set.mCircleColors = new ArrayList<>();
					}
					set.mCircleColors.clear();
					set.mCircleColors.add(color);
					set.mHighLightColor = color;
					set.mValueTextSize = Utils.convertDpToPixel(10);
					set.mValueColors.clear();
					set.mValueColors.add(color);
					set.j = new DashPathEffect(new float[]{10f, 5f}, 0f);
					set.h = 8f;
					set.k = false;
					set.x = Utils.convertDpToPixel(0);
					set.v = false;

					// This replaces the highlight color set a few lines above, so highlighted
					// points use this red instead of the line color.
					set.mHighLightColor = Color.parseColor("#B71C1C");

					lineData.calcMinMax(set);
					lineData.mDataSets.add(set);
					lineData.calcMinMax();
					rssiChart.notifyDataSetChanged();
					rssiChart.invalidate();
				}
			}
		}

		timestampFormatter = new TimestampFormatter();

		this.nameLine = (TextView) findViewById(R.id.name_line);


		ImageView unlock = ((ImageView) findViewById(R.id.unlock));
		unlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until a matching reader callback has set currentReader; the
				// broadcast carries that reader's address.
				ReaderInfo cr = currentReader;
				if (cr != null) {
					Intent intent = ContactlessService.getBroadCastIntent(ReaderDetailsActivity.this, OrigoOpenRequestedBy.DEFAULT, cr.address());
					sendBroadcast(intent);
				}
			}
		});

		favouriteSwitch = ((Switch) findViewById(R.id.favourite_switch));
		favouriteSwitch.setOnCheckedChangeListener(checkedChangeListener);

		((ImageView) findViewById(R.id.pen_image)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap swaps the label for the editor, pre-filled with the shown name,
				// and shows the keyboard. The second tap swaps back and saves.
				if (editNameLine.getVisibility() == View.GONE) {
					editNameLine.setVisibility(View.VISIBLE);
					nameLine.setVisibility(View.GONE);
					editNameLine.setText(nameLine.getText());
					editNameLine.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(editNameLine.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
				} else {
					editNameLine.setVisibility(View.GONE);
					nameLine.setVisibility(View.VISIBLE);
					commitNameEdit();
					refreshBookmarkSwitch();
				}
			}
		});

		editNameLine = (EditText) findViewById(R.id.edit_name_line);
		editNameLine.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key saves the same way as a second pen tap. Other actions return false
				// so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					editNameLine.setVisibility(View.GONE);
					nameLine.setVisibility(View.VISIBLE);
					commitNameEdit();
					refreshBookmarkSwitch();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Fills the detail texts from the reader: filtered RSSI, range state, movement, capture time,
	 * address, enabled opening types and the NFC tap preference.
	 */
	public final void updateReaderViews(ReaderInfo reader) {
		currentFilteredRssiText.setText(String.format("%d dBm", reader.rssi()));
		// Guard counters shared with ReaderInfo; an odd check value aborts the update
		ReaderInfo.guardState = (ReaderInfo.guardSeed + 87) % 128;
		OrigoReaderState state = OrigoReaderState.readerState(reader.reader.readerState());
		ReaderInfo.guardState = (ReaderInfo.guardSeed + 57) % 128;
		// Enum names are shown in lower case with spaces, e.g. "A_B" becomes "a b" and then "A b"
		// after capitalize.
		String text = state.name().toLowerCase().replace("_", " ");
		currentRangeText.setText(capitalize(text));

		int movementCheck = ReaderInfo.guardSeed + 107;
		ReaderInfo.guardState = movementCheck % 128;
		Movement movement = reader.reader.getMovement();
		if (movementCheck % 2 != 0) {
			OrigoMovement.movement(movement);
			throw null;
		}
		text = capitalize(OrigoMovement.movement(movement).name().toLowerCase());
		movementText.setText(text);

		String str_p_3 = timestampFormatter.dateFormat.format(Long.valueOf(reader.timestamp()));
		captureTimestampText.setText(str_p_3);
		readerAddressText.setText(reader.address());
		StringBuilder stringBuilder = new StringBuilder();
		OrigoOpeningType[] openingTypes = OrigoOpeningType.values();
		// Reads the first five OrigoOpeningType constants, so the enum must have at least five.
		// Supported ones are joined with ", ".
		for (int i = 0; i < 5; i++) {
			OrigoOpeningType openingType = openingTypes[i];
			if (reader.supportsOpeningType(openingType)) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append(", ");
				}
				stringBuilder.append(openingType.name().toLowerCase().replace("_", " "));
			}
		}
		enabledOpeningTypesText.setText(stringBuilder.toString());

		int nfcCheck = ReaderInfo.guardSeed + 11;
		ReaderInfo.guardState = nfcCheck % 128;
		Reader sdkReader = reader.reader;
		if (nfcCheck % 2 != 0) {
			sdkReader.isNfcTapPreferred();
			throw null;
		}
		nfcTapPriorityFlagText.setText(String.valueOf(sdkReader.isNfcTapPreferred()));
	}

	/**
	 * Returns true only when a bookmark was written. In both cases the list widget is refreshed
	 * afterwards.
	 */
	public boolean saveBookmark(boolean bookmarked) {
		boolean addReader = false;
		if (bookmarked) {
			ReaderBookmarkManager.ReaderInfo br = new ReaderBookmarkManager.ReaderInfo();
			// The name comes from the edit field even if it was never opened; an empty name makes
			// refreshBookmarkSwitch show readerName instead.
			br.mName = editNameLine.getText().toString();
			br.mRealName = readerName;
			br.mAddress = readerAddress;
			if (currentReader != null) {
				br.mLastSeen = currentReader.timestamp();
			}
			// The old entry for this address is removed before the list is re-read and the new
			// entry appended, which keeps one entry per address.
			ReaderBookmarkManager.removeBookmarkedReader(this, br.mAddress);
			List<ReaderBookmarkManager.ReaderInfo> bookmarkedReaders = ReaderBookmarkManager.getAllBookmarkedReaders(this);
			bookmarkedReaders.add(br);

			// Commit the edits!
			Gson gson = new Gson();
			String json = gson.toJson(bookmarkedReaders);
			SharedPreferences readersPreferences = getSharedPreferences("readers.prefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = readersPreferences.edit();
			prefsEditor.putString("prefs.readers.bookmarked", json);
			// commit writes synchronously, so the refreshBookmarkSwitch that follows reads the new
			// list.
			prefsEditor.commit();

			addReader = true;
		} else {
			ReaderBookmarkManager.removeBookmarkedReader(this, readerAddress);
		}
		LorvoTorListWidgetProvider.updateWidgetViews(this);
		return addReader;
	}

	public final boolean isCurrentReader(ReaderInfo reader) {
		String readerDevAddress = reader.address();
		// The address match ignores case; if the intent had no address extra, no reader matches.
		return readerDevAddress.equalsIgnoreCase(readerAddress);
	}

	public void commitNameEdit() {
		// Passes true, so saving a new name also bookmarks the reader.
		saveBookmark(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editNameLine.getWindowToken(), 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		ViewPortJob moveJob = (MoveViewJob) MoveViewJob.pool.get();
		moveJob.mViewPortHandler = null;
		moveJob.xValue = 0.0f;
		moveJob.yValue = 0.0f;
		moveJob.mTrans = null;
		moveJob.view = null;

		// These pair with the register calls in onResume.
		rssiReceiver.unregister();
		openingReceiver.unregister();
	}

	public final void refreshBookmarkSwitch() {
		// The listener is detached so that the setChecked calls below don't re-enter saveBookmark
		// and this method.
		favouriteSwitch.setOnCheckedChangeListener(null);

		ReaderBookmarkManager.ReaderInfo bookmarkedReader = ReaderBookmarkManager.getReader(this, readerAddress);

		if (bookmarkedReader != null) {
			favouriteSwitch.setChecked(true);
			// An empty bookmarked name falls back to the reader's real name.
			nameLine.setText(TextUtils.isEmpty(bookmarkedReader.mName) ? readerName : bookmarkedReader.mName);
			favouriteSwitch.setText(R.string.reader_bookmarked);
		}
		else {
			favouriteSwitch.setChecked(false);
			nameLine.setText(readerName);
			favouriteSwitch.setText(R.string.reader_bookmark);
		}
		favouriteSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		rssiReceiver.register(this);
		openingReceiver.register(this);
		// Re-reads the bookmark each time the activity resumes, so the switch matches the stored
		// list.
		refreshBookmarkSwitch();
	}

	/**
	 * A toggle by the user saves or removes the bookmark, then re-reads it to set the label and
	 * name.
	 */
	public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			saveBookmark(isChecked);
			refreshBookmarkSwitch();
		}
	};

	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	public void onReaderUpdated(ReaderInfo reader) {
		if (isCurrentReader(reader)) {
			currentReader = reader;
			updateReaderViews(reader);
			updateChart(reader, false);
		}
	}

	@Override
	public void onReaderDataChanged(ReaderInfo reader) {
		if (isCurrentReader(reader)) {
			currentReader = reader;
			updateReaderViews(reader);
			updateChart(reader, false);
		}
	}

	@Override
	public void onReaderChanged(ReaderInfo reader) {
		// Only the stored reader changes here; the views and chart are left as they are.
		if (isCurrentReader(reader)) {
			currentReader = reader;
		}
	}

	@Override
	public void onOpeningStarted(ReaderInfo reader, OrigoOpeningType openingType) {
		if (!isCurrentReader(reader)) {
			return;
		}
		updateChart(reader, true);
		// Each opening start replaces the feedback object before playing the communicating
		// animation.
		statusLedAnimator = new ReaderFeedback(this, statusLed);
		statusLedAnimator.playCommunicating();
	}

	@Override
	public void onOpeningEnded(ReaderInfo reader, OrigoOpeningType openingType,
							   OrigoOpeningStatus openingStatus) {
		// The end and failure animations play only after a start has made statusLedAnimator, and
		// not while the activity is finishing.
		if (isCurrentReader(reader) && !isFinishing() && statusLedAnimator != null) {
			statusLedAnimator.playSucceeded();
		}
	}

	@Override
	public void onOpeningFailed(ReaderInfo reader, OpeningError errorCode) {
		if (isCurrentReader(reader) && !isFinishing() && statusLedAnimator != null) {
			statusLedAnimator.playFailed();
		}
	}

}
