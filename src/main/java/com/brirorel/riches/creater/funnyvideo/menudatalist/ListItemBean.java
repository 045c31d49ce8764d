/*
 * Serializable list item passed between screens in intents, carrying an id, a kind, texts, image
 * URLs and six counters. Equality and hashing use only the id and kind, so a copy with other
 * counts or texts still matches. Each increment method adds one to a counter and has every list
 * screen that ActivityStack tracks refresh on its UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Context;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.HistoryActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;

import java.io.Serializable;

public class ListItemBean implements Serializable {
	private String itemId;
	private String title;
	private String description;

    private int praiseCount;
	private int commentCount;
    private int fruitCount;
    private int viewCount;
    private int shareCount;
    private int collectCount;

	private String coverUrl;
    private String thumbUrl;
	private String nickName;
	private String authorName;

	private int category;
	private int uploadState;
	private int kind;

	/**
	 * The parameters come in a different order from the fields: content becomes description, and
	 * viewCount comes before fruitCount.
	 */
	public ListItemBean(String itemId, String title,
			String content, int viewCount, int fruitCount, 
			int commentCount, int shareCount, int collectCount, 
			int praiseCount, String coverUrl, String thumbUrl, 
			String nickName, String authorName, int category, 
			int uploadState, int kind) {
		this.itemId = itemId;
		this.title = title;
		this.description = content;
		this.fruitCount = fruitCount;
		this.viewCount = viewCount;
		this.commentCount = commentCount;
		this.shareCount = shareCount;
		this.collectCount = collectCount;
		this.category = category;
		this.coverUrl = coverUrl;
		this.nickName = nickName;
		this.authorName = authorName;
		this.thumbUrl = thumbUrl;
		this.uploadState = uploadState;
		this.kind = kind;
		this.praiseCount = praiseCount;
	}

	/**
	 * Later checks win: a non-empty thumbUrl beats a non-empty nickName, which beats the
	 * info_title string.
	 */
	public String getTitleOrDefault(Context context) {
		String defaultTitle = context.getString(R.string.info_title);
		String title = defaultTitle;
		if (!TextUtils.isEmpty(getNickName())) {
			title = getNickName();
		}
		if (!TextUtils.isEmpty(getThumbUrl()))
			title = getThumbUrl();
		return title;
	}

	/**
	 * Kind 1 is a video and kind 2 a reading item; other kinds are neither, and bindItem then
	 * leaves both containers as they were.
	 */
	public boolean isVideo() {
		return kind == 1;
	}

	public boolean isReads() {
		return kind == 2;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Replaces every space with a line break, so "a b c" shows as three lines.
	 */
	public String getWrappedDescription() {
		String spaceChar = " ";
		String newLine = "\n";
		String description2 = description.replace(spaceChar, newLine);
		return description2;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ListItemBean other = (ListItemBean) obj;
		// A null id matches only another null id.
		if (itemId == null) {
			if (other.itemId != null)
				return false;
		} else if (!itemId.equals(other.itemId))
			return false;
		if (kind != other.kind)
			return false;
		return true;
	}


	public int getViewCount() {
		return viewCount;
	}



	public int getFruitCount() {
		return fruitCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * Uses the same fields as equals. Example: a null id with kind 2 gives 31 * (31 * 1 + 0) + 2 =
	 * 963.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (itemId == null ? 0 : itemId.hashCode());
		result = prime * result + kind;
		return result;
	}

	public int getShareCount() {
		return shareCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAuthorName() {
		return authorName;
	}

	public int getCategory() {
		return category;
	}

	public int getUploadState() {
		return uploadState;
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Each increment method adds one and then calls notifyActivities, so every open list refreshes
	 * after any counter change.
	 */
	public void incrementCommentCount() {
		commentCount = getCommentCount() + 1;
		notifyActivities();
	}

	public void incrementFruitCount() {
		fruitCount = getFruitCount() + 1;
		notifyActivities();
	}

	public void incrementCollectCount() {
		collectCount = getCollectCount() + 1;
		notifyActivities();
	}

	public void incrementPraiseCount() {
		praiseCount = getPraiseCount() + 1;
		notifyActivities();
	}

	public void incrementShareCount() {
		shareCount = getShareCount() + 1;
		notifyActivities();
	}

	public void incrementViewCount() {
		viewCount = getViewCount() + 1;
		notifyActivities();
	}

	/**
	 * A non-empty coverUrl wins; otherwise the name comes from UrlBuilder.toNullSafeJpgName
	 * applied to nickName.
	 */
	public String getCoverOrDefault() {
		String fileName = UrlBuilder.toNullSafeJpgName(getNickName());
		if (!TextUtils.isEmpty(getCoverUrl()))
			fileName = getCoverUrl();
		return fileName;
	}

	/**
	 * Can be called off the UI thread, since each refresh is posted with runOnUiThread. The
	 * refresh goes to whichever of the five screens ActivityStack returns, and screens it returns
	 * as null are skipped.
	 */
	public void notifyActivities() {
		MainActivity mainActivity = ActivityStack.getMainActivity();
		if (mainActivity != null) {
			mainActivity.runOnUiThread(new MainRefreshTask(this, mainActivity));
		}
		InfoDisplayActivity infoDisplayActivity = ActivityStack.getInfoDisplayActivity();
		if (infoDisplayActivity != null) {
			infoDisplayActivity.runOnUiThread(new InfoRefreshTask(
					this, infoDisplayActivity));
		}
		MyUploadedActivity myUploadedActivity = ActivityStack.getMyUploadedActivity();
		if (myUploadedActivity != null) {
			myUploadedActivity.runOnUiThread(new UploadedRefreshTask(this, myUploadedActivity));
		}
		HistoryActivity historyActivity = ActivityStack.getHistoryActivity();
		if (historyActivity != null) {
			historyActivity.runOnUiThread(new HistoryRefreshTask(this, historyActivity));
		}
		StoreActivity storeActivity = ActivityStack.getStoreActivity();
		if (storeActivity != null) {
			storeActivity.runOnUiThread(new StoreRefreshTask(this, storeActivity));
		}
	}
}
