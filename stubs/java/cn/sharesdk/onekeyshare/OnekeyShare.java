// Stand-in for the share service's one-key share UI: lists the platforms in a dialog; a pick completes the share and calls back.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity.OnShareButtonClickListener;
import cn.sharesdk.onekeyshare.theme.skyblue.PlatformListPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
	private static final String[] PLATFORMS = { "SinaWeibo", "TencentWeibo", "QZone", "Wechat", "WechatMoments", "QQ",
			"Facebook", "ShortMessage", "Line" };
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final List<String> hidden = new ArrayList<String>();
	private List disabled = Collections.EMPTY_LIST;
	private PlatformActionListener callback;
	private OnShareButtonClickListener buttonListener;

	public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
	public void setSilent(boolean silent) { params.put("silent", silent); }
	public void addHiddenPlatform(String platform) { hidden.add(platform); }
	public void setShareFromQQAuthSupport(boolean support) { params.put("qqAuth", support); }
	public void setDisabledPlatforms(List platforms) { disabled = platforms; }
	public void setOnShareButtonClickListener(OnShareButtonClickListener listener) { buttonListener = listener; }
	/**
	 * The icon argument is dropped here, while the library's one-key share shows it in the share
	 * notification.
	 */
	public void setNotification(int icon, String title) { params.put("notification", title); }
	public void setTitle(String title) { params.put("title", title); }
	public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
	public void setText(String text) { params.put("text", text); }
	public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
	public void setUrl(String url) { params.put("url", url); }
	public void setComment(String comment) { params.put("comment", comment); }
	public void setSite(String site) { params.put("site", site); }
	public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
	public void setVenueName(String venueName) { params.put("venueName", venueName); }
	public void setVenueDescription(String description) { params.put("venueDescription", description); }
	public void setInstallUrl(String installUrl) { params.put("installUrl", installUrl); }
	public void setExecuteUrl(String executeUrl) { params.put("executeUrl", executeUrl); }
	public void setCallback(PlatformActionListener callback) { this.callback = callback; }

	public HashMap<String, Object> getParams() {
		return params;
	}

	/** Shows the platforms that are not hidden; picking one shares to it. */
	public void show(Context context) {
		final List<String> names = new ArrayList<String>();
		for (String name : PLATFORMS) {
			if (!hidden.contains(name)) names.add(name);
		}
		PlatformListPage.setShown(true);
		// A plain list dialog is shown here, unlike the library's grid of platform icons.
		new AlertDialog.Builder(context).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(ShareSDK.getPlatform(names.get(which)));
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				PlatformListPage.setShown(false);
			}
		}).show();
	}

	/** Shares to one platform: the button listener sees it first, a disabled platform is left to it. */
	public void share(Platform platform) {
		if (buttonListener != null) {
			List<Object> checked = new ArrayList<Object>();
			checked.add(platform);
			// The view argument is always null here, where the library passes the clicked button.
			buttonListener.onClick(null, checked);
		}
		if (disabled.contains(platform.getClass().getName())) return;
		// No request reaches any platform. The callback reports success at once with a copy of the
		// parameters, where the library reports only after the platform answers.
		if (callback != null) callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>(params));
	}
}
