/*
 * Keeps a process-wide, mutable list of promoted apps and lets callers prune it. The list starts
 * with ten fixed entries. removeAdsWithoutHostApp checks which host apps are installed and calls
 * removeAdByPackage, which drops matching entries from the shared list in place.
 */
package app.market;

import app.file.CommonUtils;

import com.plus.adx.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdRegistry {

	/**
	 * Filled by an instance initializer of an anonymous subclass; being copy-on-write, anyone
	 * iterating it sees a stable snapshot while entries are removed.
	 */
	public static List<AdItem> ads = new CopyOnWriteArrayList<AdItem>() {{
		add(new AdItem(R.string.adx_tiktok_title, R.string.adx_tiktok_dec, "adx_tiktok_logo.png", "tik.video.downloader.no.watermark.tiktok"));
		add(new AdItem(R.string.adx_facebook_title, R.string.adx_facebook_dec, "adx_fb_logo.png", "fb.facebook.video.downloader"));
		add(new AdItem(R.string.adx_instagram_title, R.string.adx_instagram_dec, "adx_ins_logo.png", "ins.story.saver.instagram.save.download.video"));
		add(new AdItem(R.string.adx_hotbrowser_title, R.string.adx_hotbrowser_dec, "adx_hotbrowser_logo.png", "phx.hot.browser"));
		add(new AdItem(R.string.adx_hotdownloader_title, R.string.adx_hotdownloader_dec, "adx_hotdownloader_logo.png", "phx.hot.video.downloader"));
		add(new AdItem(R.string.adx_starmaker_title, R.string.adx_starmaker_dec, "adx_starmaker_icon.png","com.starmakerinteractive.starmaker.downloader"));
		add(new AdItem(R.string.adx_sumle_title, R.string.adx_sumle_dec, "adx_sumle_icon.png", "smule.downloader.sing.downloader.forsmule"));
		add(new AdItem(R.string.adx_wesing_title, R.string.adx_wesing_dec, "adx_wesing_icon.png", "sing.wesing.karaoke.downloader"));
		add(new AdItem(R.string.adx_pinterest_title, R.string.adx_pinterest_dec, "adx_pin_icon.png", "pin.pinterest.video.downloader"));
		add(new AdItem(R.string.adx_ins_pro_title, R.string.adx_ins_pro_dec, "adx_ins_pro_logo.png", "big.profile.picture.instagram.downloader"));
	}};

	// Drops the downloader ads whose host app is not installed.
	public static void removeAdsWithoutHostApp() {
		try {
			// The StarMaker downloader entry stays when either of the two host packages is
			// present.
			if (!CommonUtils.isAppInstalled("com.starmakerinteractive.starmaker")
				&& !CommonUtils.isAppInstalled("com.starmakerinteractive.thevoice")) {
				removeAdByPackage("com.starmakerinteractive.starmaker.downloader");
			}
			if (!CommonUtils.isAppInstalled("com.smule.singandroid")) {
				removeAdByPackage("smule.downloader.sing.downloader.forsmule");
			}
			if (!CommonUtils.isAppInstalled("com.tencent.wesing")) {
				removeAdByPackage("sing.wesing.karaoke.downloader");
			}
		} catch (Exception e) {
			// An exception from any check skips the checks after it, so those ads stay in the
			// list.
			e.printStackTrace();
		}
	}

	public static void removeAdByPackage(String packageName) {
		// Iteration walks a snapshot, so removing inside the loop does not throw; every entry with
		// an equal package name is removed.
		for (AdItem ad: ads) {
			if (ad.packageName.equals(packageName)) {
				ads.remove(ad);
			}
		}
	}
}
