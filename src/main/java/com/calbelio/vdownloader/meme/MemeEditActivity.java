/*
 * Meme editor: loads the temporary image, scales it to the content area and shows it in a
 * StickerView. There the user adds text stickers, edits their captions in a dialog and recolours
 * the active one, using three parallel resource arrays indexed by colorIndex. Saving removes
 * placeholder captions, adds a logo sticker and captures the view. It scales the capture back to
 * the source image's size and writes it as JPEG to MemeFileUtils.getOutputFile. A successful save
 * opens the post screen, or the share screen when there is no network.
 */
package com.calbelio.vdownloader.meme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.overlay.StickerFactory;
import com.calbelio.vdownloader.overlay.StickerItem;
import com.calbelio.vdownloader.overlay.StickerView;
import com.calbelio.vdownloader.overlay.TextSticker;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.CrashHandler;
import com.calbelio.vdownloader.utils.MemeFileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Lets the user place text captions over the image from MemeFileUtils.getTempImageFile, then
 * saves the result as JPEG. A watermark is added on save.
 */
@SuppressWarnings("unused")
public class MemeEditActivity extends Activity implements View.OnClickListener
{
	private Resources resources;

	LinearLayout contentLayout;
	StickerView stickerView;
	private StickerFactory itemFactory;
	/**
	 * Placeholder text for new captions. editCaption treats it as empty, and saveMeme asks
	 * stickerView to remove it before capturing.
	 */
	private final String defaultCaption = "Click to Add Caption";

	private ImageButton backButton;
	private Button saveButton;
	private TextView fontColorButton;
	private TextView addTextButton;
	private RelativeLayout fontColorPanel;
	private LinearLayout fontColorList;
	private ImageButton fontColorClose;
	
	/**
	 * The three arrays are parallel: index i gives the swatch icon, text colour and stroke colour
	 * of one choice, so they must keep the same length and order. Button i in populateColorButtons
	 * is tagged with i.
	 */
	private final int[] colorIcons = { R.drawable.meme_color_white , R.drawable.meme_color_black,
			R.drawable.meme_color_blue,	R.drawable.meme_color_green, R.drawable.meme_color_red } ;
	private final int[] colorValues = { R.color.meme_color_white , R.color.meme_color_black,
			R.color.meme_color_blue,R.color.meme_color_green,  R.color.meme_color_red } ;
	private final int[] strokeColors = { R.color.meme_color_white_stroke, R.color.meme_color_black_stroke,
			R.color.meme_color_blue_stroke,	R.color.meme_color_green_stroke, R.color.meme_color_red_stroke } ;
	/**
	 * Current colour choice, an index into the three arrays. addText applies it to new captions
	 * and applyColorToItem to the active sticker.
	 */
	int colorIndex = 0;

	private Drawable colorActiveIcon;
	private Drawable colorNormalIcon;
	private Drawable textActiveIcon;
	private Drawable textNormalIcon;

	/**
	 * Set by saveMeme; openPost and openShare read its path, so they run only after a successful
	 * save.
	 */
	private File savedFile;
	final Handler handler = new Handler();
	Runnable layoutWaiter;
	/**
	 * Pixel size of the source image, recorded in loadImage before scaling; captureView uses it to
	 * scale the capture back up. Both stay 0 until an image loads.
	 */
	private int imageHeight = 0;
	private int imageWidth = 0;

