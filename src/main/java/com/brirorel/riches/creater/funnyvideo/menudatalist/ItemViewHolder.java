/*
 * Holds the views of one list row and binds a ListItemBean to them, choosing a video or a reading
 * layout by the item's kind. bindViews must run before bindItem. bindItem fills texts and counts,
 * loads images from BitmapCache only when they are cached or the adapter is idle (a placeholder
 * otherwise), and sets one ItemClickListener on the clickable views. The other methods are the
 * actions that the listener and dialogs call. Each background request shows a progress dialog and
 * starts its task on a new thread, while the detail dialogs share the single detailDialog field.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.HistoryActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class ItemViewHolder {

	/**
	 * Loaded once by the first holder and shared by all holders and the image callbacks, so every
	 * row uses the same fade-in instance.
	 */
	static Animation itemAnimation;

	ItemAdapter itemListener;

	/**
	 * At most one dialog is kept here; each show method dismisses the previous one before
	 * replacing it, and the dismiss listeners clear the field.
	 */
	Dialog detailDialog;

	private int itemPosition;

	Activitys activity;

	ImageView videoThumbImage;
	TextView overlayText;
	TextView fruitsView, sharesView, collectsView, praisesView,
			nameView;
	LinearLayout secondRowLayout;

	private ImageView coverImage;
	private TextView titleView, authorView, descriptionView, durationView,
			linkView, commentsView;
	private LinearLayout firstRowLayout, thirdRowLayout,
			fourthRowLayout;
	private RelativeLayout videoContainer, readsContainer;
	private View clickableView, deleteButtonView, rootClickView,
			typeIndicatorView, anchorView;

	public ItemViewHolder(Activitys activity, ItemAdapter listener,
			int itemPosition) {
		this.activity = activity;
		this.itemListener = listener;
		this.itemPosition = itemPosition;
		if (itemAnimation == null)
			itemAnimation = AnimationUtils.loadAnimation(activity, R.anim.quick_fade_in);
	}

	/**
	 * Inflates an image overlay sized like the video cover and adds it to the reading container.
	 * The image loads only if it is cached or the adapter is idle; otherwise the placeholder is
	 * set as background and no load starts. The cached flag becomes the callback's animate flag,
	 * so only a fresh load fades in.
	 */
	private void addImageOverlay(NamedItem read) {
		View overlayView = LayoutInflater.from(activity).inflate(
				R.layout.info_overlay_layout, null);
		ImageView imageView = (ImageView) overlayView
				.findViewById(R.id.overlay_image);

		// Same size as videoThumbImage gets in resizeCover, so both row kinds use one cover box.
		int width = getCoverWidth();
		int height = getCoverHeight();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);

		boolean cached = BitmapCache.isCached(read.getName());
		if (cached || itemListener.isIdle()) {
			BitmapCache.displayImageWithListener(imageView, read.getName(),
					IconCache.getDeleteIcon(activity), true, true, new ImageResizeCallback(this, imageView, cached));
		} else {
			BitmapCache.setBackground(imageView, IconCache
					.getDeleteIcon(activity));
		}

		readsContainer.addView(overlayView);
	}

	/**
	 * Adds a button labelled with the detail's text; clicking it opens the library details for the
	 * whole item.
	 */
	private void addActionButton(NamedItem read, ListItemBean readItem) {
		View buttonView = LayoutInflater.from(activity).inflate(
				R.layout.info_button_layout, null);
		Button button = (Button) buttonView.findViewById(R.id.lib_detail_button);

		button.setOnClickListener(new DetailsClickListener(this, readItem));
		button.setText(read.getName());

		readsContainer.addView(buttonView);
	}

	/**
	 * Shows a progress dialog and runs FailReasonTask on its own thread.
	 */
	void runItemRequest(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity,
				R.string.request_in_progress, true);
		Thread thread = new Thread(new FailReasonTask(
				this, item));
		thread.start();
	}

	/**
	 * Builds a yes/no dialog whose message formats the item's title into msgResId; only "yes"
	 * carries a ConfirmActionListener, and "no" just closes the dialog.
	 */
	private void showConfirmDialog(final ListItemBean item, int msgResId,
			final String action) {
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(activity);
		builder.setTitle(R.string.hint);
		builder.setMessage(activity.getString(msgResId, item.getTitle()));
		builder.setPositiveButton(R.string.yes,
				new ConfirmActionListener(this, action, item))
				.setNegativeButton(R.string.no, null).create().show();
	}

	/**
	 * Shows message in the shared dialog after closing any dialog still showing; its button uses
	 * DismissDialogListener2.
	 */
	void showMessageDialog(String message) {
		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.dismiss();
			detailDialog = null;
		}

		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.tips_dialog, null);
		contentView.findViewById(R.id.dismiss_dialog_button).setOnClickListener(
				new DismissDialogListener2(this));
		TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) contentView.findViewById(R.id.dialog_message);

		titleView.setText(R.string.request_result_title);
		messageView.setText(message);

		detailDialog = DialogFactory.newDialog(activity);
		detailDialog.setContentView(contentView);
		detailDialog.show();

		// The window is resized after show so the dialog spans the screen's short side.
		Window window = detailDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenSize.getShortSide();
		window.setAttributes(params);
	}


	/**
	 * Returns early when LoginGuard.requireLogin reports true. It refuses items whose nickName
	 * equals the current user name, with a toast. Otherwise it starts SendFruitTask2 without a
	 * progress dialog.
	 */
	final void addToCollection(ListItemBean item) {
		if (LoginGuard.requireLogin(activity))
			return;

		String userName = UserPrefs.getUserName(activity);
		if (userName.equals(item.getNickName())) {
			Toast.makeText(activity, R.string.not_collect_own_work,
					Toast.LENGTH_SHORT).show();
			return;
		}

		Thread thread = new Thread(new SendFruitTask2(
				this, item));
		thread.start();
	}

	/**
	 * Gives the video thumbnail the fixed cover size; bindViews calls this once.
	 */
	private void resizeCover() {
		int width = getCoverWidth();
		int height = getCoverHeight();
		ViewGroup.LayoutParams params = videoThumbImage.getLayoutParams();
		params.width = width;
		params.height = height;
		videoThumbImage.setLayoutParams(params);
	}

	/**
	 * Shows progress and starts ShareTask2 on a new thread.
	 */
	final void requestLike(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity,
				R.string.upload_share_cmd, true);
		Thread thread = new Thread(new ShareTask2(
				this, item));
		thread.start();
	}

	/**
	 * The screen's short side less 10 dp on each side. Example: at a short side of 1080 px where
	 * 10 dp is 30 px, the width is 1020 px.
	 */
	private int getCoverWidth() {
		int shortSide = ScreenSize.getShortSide();
		int coverWidth = shortSide - AppUtils.dipToPx(activity, 10.0F) * 2;
		return coverWidth;
	}

	/**
	 * Shows progress and starts AddCollectTask on a new thread.
	 */
	final void requestRemove(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity,
				R.string.searchKey, true);
		Thread thread = new Thread(new AddCollectTask(
				this, item));
		thread.start();
	}

	/**
	 * Half the cover width, a 2:1 box; a width of 1020 px gives a height of 510 px.
	 */
	private int getCoverHeight() {
		return (int) (getCoverWidth() * 0.5f);
	}

	/**
	 * Shows progress and starts AddPraiseTask on a new thread.
	 */
	final void requestReport(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity,
				R.string.append_report, true);
		Thread thread = new Thread(new AddPraiseTask(this,
				item));
		thread.start();
	}

	/**
	 * The short side less 20 dp in total; ImageResizeCallback scales reading images to this width.
	 */
	final int getContentWidth() {
		return ScreenSize.getShortSide() - AppUtils.dipToPx(activity, 20.0F);
	}

	/**
	 * Opens VideoDetailsActivity only for kind-1 items that are VideoItem instances; a failed cast
	 * is logged and nothing opens. The item travels as the serializable extra "BeanVideo".
	 */
	final void openVideoDetails(ListItemBean item) {
		if (!item.isVideo())
			return;

		VideoItem videoItem = null;
		try {
			videoItem = (VideoItem) item;
		} catch (Exception e) {
			Logger.logException(e);
		}

		if (null == videoItem)
			return;

		Intent intent = new Intent(activity, VideoDetailsActivity.class);
		intent.putExtra("BeanVideo", item);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	/**
	 * Shows the video's info as plain text: Jsoup parses it as HTML, text() drops the markup, and
	 * the result is trimmed. For a non-video item the cast fails, is logged, and the method
	 * returns.
	 */
	final void showDescriptionDialog(ListItemBean item) {
		VideoItem videoItem = null;
		try {
			videoItem = (VideoItem) item;
		} catch (Exception e) {
			Logger.logException(e);
			videoItem = null;
		}

		if (videoItem == null)
			return;

		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.dismiss();
			detailDialog = null;
		}

		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.tips_dialog, null);
		contentView.findViewById(R.id.dismiss_dialog_button).setOnClickListener(
				new DismissDialogListener(this));
		TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) contentView.findViewById(R.id.dialog_message);

		titleView.setText(item.getTitle());
		String cleanText = Jsoup.parse(videoItem.getInfo()).text().trim();
		messageView.setText(cleanText);

		detailDialog = DialogFactory.newDialog(activity);
		detailDialog.setContentView(contentView);
		detailDialog.show();

		Window window = detailDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenSize.getShortSide();
		window.setAttributes(params);
	}

	/**
	 * Starts LibDetailsActivity with the item as the extra "BeanReads".
	 */
	final void openLibDetails(ListItemBean item) {
		Intent intent = new Intent(activity, LibDetailsActivity.class);
		intent.putExtra("BeanReads", item);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	/**
	 * Picks the confirmation message and server action from the hosting activity. In any other
	 * activity nothing happens, which matches bindItem showing the delete button only in these
	 * three.
	 */
	final void deleteFromList(ListItemBean item) {
		if ((activity instanceof StoreActivity)) {
			showConfirmDialog(item, R.string.message0, "delete_collect");
		} else if ((activity instanceof HistoryActivity)) {
			showConfirmDialog(item, R.string.message1, "del_history");
		} else if ((activity instanceof MyUploadedActivity)) {
			showConfirmDialog(item, R.string.message2, "del_uploaded");
		}
	}

	/**
	 * Passes kind and the anchor view to ViewRefresher.postViewState; anchorView is null until
	 * bindViews runs.
	 */
	public void showToast(int kind) {
		ViewRefresher.postViewState(activity, anchorView, kind);
	}

	/**
	 * Looks up every row view once; bindItem assumes these fields are set. It also underlines the
	 * link text and fixes the thumbnail size, which later binds leave alone.
	 */
	public void bindViews(View contentView) {
		coverImage = (ImageView) contentView.findViewById(R.id.landscape_cover_image);
		videoThumbImage = (ImageView) contentView
				.findViewById(R.id.video_thumbnail);
		descriptionView = (TextView) contentView.findViewById(R.id.video_description);
		titleView = (TextView) contentView.findViewById(R.id.video_title);
		nameView = (TextView) contentView.findViewById(R.id.landscape_title);
		linkView = (TextView) contentView.findViewById(R.id.webLink_textView);
		durationView = (TextView) contentView.findViewById(R.id.badge_textview);
		authorView = (TextView) contentView.findViewById(R.id.creator_textView);
		overlayText = (TextView) contentView.findViewById(R.id.video_title_textview);
		videoContainer = (RelativeLayout) contentView
				.findViewById(R.id.video_layout);
		readsContainer = (RelativeLayout) contentView.findViewById(R.id.reads_layout);
		firstRowLayout = (LinearLayout) contentView
				.findViewById(R.id.likes_count_layout);
		secondRowLayout = (LinearLayout) contentView.findViewById(R.id.comments_count_layout);
		thirdRowLayout = (LinearLayout) contentView.findViewById(R.id.shares_count_layout);
		fourthRowLayout = (LinearLayout) contentView
				.findViewById(R.id.favorites_count_layout);
		rootClickView = contentView.findViewById(R.id.rootView);
		clickableView = contentView.findViewById(R.id.clickableView);
		deleteButtonView = contentView.findViewById(R.id.close_image);
		typeIndicatorView = contentView.findViewById(R.id.content_type_image);
		anchorView = contentView.findViewById(R.id.load_anchor_view);

		fruitsView = (TextView) contentView.findViewById(R.id.like_count_textview);
		commentsView = (TextView) contentView.findViewById(R.id.comment_count_textview);
		sharesView = (TextView) contentView.findViewById(R.id.share_count_textview);
		collectsView = (TextView) contentView
				.findViewById(R.id.collect_count_textview);
		praisesView = (TextView) contentView.findViewById(R.id.date_count_textview);
		linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		resizeCover();
	}

	/**
	 * Binds the row to item and can run again on the same holder, so the state that one kind
	 * changes is reset for the other: container visibility, type icon and delete button. One
	 * listener, carrying the item and position, serves every clickable view.
	 */
	public void bindItem(ListItemBean item, int itemPosition) {
		ItemClickListener listener = new ItemClickListener(this, item, itemPosition);
		showToast(item.getCategory());

		String name = null;

		// A null or empty title falls back to the title string.
		if (TextUtils.isEmpty(item.getTitle())) {
			name = activity.getString(R.string.title);
		} else {
			name = item.getTitle();
		}

		// In the uploaded list the title gets a red state marker and is rendered as HTML; states
		// other than 0, 1 and 2 get no marker. The state is also stored as the name view's tag,
		// and only here does the name become clickable.
		if ((activity instanceof MyUploadedActivity)) {
			// prefix the title with the upload state
			nameView.setTag(Integer.valueOf(item.getUploadState()));
			switch (item.getUploadState()) {
			case 0:
				name = "<font color='red'>[" + activity.getString(R.string.item_pending) + "]</font>" + name;
				break;
			case 1:
				name = "<font color='red'>[" + activity.getString(R.string.item_audit_fail) + "]</font>" + name;
				break;
			case 2:
				name = "<u><font color='red'>[" + activity.getString(R.string.item_published) + "]</font></u>" + name;
				break;
			}
			nameView.setText(Html.fromHtml(name));
			nameView.setOnClickListener(listener);
		} else {
			nameView.setText(name);
		}

		durationView.setText(activity.getString(R.string.read_count,
				String.valueOf(item.getViewCount())));
		fruitsView.setText(String.valueOf(item.getFruitCount()));
		commentsView.setText(String.valueOf(item.getCommentCount()));
		sharesView.setText(String.valueOf(item.getShareCount()));
		collectsView.setText(String.valueOf(item.getCollectCount()));
		praisesView.setText(String.valueOf(item.getPraiseCount()));
		String wrappedDesc = item.getWrappedDescription();
		descriptionView.setText(wrappedDesc);
		authorView.setText(item.getAuthorName());
		titleView.setText(item.getTitleOrDefault(activity));

		String coverUrl = item.getCoverOrDefault();
		// Loads the cover, scaled to 130 dp, only if it is already cached or the adapter is idle;
		// otherwise only the placeholder is set and no load starts.
		if (BitmapCache.isCached(item.getCoverOrDefault())
				|| itemListener.isIdle()) {
			BitmapDrawable backIcon = IconCache.getBackIcon(activity);
			int scaledSize = AppUtils.dipToPx(activity, 130.0F);
			BitmapCache.displayImageScaled(coverImage, coverUrl,
					backIcon, true, true, scaledSize);
		} else {
			BitmapCache.setBackground(coverImage, IconCache
					.getBackIcon(activity));
		}

		rootClickView.setOnClickListener(listener);
		clickableView.setOnClickListener(listener);
		firstRowLayout.setOnClickListener(listener);
		secondRowLayout.setOnClickListener(listener);
		thirdRowLayout.setOnClickListener(listener);
		fourthRowLayout.setOnClickListener(listener);
		authorView.setOnClickListener(listener);
		titleView.setOnClickListener(listener);
		coverImage.setOnClickListener(listener);
		anchorView.setOnClickListener(listener);
		// Only these three lists show the delete button; deleteFromList handles its click.
		boolean isDeletableList = (activity instanceof StoreActivity)
				|| (activity instanceof HistoryActivity)
				|| (activity instanceof MyUploadedActivity);
		if (isDeletableList) {
			deleteButtonView.setVisibility(View.VISIBLE);
			deleteButtonView.setOnClickListener(listener);
		} else {
			deleteButtonView.setVisibility(View.GONE);
		}

		if (item.isVideo()) {
			videoContainer.setVisibility(View.VISIBLE);
			readsContainer.setVisibility(View.GONE);
			typeIndicatorView.setBackgroundResource(R.drawable.video_thumb);

			VideoItem video = null;

			try {
				video = (VideoItem) item;
			} catch (Exception e) {
				Logger.logException(e);
				video = null;
			}

			if (video != null) {
				videoThumbImage.setOnClickListener(listener);
				linkView.setOnClickListener(listener);
				overlayText.setOnClickListener(listener);
				// The overlay title stays hidden until ImageLoadAnimCallback shows it after the
				// thumbnail load; when no load starts it stays hidden.
				overlayText.setVisibility(View.GONE);

				boolean cached = BitmapCache.isCached(video.getIcon());
				// As with the overlay image, the cached state becomes the callback's animate flag.
				if (cached || itemListener.isIdle()) {
					BitmapCache.displayImageWithListener(videoThumbImage,
							video.getIcon(), IconCache
									.getDeleteIcon(activity), true, true,
							new ImageLoadAnimCallback(this, cached));
				} else {
					BitmapCache.setBackground(videoThumbImage, IconCache
							.getDeleteIcon(activity));
				}
			}
		} else if (item.isReads()) {
			readsContainer.setVisibility(View.VISIBLE);
			// Clears the overlay or button from an earlier bind so they don't pile up.
			readsContainer.removeAllViews();
			videoContainer.setVisibility(View.GONE);
			typeIndicatorView.setBackgroundResource(R.drawable.reads_thumb);

			ReadItem reads = null;

			try {
				reads = (ReadItem) item;
			} catch (Exception e) {
				Logger.logException(e);
				reads = null;
			}

			if (reads != null) {
				linkView.setOnClickListener(listener);
				readsContainer.setOnClickListener(listener);
				ArrayList<ReadDetail> details = reads.getDetails();
				// Only the first detail is shown: an image detail becomes an image overlay,
				// anything else becomes a button with the detail's text.
				if (details.size() > 0) {
					ReadDetail detail = details.get(0);
					if (detail.isImage()) {
						addImageOverlay(new NamedItem(1, detail.getContent()));
					} else {
						addActionButton(new NamedItem(2, detail.getContent()), item);
					}
				}
			}
		}
	}

	/**
	 * ActionResultTask checks this before touching the UI; it is false when there is no activity
	 * or the activity is finishing.
	 */
	public boolean isActivityAlive() {
		return activity != null && !activity.isFinishing();
	}
}
