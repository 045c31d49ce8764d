/*
 * Lets the user build an upload as an ordered list of image and text rows, then sends them to
 * DisplayActivity. Each row is inflated into contentLayout and tagged "image" or "text" so that
 * submitContent can tell them apart. showPickerDialog stores the image row to fill. When request
 * code 1003 to 1006 returns OK, onActivityResult has setImageFromPath load the file, cap it at 450
 * px wide, save a copy under imgUpload and show it in that row. The saved path is kept as the
 * target view's tag, and submitContent reads it back.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class UploadResActivity extends Activitys {
    private View closeButton;
    private EditText titleEdit;
    private TextView addImageView, addTextView, submitView;
    private LayoutInflater inflater;
    /**
     * Holds the item rows in display order; submitContent walks its children.
     */
    LinearLayout contentLayout;
    private ScrollView scrollView;

    
    
    Dialog pickerDialog;
    /**
     * This field and targetView mark the row that the next picked image fills. showPickerDialog
     * sets them and setImageFromPath reads them.
     */
    private LinearLayout placeholderLayout;
    private View targetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_res);
        initViews();
	}

    private void initViews() {
    	inflater = LayoutInflater.from(this);
		
    	closeButton = findViewById(R.id.btn_back);
    	titleEdit = (EditText)findViewById(R.id.title);
    	addImageView = (TextView)findViewById(R.id.add_image);
    	addTextView = (TextView)findViewById(R.id.add_text);
    	submitView = (TextView)findViewById(R.id.submitView);

    	contentLayout = (LinearLayout)findViewById(R.id.erweimas);
    	scrollView = (ScrollView)findViewById(R.id.scrollView);
    	
    	// One listener instance is shared by the close, add-image, add-text and submit views.
    	UploadResToolbarListener tbarlistener = new UploadResToolbarListener(this);
    	closeButton.setOnClickListener(tbarlistener);
    	addImageView.setOnClickListener(tbarlistener);
    	addTextView.setOnClickListener(tbarlistener);
    	submitView.setOnClickListener(tbarlistener);
		
    	// The screen starts with one empty image row followed by one empty text row.
    	addImageItem();
    	addTextItem();
	}

    /**
     * 添加图片项
     */
    final void addImageItem() {
    	View layout = inflater.inflate(R.layout.grid_erweima_layout_item, null);
    	// The tag marks the row kind for submitContent, which does not count rows with any other
    	// tag.
    	layout.setTag("image");
    	View targetView = layout.findViewById(R.id.target_view);
    	LinearLayout placeholderLayout = (LinearLayout)layout.findViewById(R.id.static_schedules);
    	
    	//删除
    	View removeView = layout.findViewById(R.id.img_remove);
    	// Keeps the remove button above the row's other children so it stays on top.
    	removeView.bringToFront();
    	removeView.setOnClickListener(new UploadResRemoveListener(this,layout));

    	// The placeholder's click listener gets this row's target view and placeholder, the same
    	// pair of arguments that showPickerDialog takes.
    	placeholderLayout.setOnClickListener(new UploadResLayoutClickListener(this,targetView,placeholderLayout));
    	
    	contentLayout.addView(layout);
    	scrollView.requestChildFocus(contentLayout, layout);
    }
    
    /**
     * 添加文字项
     */
    final void addTextItem() {
    	View layout = inflater.inflate(R.layout.grid_text_layout_item, null);
    	layout.setTag("text");
    	
    	
    	View removeView = layout.findViewById(R.id.img_remove);
    	removeView.bringToFront();
    	removeView.setOnClickListener(new UploadResDeleteListener(this,layout));
    	
    	contentLayout.addView(layout);
    	scrollView.requestChildFocus(contentLayout, layout);
    }

    /**
     * 获取图片的最大宽度
     */
    private int getImageMaxWidth() {
        // The usable image width in pixels is the screen's short side minus 66 dp. For example, a
        // 1080 px short side at density 3 gives 1080 - 198 = 882.
        return ScreenSize.getShortSide() - 
            AppUtils.dipToPx(this, 66.0F);
    }
    
    
    void showPickerDialog(View view, LinearLayout layout) {
    	// Only the most recent call's row is filled, because a later call replaces these values
    	// before any result arrives.
    	targetView = view;
    	placeholderLayout = layout;
    	
    	if (pickerDialog != null) {
    		pickerDialog.dismiss();
    		pickerDialog = null;
    	}
    	
        View dialogView = inflater.inflate(R.layout.avatar_picker_buttons, null);
        LinearLayout defaultTyper = (LinearLayout)dialogView.findViewById(R.id.default_typer);
        LinearLayout cancel = (LinearLayout)dialogView.findViewById(R.id.cancel);
        LinearLayout pick = (LinearLayout)dialogView.findViewById(R.id.from_disk);
        LinearLayout netImg = (LinearLayout)dialogView.findViewById(R.id.from_net);
        
        defaultTyper.setOnClickListener(new UploadResDefaultTyperClickListener(this));
        cancel.setOnClickListener(new UploadResDialogCancelListener(this));
        pick.setOnClickListener(new UploadResPickClickListener(this));
        netImg.setOnClickListener(new UploadResNetImgClickListener(this));
        
        pickerDialog = DialogFactory.newDialog(this);
        pickerDialog.setContentView(dialogView);
        pickerDialog.show();
        
        // The window attributes are set after show(). The dialog is stretched to full screen,
        // using the short side as width and the long side as height.
        Window dialogWindow = pickerDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        
        int screenWidth = ScreenSize.getShortSide();
        int screenHeight = ScreenSize.getLongSide();
        params.width = screenWidth;
        params.height = screenHeight;
        
        dialogWindow.setAttributes(params);
    }

    private void setImageFromPath(String path, boolean isLocal) {
    	try {
    		if (path != null) {
    			// The decode width is capped at 450: with a maxWidth of 882, the file is loaded
    			// for 450.
    			int maxWidth = getImageMaxWidth();
    			Bitmap bitmap = BitmapUtils.loadScaledFile(path, maxWidth > 450 ? 450 : maxWidth);
    			
    			//缩小图片的大小
    			try {
    				// A bitmap still wider than 450 px is scaled to 450. A failure here is only
    				// logged, and the unscaled bitmap is kept.
    				if (bitmap.getWidth() > 450) {
    					bitmap = BitmapUtils.scaleToWidth(bitmap, 450, true);
    				}
    			} catch (Exception e) {
    				Logger.logException(e);
    			} catch (OutOfMemoryError e) {
    				Logger.logException(e);
    			}
    			
    			
    			// The extension keeps its dot, as ".jpg". It is null when the file name has no dot.
    			String ext = null;
    			// For example, "/a/pic.jpg" gives ".jpg", while "/a.b/pic" gives null because its
    			// last dot comes before its last slash.
    			if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
    				ext = path.substring(path.lastIndexOf("."));
    			}
    			
    			// Local picks are saved again as a new file, and other paths are used as they are.
    			// Every call in onActivityResult passes true.
    			String filePath = isLocal ?
    					saveBitmapToFile(bitmap, ext, false) :
						path;
    			
    			// A failed save leaves the row unchanged.
    			if (filePath == null) {
    				return;
    			}
    			
    			// submitContent reads this tag back as the image item's file path.
    			targetView.setTag(filePath);
    			
    			int width = bitmap.getWidth();
    			int height = bitmap.getHeight();
    			BitmapDrawable drawable = new BitmapDrawable(bitmap);
    			SoftReference<BitmapDrawable> srd = new SoftReference<BitmapDrawable>(drawable);
    			
    			if (!BitmapRecycler.isDrawableNullOrRecycled(srd.get())) {
    				BitmapCache.setBackground(targetView, srd.get());
    			}
    			// Making the target view visible is what marks the row as filled, since
    			// submitContent tests isShown.
    			targetView.setVisibility(View.VISIBLE);
    			
    			// 隐藏占位面板
    			placeholderLayout.setVisibility(View.GONE);
    			ViewGroup.LayoutParams params = targetView.getLayoutParams();
    			params.width = maxWidth;
    			// The height keeps the bitmap's aspect ratio at maxWidth. For example, a 450x300
    			// bitmap with a maxWidth of 882 gets 882*300/450 = 588 px, so the view is laid out
    			// wider than the bitmap.
    			params.height = (int) ((float) (maxWidth * height) / width);
    			targetView.setLayoutParams(params);
    		}
    	} catch (Exception e) {
    		Logger.logException(e);
    	} catch (OutOfMemoryError e) {
    		Logger.logException(e);
    	}
    }
	/**
	 * Writes the bitmap to a new file in imgUpload under the storage root and returns its absolute
	 * path. It returns null when external storage is not mounted or the file cannot be opened. The
	 * data is always PNG at quality 100; ext only sets the file name suffix and defaults to
	 * ".png".
	 */
	private String saveBitmapToFile(Bitmap bitmap, String ext, boolean recycle) {
		String filePath = null;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
	    	FileOutputStream fileOutputStream = null;
	    	
	    	try {
	    		if (TextUtils.isEmpty(ext)) {
	    			ext = ".png";
	    		}
	    		
	    		// The file name is the current time in milliseconds followed by ext.
	    		String fileName = 
	    			String.valueOf(System.currentTimeMillis()) + ext;
		    	File dirFile = new File(StorageConstants.storageRootPath, "imgUpload");
		    	dirFile.mkdirs();
		    	
		    	File file = new File(dirFile, fileName);
		    	fileOutputStream = new FileOutputStream(file);
				if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 
							100, fileOutputStream);
					fileOutputStream.flush();
				}
	    		// Opening the stream creates the file, so a path is returned whenever the open
	    		// succeeded, even if no bitmap data was written.
	    		if (file.exists()) {
	    			filePath = file.getAbsolutePath();
	    		}
	    		
	    	} catch (Exception e) {
	    		Logger.logException(e);
	    	} finally {
	    		if (fileOutputStream != null) {
	    			try {
	    				fileOutputStream.close();
	    			} catch (IOException e) {
	    				Logger.logException(e);
	    			}
	    		}
	    		
	    		// With recycle set, the bitmap is recycled whether or not saving succeeded.
	    		// setImageFromPath passes false because it still displays the bitmap.
	    		if (recycle) {
	    			BitmapRecycler.recycleBitmap(bitmap);
	    		}
	    	}
		} else {
			Toast.makeText(this, R.string.error_no_sdcard, Toast.LENGTH_SHORT).show();
		}
		return filePath;
	}
    
	/**
	 * 提交上传
	 */
    final void submitContent() {
    	// Image rows become ContentItem type 1 with the saved file path, and text rows become type
    	// 2 with the trimmed text.
    	ArrayList<ContentItem> items = new ArrayList<ContentItem>();
    	
    	int childCount = contentLayout.getChildCount();
    	// totalItem counts the tagged rows and checkedItem the filled ones. The upload goes ahead
    	// only when at least one row exists and all are filled. For example, two image rows and
    	// one text row with one image empty give 3 and 2, so the error toast is shown.
    	int totalItem = 0;
    	int checkedItem = 0;
    	for (int i = 0; i < childCount; i++) {
    		// Each row root is cast to RelativeLayout, so both item layouts must have one at their
    		// root.
    		RelativeLayout childLayout = (RelativeLayout)contentLayout.getChildAt(i);
    		if ("image".equals(childLayout.getTag())) {
    			totalItem++;
    			View childView = childLayout.findViewById(R.id.target_view);
    			if (childView.isShown()) {
    				checkedItem++;
    				items.add(new ContentItem(1, 
    						childView.getTag().toString()));
    			}
    		} else if ("text".equals(childLayout.getTag())) {
    			totalItem++;
    			EditText textEdit = (EditText)childLayout.findViewById(R.id.edit_view);
    			// The emptiness test uses the untrimmed text, so whitespace-only text counts as
    			// filled and is sent as an empty string.
    			if (!TextUtils.isEmpty(textEdit.getText().toString())) {
    				checkedItem++;
    				items.add(new ContentItem(2, 
    						textEdit.getText().toString().trim()));
    			}
    		}
    	}
    	
    	// 是否上传的字段都有填写
    	if (totalItem != 0 && totalItem <= checkedItem) {
    		final Intent intent = new Intent(UploadResActivity.this, DisplayActivity.class);
    		intent.putExtra("data", items);
    		intent.putExtra("title", titleEdit.getText().toString().trim());
    		startActivity(intent);
			AppUtils.overrideTransition(UploadResActivity.this);
    		
    	} else {
    		Toast.makeText(
    				UploadResActivity.this, R.string.error_fill_all, Toast.LENGTH_SHORT).show();
    	}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK is handled, so a cancelled pick leaves the row as it was.
    	switch(resultCode) {
    	case RESULT_OK:
    		switch(requestCode) {
    		case 1003:
    			// Code 1003 resolves a path from the returned intent, 1004 and 1006 first save the
    			// camera bitmap, and 1005 reads the filePath extra. Every path then goes through
    			// setImageFromPath.
    			String path = AppUtils.getPathFromIntent(this, data);
    			setImageFromPath(path, true);
    			break;
    		case 1004:
    			String path1 = AppUtils.saveCameraBitmap(this, data);
    			setImageFromPath(path1, true);
    			break;
    		case 1005:
    			setImageFromPath(data.getStringExtra("filePath"), true);
    			break;
    		case 1006:
    			String path2 = AppUtils.saveCameraBitmap(this, data);
    			setImageFromPath(path2, true);
    			break;
    		}
    		break;
    	}
	}
}
