/*
 * Lets the user erase parts of a picture by drawing finger strokes that turn pixels of a displayed
 * copy transparent, then saves the result as a PNG and passes its path to EditingActivity.
 * onCreate loads the picture, reloadImage fits it to the view and builds the working bitmaps, and
 * DrawTouchListener turns touches into paths painted with a clearing paint onto maskBitmap. The
 * newest maxUndo strokes stay in undo and redo lists and are replayed over workingBitmap by
 * redrawAll, while older strokes are drawn into workingBitmap for good. Saving applies the erased
 * areas to the full-size picture and writes the file on a background task.
 */
package jeep.photo.editing.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import jeep.photo.editing.R;
import jeep.photo.editing.common.BrushImageView;
import jeep.photo.editing.common.TouchImageView;

public class EraseActivity extends Activity
{

	private Uri requestUri;
	private MediaScannerConnection mediaScanner;
	private Path currentPath;
	private Canvas canvas;
	private int strokeWidth;
	private int strokeCount;
	private boolean strokeReady;
	private boolean strokeInBounds;
	private ImageView doneButton;
	private ImageView redoButton;
	private ImageView undoButton;
	/**
	 * Number of move events a stroke must reach before a second finger stops turning it into a
	 * zoom or pan.
	 */
	private int minStrokes = 20;
	/**
	 * Vertical distance in screen pixels between the finger and the point actually erased, so the
	 * finger does not hide it; offsetSeekBar keeps it within 0 to 350.
	 */
	private int offset = 250;
	private float touchX;
	private float touchY;
	/**
	 * Brush diameter in screen pixels, kept between 20 and 170 by widthSeekBar.
	 */
	private float brushSize = 70f;
	/**
	 * 0 when idle, 1 while drawing a stroke, 2 while the image view handles a zoom or pan.
	 */
	private int touchMode;
	/**
	 * True only when createScaledBitmap made a smaller copy, which makes buildResultBitmap map the
	 * erasures back onto sourceBitmap.
	 */
	private boolean isScaled;
	private Bitmap sourceBitmap;
	private Bitmap scaledSource;
	/**
	 * Display-sized picture holding every stroke that has left the undo list; redrawAll starts
	 * from it.
	 */
	private Bitmap workingBitmap;
	/**
	 * Bitmap shown in drawingImageView and the target of canvas; strokes make its pixels
	 * transparent.
	 */
	private Bitmap maskBitmap;
	private Bitmap resultBitmap;
	private Point screenSize;
	private RelativeLayout imageContainer;
	private TouchImageView drawingImageView;
	private BrushImageView brushView;
	private LinearLayout topBar;
	private SeekBar offsetSeekBar;
	private SeekBar widthSeekBar;
	/**
	 * Strokes beyond this count are drawn into workingBitmap by commitOldestStroke and can no
	 * longer be undone.
	 */
	private int maxUndo = 10;
	/**
	 * undoPaths and undoWidths are parallel, so index i of one belongs to index i of the other;
	 * redoPaths and redoWidths pair up the same way.
	 */
	private ArrayList<Path> undoPaths = new ArrayList<Path>();
	private ArrayList<Path> redoPaths = new ArrayList<Path>();
	private Vector<Integer> undoWidths = new Vector();
	private Vector<Integer> redoWidths = new Vector();
	private int screenWidth;
	private int viewHeight;
	private ProgressDialog progressDialog;

