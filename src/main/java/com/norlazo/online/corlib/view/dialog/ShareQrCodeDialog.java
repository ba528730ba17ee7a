/*
 * Shows a centered card with a top image and a QR code built from the text passed to the third
 * constructor, with every size derived from the screen width. Construction styles the window;
 * onCreate then inflates the layout and calls initViews, which sizes the views, generates the code
 * bitmap and installs a long-press handler. A long press opens a SharePicSaveDialog, and choosing
 * its item writes the card's drawing cache to a file. Two public helpers, one rendering a drawable
 * into a bitmap and one writing a bitmap as a JPEG, take their own arguments and share no state
 * with the dialog.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.util.QrCodeUtils;
import com.norlazo.online.corlib.view.DrawingCacheViewLL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareQrCodeDialog extends Dialog {

	private Context context;

	/**
	 * Text encoded into the QR code; it stays null when either of the first two constructors is
	 * used.
	 */
	private String qrContent;
	
	public ShareQrCodeDialog(Context context) {
		super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
		this.context = context;
		initWindow();
	}

	public ShareQrCodeDialog(Context context, int theme) {
		super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
		this.context = context;
		initWindow();
	}

	public ShareQrCodeDialog(Context context, String qrContent) {
		super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
		this.context = context;
		this.qrContent = qrContent;
		initWindow();//设置对话框样式
	}

	/**
	 * 初始化对话框样式
	 */
	private void initWindow() {
		// The window fills the screen and its decor view is tinted with a color resource, so the
		// dim covers everything around the card and a touch there cancels the dialog.
		this.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes2.black_alph_30));
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.setContentView(ResourceIds.LayoutRes2.corelib_share_qrcode);
        initViews();

    }

    private void initViews()
	{
		try {
			// Worked sizes for a 1080 px screen at density 3: dp60 is 180 and dp120 is 360, so the
			// card is 900 wide, rlWidth is 720, the top image is 720 wide and the QR view is a 576
			// square.
			int screenWidth = DisplayUtils.getScreenWidth(context);
			int dp60 = DisplayUtils.dp2px(context, 60);
			int dp120 = DisplayUtils.dp2px(context, 120);
			int rlWidth = screenWidth - dp120;
			int topWidth = rlWidth;
			// The top image height is its width divided by a fixed ratio, for example 720 /
			// 2.3137255 gives 311 after truncation.
			int topHeight = (int) ((float) topWidth / 2.3137255f);
			int bottomIvWidth = rlWidth * 4 / 5;

			RelativeLayout rlShare = this.findViewById(ResourceIds.IdRes.corelib_share_rl);
			final ImageView topImageView = this.findViewById(ResourceIds.IdRes.corelib_share_qrcode_top_iv);
			final LinearLayout bottomLl = this.findViewById(ResourceIds.IdRes.corelib_share_qrcode_bottom_ll);
			final ImageView qrcodeIv = this.findViewById(ResourceIds.IdRes.corelib_share_qrcode_bottom_iv);
			final DrawingCacheViewLL drawingLayout = this.findViewById(ResourceIds.IdRes.corelib_share_qrcode_ll);
			// The cast requires rlShare's parent to be a FrameLayout; any other parent throws a
			// ClassCastException, which is caught at the end.
			FrameLayout.LayoutParams rlLayoutParams = (FrameLayout.LayoutParams) rlShare.getLayoutParams();
			rlLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			rlLayoutParams.width = screenWidth - dp60;
			rlLayoutParams.gravity = Gravity.CENTER;
			rlShare.setLayoutParams(rlLayoutParams);
			LinearLayout.LayoutParams topIvLayoutParams = (LinearLayout.LayoutParams) topImageView.getLayoutParams();
			topIvLayoutParams.height = topHeight;
			topIvLayoutParams.width = topWidth;
			topImageView.setLayoutParams(topIvLayoutParams);

			LinearLayout.LayoutParams bottomIvLayoutParams = (LinearLayout.LayoutParams) qrcodeIv.getLayoutParams();
			bottomIvLayoutParams.height = bottomIvWidth;
			bottomIvLayoutParams.width = bottomIvWidth;
			qrcodeIv.setLayoutParams(bottomIvLayoutParams);
			Bitmap mBitmap = null;
			Drawable logoDrawable = context.getResources().getDrawable(ResourceIds.DrawableRes.logo);
			// The logo can be overlaid only when the drawable is a BitmapDrawable, because its
			// bitmap is needed; any other drawable type gets a plain code.
			if (logoDrawable instanceof BitmapDrawable) {
				Bitmap overlay = ((BitmapDrawable) logoDrawable).getBitmap();
				mBitmap = QrCodeUtils.createQrCodeWithLogo(qrContent,
						topHeight, overlay);
			} else {
				mBitmap = QrCodeUtils.createQrCode(qrContent,
						topHeight);
			}

			// When no bitmap comes back, the view keeps whatever image the layout gave it.
			if (mBitmap != null) {
				qrcodeIv.setImageBitmap(mBitmap);
			}

			// The long-press handler creates the save dialog only when it is needed, and the save
			// happens only after its item is chosen.
			drawingLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					final SharePicSaveDialog sharePicSaveDialog = new SharePicSaveDialog(context);
					sharePicSaveDialog.show();
					sharePicSaveDialog.setCallback(new OnClickItemCallBack() {
						@Override
						public void onClickCallBack(String... item) {
							drawingLayout.saveDrawingCacheToFile();
							sharePicSaveDialog.dismiss();
						}
					});
					return false;
				}
			});


		}catch (Exception e)
		{
			// Any exception during setup is only printed, so the dialog still shows with whatever
			// had been applied before the failure.
			e.printStackTrace();
		}
	}


	//Drawable 转换成Bitmap
	public final Bitmap drawableToBitmap(Drawable d)
	{
		// ARGB_8888 keeps alpha for drawables that are not fully opaque, and RGB_565 is used for
		// opaque ones; the intrinsic size must be positive, because createBitmap throws on zero or
		// negative dimensions.
		Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The bounds match the bitmap size, so the drawing fills the whole bitmap.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		d.draw(canvas);
		return bitmap;
	}

	//保存bitmap
	public static void saveBitmap(Bitmap bitmap,String path) {
		// The file is written only while external storage is mounted; otherwise only a failure is
		// logged.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = null;
			try {
				file = new File(path);
				// A missing file gets its parent directories and is then created; an existing file
				// is overwritten when the stream opens it.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// JPEG at quality 100 drops any transparency, and the finally block closes the
					// stream even if compress or flush throws.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("tag", "saveBitmap: " + e.getMessage());
				// Returning here skips the success log below.
				return;
			}
			Log.i("tag", "saveBitmap success: " + file.getAbsolutePath() );
		} else {
			Log.e("tag", "saveBitmap failure : sdcard not mounted");
		}
	}
}