	public MemeEditActivity()
	{
		// Built in the constructor so the runnable already exists when onCreate needs to post it.
		layoutWaiter = new WaitForLayoutRunnable(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CrashHandler.getInstance().registerActivity(this);
		setContentView(R.layout.meme_edit_activity);

		resources = this.getResources();
		itemFactory = new StickerFactory(this);

		colorActiveIcon = resources.getDrawable(R.drawable.meme_color_active);
		colorActiveIcon.setBounds(0, 0, colorActiveIcon.getMinimumWidth(), colorActiveIcon.getMinimumHeight());
		colorNormalIcon = resources.getDrawable(R.drawable.meme_color_normal);
		colorNormalIcon.setBounds(0, 0, colorNormalIcon.getMinimumWidth(), colorNormalIcon.getMinimumHeight());
		textActiveIcon = resources.getDrawable(R.drawable.meme_text_active);
		textActiveIcon.setBounds(0, 0, textActiveIcon.getMinimumWidth(), textActiveIcon.getMinimumHeight());
		textNormalIcon = resources.getDrawable(R.drawable.meme_text_normal);
		textNormalIcon.setBounds(0, 0, textNormalIcon.getMinimumWidth(), textNormalIcon.getMinimumHeight());

		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		fontColorButton = (TextView) findViewById(R.id.btnFontColor);
		fontColorButton.setOnClickListener(this);
		addTextButton = (TextView) findViewById(R.id.btnAddText);
		addTextButton.setOnClickListener(this);
		fontColorPanel = (RelativeLayout) findViewById(R.id.rlyt_font_color);
		fontColorList = (LinearLayout) findViewById(R.id.llyt_font_color);
		fontColorClose = (ImageButton) findViewById(R.id.ibtn_fontcolor_close);
		fontColorClose.setOnClickListener(this);
		populateColorButtons(fontColorList);
		contentLayout = (LinearLayout) findViewById(R.id.llyt_memeedit_content);

		// Before the first layout the content area's width is 0. Loading is then deferred to
		// layoutWaiter, posted 10 ms later, since loadImage scales the image to contentLayout.
		if(contentLayout.getWidth() != 0){
			loadImage();
		}else{
			handler.postDelayed(layoutWaiter, 10);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(stickerView != null)
		{
			Bitmap bitmap = stickerView.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private void populateColorButtons(ViewGroup buttonList)
	{
		buttonList.removeAllViews();
		// One LayoutParams is shared by all buttons: 40 dp squares with 8 dp left and right
		// margins, so five buttons take 5 × 56 = 280 dp of width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( CommonUtils.dpToPx(40.0F, this), CommonUtils.dpToPx(40.0F, this));
		layoutParams.setMargins(CommonUtils.dpToPx(8.0F, this), 0, CommonUtils.dpToPx(8.0F, this), 0);

		for(int i=0 ; i < colorIcons.length ; i++)
		{	
			ImageButton colorButton = new ImageButton(this);
			// The tag carries the array index for the button's click listener.
			colorButton.setTag(Integer.valueOf(i));
			colorButton.setBackgroundResource(colorIcons[i]);
			colorButton.setLayoutParams(layoutParams);
			colorButton.setOnClickListener(new TagButtonClickListener(this, colorButton));

			buttonList.addView(colorButton);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.astudio.acta.Activity.onResume(this);
	}

	final void loadImage()
	{
		Bitmap originsrBitmap, scaledBitmap;
		File originFile = MemeFileUtils.getTempImageFile();	
		// A missing temp image, or a path that is not a regular file, leaves the screen with no
		// sticker view.
		if(originFile == null || !originFile.isFile())
			return;

		originsrBitmap = itemFactory.loadBitmap(originFile.getAbsolutePath());
		if(originsrBitmap != null){

			// The size is read before the original is recycled, so captureView can still restore
			// it.
			imageHeight = originsrBitmap.getHeight();
			imageWidth = originsrBitmap.getWidth();

			scaledBitmap = itemFactory.scaleToView(originsrBitmap, contentLayout);
			if(scaledBitmap != null){

				stickerView = new StickerView(this,scaledBitmap);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight());
				stickerView.setLayoutParams(layoutParams);

				contentLayout.addView(stickerView);
				stickerView.setMultiSelect(true);

				Handler myHandler = new Handler();
				myHandler.postDelayed(new AddCaptionHintRunnable(this), 500);
			}
			// Only the scaled copy is kept. The original is recycled whether or not scaling
			// succeeded, freeing its pixels early.
			if(!originsrBitmap.isRecycled()){
				originsrBitmap.recycle();
			}
		}
	}

	final void applyColorToItem()
	{
		try{
			if (stickerView != null)
			{
				StickerItem item = stickerView.getActiveSticker();
				if (item != null)
				{
					// The cast assumes the active sticker is text. Any other kind, such as an
					// image sticker, throws ClassCastException, which is caught, and the colour is
					// left unchanged.
					TextSticker textSticker = (TextSticker) item;
					textSticker.setTextColor(resources.getColor(colorValues[colorIndex]));
					textSticker.setStrokeColor(resources.getColor(strokeColors[colorIndex]));
					textSticker.update();
					stickerView.redraw();
				}
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	void addText(String contentText)
	{	
		TextSticker textSticker = itemFactory.createTextItem(contentText, stickerView, 6, 0, 0);
		if (textSticker != null)
		{
			// New captions take the current colour choice, the same colours applyColorToItem would
			// set.
			textSticker.setTextColor(resources.getColor(colorValues[colorIndex]));
			textSticker.setStrokeColor(resources.getColor(strokeColors[colorIndex]));
			textSticker.update();

			stickerView.addSticker(textSticker);
			stickerView.setListener(new MemeEditCallback(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.astudio.acta.Activity.onPause(this);
	}
	
	final void editCaption(String text)
	{
		setFontPanelVisible(false);
		// The placeholder is shown as an empty field, so the user types a fresh caption instead of
		// deleting the hint; any other text is offered as is for editing.
		showTextDialog(defaultCaption.equals(text) ? "" : text);
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == backButton)
		{
			this.finish();
		}
		else if (view == saveButton)
		{
			boolean succ = saveMeme();
			if (succ)
			{
				AnalyticsManager.getInstance().track("meme_presave", "result", "succ");

				// With a saved file, the post screen opens when online. Offline, a toast reports
				// that the upload failed and the share screen opens instead.
				if(savedFile != null && savedFile.exists())
				{
					if(!CommonUtils.isNetworkAvailable(this))
					{
						Toast.makeText(this, "No network! save successfully, but upload to Vidmate fails.", Toast.LENGTH_LONG).show();
						openShare();
					}else{
						openPost();
					}
				}
			}
			else
			{
				AnalyticsManager.getInstance().track("meme_presave","result", "fail");
				Toast.makeText(this, "Save failed, please try again!", Toast.LENGTH_LONG).show();
			}
		}
		else if (view == fontColorButton)
		{
			// Toggles the panel: a hidden one is shown and a visible one is hidden.
			setFontPanelVisible(fontColorPanel.getVisibility() == View.GONE);
		}
		else if (view == addTextButton)
		{
			setFontPanelVisible(false);
			addText(defaultCaption);
		}
		else if (view == fontColorClose)
		{
			setFontPanelVisible(false);
		}
	}
	
	private void showTextDialog(String text)
	{
		@SuppressLint("InflateParams") View panel = LayoutInflater.from(this).inflate(R.layout.meme_addtext_dialog, null);

		EditText inputText = (EditText) panel.findViewById(R.id.etAddText);
		inputText.setText(text);

		final Dialog alert = new Dialog(this, R.style.TransparentDialog);
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(false);
		alert.setContentView(panel);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The dialog takes 90% of the screen width, for example 972 px on a 1080 px wide screen.
		alert.getWindow().getAttributes().width = (int) (metrics.widthPixels* 0.9);
		
		panel.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogListener(this, alert));	
		panel.findViewById(R.id.btnSubmit).setOnClickListener(new CaptionConfirmListener(this, inputText, alert));
		alert.show();

		inputText.requestFocus();
		// The keyboard request runs 500 ms later on a Timer thread, after the dialog is showing
		// and the field has focus.
		new java.util.Timer().schedule(new ShowKeyboardTask(this, inputText), 500);
	}

	void setFontPanelVisible(boolean visible)
	{
		fontColorPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		// White text marks the panel as open; the normal icon is set in both states.
		fontColorButton.setTextColor(visible ? resources.getColor(R.color.white) : resources.getColor(R.color.meme_text_normal));
		fontColorButton.setCompoundDrawables(null, colorNormalIcon, null, null);
	}

	@SuppressWarnings("UnusedAssignment")
	private boolean saveMeme()
	{
		Bitmap bitmap = null;
		try
		{
			// Order matters: the placeholder is removed, the logo added and the selection cleared
			// before captureView, so the captured pixels reflect all three.
			stickerView.removeSticker(defaultCaption);
			addWatermark();
			stickerView.clearSelection();

			bitmap = captureView(stickerView);
			if (bitmap != null)
			{
				savedFile = MemeFileUtils.getOutputFile();
				FileOutputStream savedStream = new FileOutputStream(savedFile);
				// A false from compress makes the save fail; the finally block still recycles the
				// capture.
				if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, savedStream))
				{
					return false;
				}

				savedStream.flush();
				savedStream.close();
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		return false;
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its on-screen size, then scales it evenly so its
	 * longer side (width on a tie) equals the matching side of the source image. Example: a
	 * 1080×810 capture with imageWidth 4000 gives a scale of 4000/1080 ≈ 3.70, about 4000×3000.
	 * With no image loaded both sizes are 0, so the scale stays 0 and the unscaled capture is
	 * returned. Any exception returns null.
	 */
	public Bitmap captureView(View view)
	{
		Bitmap nBitmap = null;
		try 
		{
			nBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

			@SuppressLint("DrawAllocation") 
			Canvas canvas = new Canvas(nBitmap);
			view.draw(canvas);

			//缩放nbitmap到imageHeight，强制原图大小
			float scale = 0.0f;	
			int scaleNBitmapHeight = nBitmap.getHeight();
			int scaleNBitmapWidth = nBitmap.getWidth();

			if(scaleNBitmapHeight > scaleNBitmapWidth)
				scale = (float)imageHeight / (scaleNBitmapHeight*1.0f);
			else
				scale = (float)imageWidth / (scaleNBitmapWidth*1.0f);

			if(scale != 0)
			{
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap scaledBitmap = Bitmap.createBitmap(nBitmap, 0, 0, scaleNBitmapWidth, scaleNBitmapHeight, matrix, true);
				nBitmap.recycle();
				return scaledBitmap;
			}
			else
			{
				return nBitmap;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	private void openPost()
	{
		Intent i = new Intent(this, MemePostActivity.class);
		// The saved file's absolute path goes under the "imagePath" extra; openShare uses the same
		// key.
		i.putExtra("imagePath", savedFile.getAbsolutePath());
		startActivity(i);
		AnalyticsManager.getInstance().track("meme_save" );
	}

	/**
	 * Without a network the saved meme cannot be posted; it is shared from the file alone, so the
	 * share screen gets no share URL or message.
	 */
	private void openShare()
	{
		Intent i = new Intent(this, MemeShareActivity.class);
		i.putExtra("imagePath", savedFile.getAbsolutePath());
		startActivity(i);
	}

	private void addWatermark()
	{
		try
		{
			// The logo's two coordinates are half its width and height plus a 2 dp offset. A
			// 100×40 px logo at 3 px per dp gives 56 and 26.
			int offset = CommonUtils.dpToPx(2.0F, this);

			Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.meme_watermark);
			StickerItem logoItem = itemFactory.createStickerItem(logoBitmap, stickerView, 4,
					logoBitmap.getWidth() / 2 + offset, logoBitmap.getHeight() / 2 + offset);
			stickerView.addSticker(logoItem);
		}
		catch (Exception e)
		{
			// If decoding the logo yields null, getWidth throws; the exception is caught here and
			// saving continues without a logo.
			e.printStackTrace();
		}
	}
}