	/**
	 * Binds views and listeners; onCreate calls it after screenSize is set and before reloadImage,
	 * which reads screenWidth and viewHeight.
	 */
	public void initViews()
	{
		drawingImageView = (TouchImageView)findViewById(R.id.drawingImageView);
		brushView = (BrushImageView)findViewById(R.id.brushContainingView);
		topBar = (LinearLayout)findViewById(R.id.ll_top_bar);
		imageContainer = (RelativeLayout)findViewById(R.id.rl_image_view_container);
		undoButton = (ImageView)findViewById(R.id.iv_undo);
		redoButton = (ImageView)findViewById(R.id.iv_redo);
		doneButton = (ImageView)findViewById(R.id.iv_done);
		offsetSeekBar = (SeekBar)findViewById(R.id.sb_offset);
		widthSeekBar = (SeekBar)findViewById(R.id.sb_width);
		// The image area gets the screen height minus the top bar's declared layout height.
		imageContainer.getLayoutParams().height = (screenSize.y - topBar.getLayoutParams().height);
		screenWidth = screenSize.x;
		viewHeight = imageContainer.getLayoutParams().height;

		undoButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				EraseActivity.this.undo();
			}
		});
		redoButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				EraseActivity.this.redo();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				EraseActivity.this.saveResult();
			}
		});

		drawingImageView.setOnTouchListener(new DrawTouchListener());
		widthSeekBar.setMax(150);
		// The width bar holds brushSize minus 20, so progress 50 gives the starting brush of 70
		// pixels.
		widthSeekBar.setProgress((int)(brushSize - 20f));
		widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener());
		offsetSeekBar.setMax(350);
		offsetSeekBar.setProgress(offset);
		offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
	}

	/**
	 * Adds a segment to currentPath at the touch point mapped into bitmap pixels, and counts move
	 * events up to minStrokes, where strokeReady becomes true.
	 */
	private void extendStroke(Bitmap bitmap, float x, float y)
	{
		if (strokeCount < minStrokes)
		{
			strokeCount++;
			if (strokeCount == minStrokes)
				strokeReady = true;
		}
		float zoom = getZoom();
		// The erase point sits offset pixels above the finger: touch y 900 with offset 250 works
		// on screen y 650.
		float screenY = y - offset;
		PointF translation = getTranslation();
		// Screen to bitmap: subtract the image view's translation, then divide by zoom; x 540 with
		// translation x 40 and zoom 2 gives path x 250.
		int newX = (int)((x - translation.x) / zoom);
		int newY = (int)((screenY - translation.y) / zoom);
		// Marks the stroke as touching the picture once any point lies strictly inside it; only
		// such strokes are committed on release.
		if ((!strokeInBounds) && (newX > 0) && (newX < bitmap.getWidth()) && (newY > 0) && (newY < bitmap.getHeight()))
			strokeInBounds = true;
		currentPath.lineTo(newX, newY);
	}

	/**
	 * Begins currentPath at the touch point, mapped the same way as in extendStroke; starting a
	 * new stroke drops the redo history.
	 */
	private void startStroke(float x, float y)
	{
		float zoom = getZoom();
		float screenY = y - offset;
		if (redoPaths.size() > 0)
			clearRedo();
		PointF translation = getTranslation();
		int newX = (int)((x - translation.x) / zoom);
		int newY = (int)((screenY - translation.y) / zoom);
		currentPath.moveTo(newX, newY);
		// Width is stored in bitmap pixels so the line matches the on-screen brush: brush 70 at
		// zoom 2 gives 35.
		strokeWidth = ((int)(brushSize / zoom));
	}

	private void commitStroke()
	{
		// At the limit the oldest stroke is drawn into workingBitmap first, because once it leaves
		// the list redrawAll no longer replays it.
		if (undoPaths.size() >= maxUndo)
		{
			commitOldestStroke();
			undoPaths.remove(0);
			undoWidths.remove(0);
		}
		if (undoPaths.size() == 0)
		{
			// The history was empty, so undo becomes available.
			undoButton.setEnabled(true);
			redoButton.setEnabled(false);
		}
		undoWidths.add(strokeWidth);
		undoPaths.add(currentPath);
		// A fresh Path keeps the stored one from being changed by the next stroke.
		currentPath = new Path();
	}

	/**
	 * Draws the whole current path onto maskBitmap with a transparent SRC paint, which replaces
	 * covered pixels with transparency instead of blending over them.
	 */
	private void drawCurrentStroke()
	{
		Paint paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		canvas.drawPath(currentPath, paint);
		drawingImageView.invalidate();
	}

	/**
	 * Builds the full-size result on the UI thread, then shows a progress dialog while SaveTask
	 * writes it.
	 */
	private void saveResult()
	{
		buildResultBitmap();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Saving..");
		progressDialog.show();
		new SaveTask().execute(new String[0]);
	}

	// When the displayed image was downscaled, the erased areas of the mask are applied to the full-size source.
	private void buildResultBitmap()
	{
		if (isScaled)
		{
			// eraseMask starts opaque white over the whole source size.
			Bitmap eraseMask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
			Canvas maskCanvas = new Canvas(eraseMask);
			Paint maskPaint = new Paint();
			maskPaint.setColor(Color.WHITE);
			Rect maskRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
			Rect sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			maskCanvas.drawRect(sourceRect, maskPaint);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			// Drawing maskBitmap scaled up with DST_OUT clears eraseMask wherever the mask still
			// shows the picture, leaving it opaque only where strokes erased.
			maskCanvas.drawBitmap(maskBitmap, maskRect, sourceRect, maskPaint);
			resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
			Canvas resultCanvas = new Canvas(resultBitmap);
			resultCanvas.drawBitmap(sourceBitmap, 0f, 0f, null);
			Paint resultPaint = new Paint();
			resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			// DST_OUT removes source pixels wherever eraseMask is opaque, which are the erased
			// areas at full resolution.
			resultCanvas.drawBitmap(eraseMask, 0f, 0f, resultPaint);
			if ((eraseMask != null) && (!eraseMask.isRecycled()))
				eraseMask.recycle();
			return;
		}
		// Without scaling maskBitmap already has the source size, so a mutable copy of it is the
		// result.
		resultBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
	}

	/**
	 * Writes resultBitmap off the UI thread; window touches are blocked from onPreExecute on, and
	 * only a failed save enables them again.
	 */
	private class SaveTask extends AsyncTask
	{
		protected void onPreExecute()
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}

		protected void finishSave(Boolean success)
		{
			progressDialog.dismiss();
			// A failed save keeps the eraser open and usable, so done can be tried again.
			if (!success)
			{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				Toast.makeText(EraseActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * A file that could not be written, or any exception while saving, is reported as false.
		 */
		protected Boolean saveInBackground(String[] args)
		{
			try
			{
				return saveBitmap(resultBitmap);
			}
			catch (Exception exception)
			{
				return false;
			}
		}

    	/**
    	 * Unpacks the untyped parameters into strings for saveInBackground; saveResult passes
    	 * none, so the array is empty.
    	 */
    	protected Object doInBackground(Object[] params)
    	{
			String[] inb = new String[params.length];
			for(int i=0;i<params.length;i++){
				inb[i] = (String)params[i];
			}
			return saveInBackground(inb);
    	}

    	protected void onPostExecute(Object result)
    	{
			finishSave((Boolean)result);
    	}
	}



	/**
	 * Writes a PNG named from month (zero-based), day, year, hour, minute and second, every part
	 * but the year padded to two digits, so different times give different names. The bitmap is
	 * recycled afterwards, then this opens EditingActivity with the file path and finishes. If the
	 * file cannot be written, this returns false and does neither.
	 */
	public boolean saveBitmap(Bitmap bitmap)
	{
    	// Output goes into an "ImageEraser" folder at the top of external storage; mkdir does
    	// nothing when the folder already exists.
    	File f = new File(Environment.getExternalStorageDirectory(), "ImageEraser");
    	f.mkdir();
    	Calendar cal = Calendar.getInstance();
    	String date = String.format(Locale.US, "%02d%02d%d%02d%02d%02d", cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    	File outFile = new File(f, date+".png");
		FileOutputStream fileOutputStream = null;
    	try
    	{
    		fileOutputStream = new FileOutputStream(outFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		}
        catch (FileNotFoundException e)
        {
			e.printStackTrace();
			return false;
		}
    	catch (IOException e)
		{
			e.printStackTrace();
			try
			{
				fileOutputStream.close();
			}
			catch (IOException closeError)
			{
				// The write has failed already, and that is what is reported.
			}
			return false;
		}
		// saveResult passes resultBitmap here, so this frees it.
		if ((bitmap != null) && (!bitmap.isRecycled()))
			bitmap.recycle();
		// Registers the file with the media scanner so galleries can list it.
		scanMedia(outFile.toString());
		Intent intent = new Intent(this, EditingActivity.class);
		intent.putExtra("cutimage", outFile.getAbsolutePath());
		startActivity(intent);
		finish();
		return true;
	}

	/**
	 * Scans one file once the shared mediaScanner connects and disconnects it when the scan
	 * completes; scanMedia assigns the field before connect, so both callbacks reach this
	 * connection.
	 */
	class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient
	{
		final String filePath;

		ScanClient(String path)
		{
			filePath = path;
		}

		public void onMediaScannerConnected()
		{
			mediaScanner.scanFile(filePath, null);
		}

		public void onScanCompleted(String path, Uri uri)
		{
			mediaScanner.disconnect();
		}
	}

	public void scanMedia(String path)
	{
		mediaScanner = new MediaScannerConnection(this, new ScanClient(path));
		mediaScanner.connect();
	}

	/**
	 * One finger draws, and so does any number of fingers once the stroke has passed minStrokes
	 * move events; an earlier multi-finger gesture goes to the image view for zoom and pan.
	 */
	private class DrawTouchListener implements View.OnTouchListener
	{
		public boolean onTouch(View view, MotionEvent motionEvent)
		{
			int action = motionEvent.getAction();
			if ((motionEvent.getPointerCount() == 1) || (strokeReady))
			{
				if(action == MotionEvent.ACTION_DOWN){
					strokeInBounds = false;
					// The down event also goes to the image view, so it sees the start of a
					// gesture that may become a zoom.
					drawingImageView.onTouchEvent(motionEvent);
					touchMode = 1;
					strokeCount = 0;
					strokeReady = false;
					startStroke(motionEvent.getX(), motionEvent.getY());
					updateBrushCursor(motionEvent.getX(), motionEvent.getY());
				}
				else if(action == MotionEvent.ACTION_MOVE){
					if (touchMode == 1)
					{
						touchX = motionEvent.getX();
						touchY = motionEvent.getY();
						updateBrushCursor(touchX, touchY);
						extendStroke(maskBitmap, touchX, touchY);
						drawCurrentStroke();
					}
				}
				else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP){
					if ((touchMode == 1) && (strokeInBounds))
						commitStroke();
					strokeReady = false;
					strokeCount = 0;
					touchMode = 0;
				}
			}
			else{
				// A multi-touch gesture before the stroke settled discards it and zooms/pans instead.
				if (strokeCount > 0)
				{
					// redrawAll repaints from the history, which wipes the half-drawn stroke from
					// maskBitmap because it was never added to the history.
					redrawAll();
					currentPath.reset();
					strokeCount = 0;
				}
				drawingImageView.onTouchEvent(motionEvent);
				touchMode = 2;
			}
			// A release ends the mode in either branch.
			if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP))
			{
				touchMode = 0;
			}
			return true;
		}
	}


	/**
	 * Hands the touch point, offset and radius to brushView for drawing the cursor.
	 */
	public void updateBrushCursor(float x, float y)
	{
		brushView.offset = offset;
		brushView.centerX = x;
		brushView.centerY = y;
		brushView.radius = (brushSize / 2f);
		brushView.invalidate();
	}

	public void clearHistory()
	{
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		undoPaths.clear();
		undoWidths.clear();
		redoPaths.clear();
		redoWidths.clear();
	}

	public void clearRedo()
	{
		redoButton.setEnabled(false);
		redoPaths.clear();
		redoWidths.clear();
	}

	/**
	 * Moves the newest stroke to the redo list and rebuilds the display without it.
	 */
	public void undo()
	{
		int i = undoPaths.size();
		if (i == 0)
			return;
		if (i == 1)
			undoButton.setEnabled(false);
		redoPaths.add(undoPaths.remove(i - 1));
		redoWidths.add(undoWidths.remove(i - 1));
		if (!redoButton.isEnabled())
			redoButton.setEnabled(true);
		redrawAll();
	}

	/**
	 * Moves the newest redo stroke back to the undo list and rebuilds the display with it.
	 */
	public void redo()
	{
		int i = redoPaths.size();
		if (i == 0)
			return;
		if (i == 1)
			redoButton.setEnabled(false);
		undoPaths.add(redoPaths.remove(i - 1));
		undoWidths.add(redoWidths.remove(i - 1));
		if (!undoButton.isEnabled())
			undoButton.setEnabled(true);
		redrawAll();
	}

	/**
	 * Rebuilds the bitmaps from sourceBitmap and clears all history; maskBitmap starts as a copy
	 * of workingBitmap and is what the user sees.
	 */
	public void reloadImage()
	{
		isScaled = false;
		if (scaledSource != null)
		{
			scaledSource.recycle();
			scaledSource = null;
		}
		if (maskBitmap != null)
		{
			maskBitmap.recycle();
			maskBitmap = null;
		}
		canvas = null;
		scaledSource = createScaledBitmap();
		// An ARGB_8888 copy has the alpha channel that erasing writes to.
		workingBitmap = scaledSource.copy(Bitmap.Config.ARGB_8888, true);
		maskBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(maskBitmap);
		canvas.drawBitmap(workingBitmap, 0f, 0f, null);
		drawingImageView.setImageBitmap(maskBitmap);
		clearHistory();
		drawingImageView.setPan(false);
		brushView.invalidate();
	}

	/**
	 * Fits landscape pictures to the screen width and the others to the view height, keeping the
	 * aspect ratio; a 2000 by 1000 picture on a 1080-wide screen becomes 1080 by 540 at scale
	 * 0.54.
	 */
	public Bitmap createScaledBitmap()
	{
		float width = sourceBitmap.getWidth();
		float height = sourceBitmap.getHeight();
		float targetWidth;
		float targetHeight;
		if (width > height)
		{
			targetWidth = screenWidth;
			targetHeight = height * targetWidth / width;
		}
		else
		{
			targetHeight = viewHeight;
			targetWidth = width * targetHeight / height;
		}
		// A picture already smaller than the fit is used as is and isScaled stays false, as with
		// 800 by 600 against width 1080.
		if ((targetWidth > width) || (targetHeight > height))
			return sourceBitmap;
		Bitmap scaledBitmap = Bitmap.createBitmap((int)targetWidth, (int)targetHeight, Bitmap.Config.ARGB_8888);
		Canvas scaledCanvas = new Canvas(scaledBitmap);
		float scale = targetWidth / width;
		Matrix matrix = new Matrix();
		// Since targetHeight equals scale times height in both branches, this vertical shift comes
		// to zero apart from rounding.
		matrix.postTranslate(0f, (targetHeight - scale * height) / 2f);
		matrix.preScale(scale, scale);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		scaledCanvas.drawBitmap(sourceBitmap, matrix, paint);
		isScaled = true;
		return scaledBitmap;
	}

	/**
	 * Draws only the stroke at index 0 into workingBitmap.
	 */
	public void commitOldestStroke()
	{
		Canvas workingCanvas = new Canvas(workingBitmap);
		int width = undoWidths.get(0);
		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Same clearing paint as drawCurrentStroke, so the stroke looks the same once it becomes
		// permanent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		paint.setStrokeWidth(width);
		workingCanvas.drawPath(undoPaths.get(0), paint);
	}

	/**
	 * Clears maskBitmap, paints workingBitmap back, then replays every undo stroke in order with
	 * its stored width.
	 */
	public void redrawAll()
	{
		// CLEAR mode wipes to full transparency, so nothing from the earlier state remains.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(workingBitmap, 0f, 0f, null);
		for (int i = 0; i < undoPaths.size(); i++)
		{
			int width = undoWidths.get(i);
			Paint paint = new Paint();
			paint.setColor(Color.TRANSPARENT);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			paint.setStrokeWidth(width);
			canvas.drawPath(undoPaths.get(i), paint);
		}
		drawingImageView.invalidate();
	}

	public void updateBrushSize()
	{
		brushView.radius = (brushSize / 2f);
		brushView.invalidate();
	}

	private class OffsetSeekListener
	implements SeekBar.OnSeekBarChangeListener
{
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		offset = progress;
		updateOffset();
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
}

	/**
	 * Moves the cursor by the change in offset, so dragging the bar shifts it without a touch;
	 * going from 250 to 300 moves centerY by 50.
	 */
	public void updateOffset()
	{
		float delta = offset - brushView.offset;
		brushView.centerY += delta;
		brushView.offset = offset;
		brushView.invalidate();
	}

	private class WidthSeekListener
	implements SeekBar.OnSeekBarChangeListener
{
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Progress 0 to 150 maps to brush sizes 20 to 170.
		brushSize = (progress + 20f);
		updateBrushSize();
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}

	/**
	 * Current scale of drawingImageView, used with getTranslation to map touches to bitmap pixels.
	 */
	public float getZoom()
	{
		return drawingImageView.getCurrentZoom();
	}

	public PointF getTranslation()
	{
		return drawingImageView.getTransForm();
	}

	/**
	 * Opens MainActivity without calling super, so the back key does not finish this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent homeIntent = new Intent(this,MainActivity.class);
		this.startActivity(homeIntent);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erase);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// currentPath must exist before the touch listener can receive events.
		currentPath = new Path();

		// screenSize must be set before initViews, which sizes the image area from it.
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		initViews();
		
		// The caller must supply "requesturi". If it cannot be opened or decoded, sourceBitmap
		// stays null and the screen closes with a message.
		requestUri = Uri.parse(getIntent().getStringExtra("requesturi"));
		try
		{
			sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), requestUri);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (sourceBitmap == null)
		{
			Toast.makeText(this, "Image Not Opened", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		reloadImage();
		// The cursor starts at the center of the screen.
		updateBrushCursor(screenSize.x / 2, screenSize.y / 2);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// canvas is null when onCreate closed the screen before loading a picture.
		if (canvas != null)
			redrawAll();
		// Every bitmap the screen created or decoded is recycled here, each only if it is still
		// set.
		if (workingBitmap != null)
		{
			workingBitmap.recycle();
			workingBitmap = null;
		}
		if (sourceBitmap != null)
		{
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (scaledSource != null)
		{
			scaledSource.recycle();
			scaledSource = null;
		}
		if (maskBitmap != null)
		{
			maskBitmap.recycle();
			maskBitmap = null;
		}
		if (resultBitmap != null)
		{
			resultBitmap.recycle();
			resultBitmap = null;
		}
	}

	protected void onPause()
	{
		super.onPause();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	protected void onStop()
	{
		super.onStop();
	}
}
