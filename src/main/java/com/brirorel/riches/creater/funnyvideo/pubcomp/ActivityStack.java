/*
 * Keeps one static, process-wide list of the app's open pages in the order they were created, so
 * any code can reach or close a page by its type. Activitys adds each page in onCreate and removes
 * it in onDestroy, so the tail of the list is the newest page. The typed getters scan from the
 * oldest entry and return the first match, while the finish helpers scan from the newest entry and
 * close at most one match. finishAll and finishAllExceptIndex close many pages at once, and
 * finishAll also releases the bitmap and icon caches afterwards.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.menudatalist.LibDetailsActivity;
import com.brirorel.riches.creater.funnyvideo.menudatalist.VideoDetailsActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoShowActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.DisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.UploadResActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.HistoryActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.menushop.shop.ProductDetailActivity;
import com.brirorel.riches.creater.funnyvideo.menushop.shop.ProductStoredActivity;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityStack {

	/**
	 * Raw list of Activitys instances, oldest first, cast back on every read. It stays null until
	 * getActivities first creates it, and the read-only and finish methods treat null as an empty
	 * list without creating it.
	 */
	private static LinkedList activities;

	/**
	 * Appends to the tail, so the page just created becomes the one getTopActivity returns.
	 */
	public static void addActivity(Activitys activity) {
		getActivities().add(activity);
		Logger.logWithLabel("ActivityUtils add", activity);
	}

	
	/**
	 * Finishes pages from newest to oldest but does not remove them here; each page leaves the
	 * list when its own onDestroy calls removeActivity. Each page has its own try block, so an
	 * exception from one finish does not stop the rest, and the caches below are released even
	 * when the list was never created.
	 */
	public static void finishAll() {
		if (activities != null) {
			for (int i = activities.size() - 1; i > -1; --i) {
				try {
					Activitys activity = (Activitys) activities.get(i);
					if (activity != null) activity.finish();
					Logger.logWithLabel("ActivityUtils finish", activity);
				} catch (Exception e) {}
			}
		}
		// Runs only after every page has been asked to finish.
		BitmapRecycler.recycleAll();
		IconCache.releaseAll();
	}

	// 保护栈的初始化
	public static LinkedList getActivities() {
		// Lazy creation on first use; every later call returns the same list.
		if (activities == null) activities = new LinkedList();
		return activities;
	}

	
	public static void removeActivity(Activitys activity) {
		getActivities().remove(activity);
		Logger.logWithLabel("ActivityUtils remove", activity);
	}

	/**
	 * Returns the most recently added page, or null when the list is missing or empty; after pages
	 * A and then B are added it returns B.
	 */
	public static Activitys getTopActivity() {
		return activities != null && activities.size() != 0 ? (Activitys) activities.get(activities.size() - 1) : null;
	}

	// 关闭最近的另一个商品详情页
	public static void finishOtherProductDetail(ProductDetailActivity current) {
		if (activities == null) return;
		// Scans from the newest entry and finishes only the first product detail page whose
		// hashCode differs from current's, then stops. With [Detail1, Detail2, current] only
		// Detail2 is closed. current must be non-null, because its hashCode is read whenever a
		// product detail page is found.
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof ProductDetailActivity
					&& current.hashCode() != activity.hashCode()) {
				activity.finish();
				return;
			}
		}
	}

	// 关闭最近的另一个收藏商品页
	public static void finishOtherProductStored(ProductStoredActivity current) {
		if (activities == null) return;
		// Same newest-first scan as finishOtherProductDetail, applied to stored-product pages,
		// with at most one page closed per call.
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof ProductStoredActivity
					&& current.hashCode() != activity.hashCode()) {
				activity.finish();
				return;
			}
		}
	}

	/**
	 * Finishes only the newest LoginActivity and returns, so any older login page stays open. The
	 * later single-type finish helpers follow the same newest-first, close-one pattern.
	 */
	public static void finishLoginActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof LoginActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishVipActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof VipActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishInfoShowActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof InfoShowActivity) {
				activity.finish();
				return;
			}
		}
	}

	/**
	 * Iterates from the oldest entry, so when several MainActivity instances are registered the
	 * earliest one is returned; null means the list is missing or has no match. The typed getters
	 * below all follow this oldest-first rule.
	 */
	public static MainActivity getMainActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			// instanceof is false for a null entry and true for subclasses, so no separate null
			// check is needed.
			if (activity instanceof MainActivity) return (MainActivity) activity;
		}
		return null;
	}

	public static InfoShowActivity getInfoShowActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof InfoShowActivity) return (InfoShowActivity) activity;
		}
		return null;
	}

	public static InfoDisplayActivity getInfoDisplayActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof InfoDisplayActivity) return (InfoDisplayActivity) activity;
		}
		return null;
	}

	public static MyUploadedActivity getMyUploadedActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof MyUploadedActivity) return (MyUploadedActivity) activity;
		}
		return null;
	}

	public static HistoryActivity getHistoryActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof HistoryActivity) return (HistoryActivity) activity;
		}
		return null;
	}

	public static StoreActivity getStoreActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof StoreActivity) return (StoreActivity) activity;
		}
		return null;
	}

	public static LibDetailsActivity getLibDetailsActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof LibDetailsActivity) return (LibDetailsActivity) activity;
		}
		return null;
	}

	public static VideoDetailsActivity getVideoDetailsActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof VideoDetailsActivity) return (VideoDetailsActivity) activity;
		}
		return null;
	}

	public static ChatActivity getChatActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof ChatActivity) return (ChatActivity) activity;
		}
		return null;
	}

	public static XiaoYouActivity getXiaoYouActivity() {
		if (activities == null) return null;
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activitys activity = (Activitys) iterator.next();
			if (activity instanceof XiaoYouActivity) return (XiaoYouActivity) activity;
		}
		return null;
	}

	public static void finishXiaoYouActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof XiaoYouActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishChatActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof ChatActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishDisplayActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof DisplayActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishUploadResActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof UploadResActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishMyUploadedActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof MyUploadedActivity) {
				activity.finish();
				return;
			}
		}
	}

	public static void finishPhotoShopActivity() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			if (activity != null && activity instanceof PhotoShopActivity) {
				activity.finish();
				return;
			}
		}
	}

	// 关闭除首页外的所有页面
	public static void finishAllExceptIndex() {
		if (activities == null) return;
		for (int i = activities.size() - 1; i > -1; --i) {
			Activitys activity = (Activitys) activities.get(i);
			// Index pages and null entries are kept. Trace for [Index, A, B]: at i=2, B is removed
			// and i is reset to 2, which the decrement makes 1; A is then removed and i ends at 0;
			// Index is kept and the loop stops at -1.
			if (activity != null && !(activity instanceof IndexActivity)) {
				// Removal happens before finish, so the later removeActivity call from the page's
				// onDestroy finds nothing left to remove.
				activities.remove(activity);
				activity.finish();
				// restart from the new last element after the decrement
				i = activities.size();
				System.out.println();
			}
		}
	}
}
