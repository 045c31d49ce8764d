// Stand-in for the share service's bundled share UI: tells whether the platform list is showing.
package cn.sharesdk.onekeyshare.theme.skyblue;

public class PlatformListPage {
	private static boolean shown;

	public static boolean isShown() {
		return shown;
	}

	public static void setShown(boolean isShown) {
		shown = isShown;
	}
}
