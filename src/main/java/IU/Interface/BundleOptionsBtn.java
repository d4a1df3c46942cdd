/*
 * Keeps the BundleButtonInfo list of the current tab and rebuilds a MiniMenu of their icons on the
 * scene after each state change. A download runs on its own thread and writes to a ".part" file
 * that is renamed into place. Back on the UI thread it leaves the downloads list and sets the icon
 * state. While allDownload is on, a success moves to the next TO_DOWNLOAD bundle. The downloads
 * list is read by show, which reuses its entries on tab changes, and by the cancel method, which
 * flags them so their threads stop.
 */
package IU.Interface;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Layer.Scene;
import IU.Util.IU_Tools;
import IU.Util.Setting;

import android.content.ContentValues;
import android.content.Intent;

import billing.db.DbAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import taltemex.cont.dibo_eng.ContainerActivity;

import org.cocos2d.menus.CCMenuItemImage;

/**
 * The bundle icons of the scene's tab. A tap opens the buy popup (not bought), downloads the bundle
 * from the server into the content path (bought or free), opens it (on the device), or in delete
 * mode removes its file.
 */
public class BundleOptionsBtn extends Interface {
	/**
	 * An icon's menu tag is its index in this list, and bundleCallback reads it back.
	 */
	public ArrayList<BundleButtonInfo> Bundle_icon_list = new ArrayList<BundleButtonInfo>();
	private final Scene scene;
	private OptionButton optionButton;
	/**
	 * Bundles with a download in progress, possibly from another tab.
	 */
	private final List<BundleButtonInfo> downloads = new ArrayList<BundleButtonInfo>();
	/**
	 * True during an AllDownload run; any failed or single download clears it.
	 */
	private boolean allDownload;

	public BundleOptionsBtn(Scene scene, int startIndex) {
		this.scene = scene;
		// Opens on the tab numbered by currentSceneIndex, which show then stores as
		// currentPageIndex.
		show(BmaManager.currentSceneIndex);
	}

	public void setOptionButton(OptionButton optionButton) {
		this.optionButton = optionButton;
	}

	/** Shows the bundles of tab, from its start index to the next tab's. */
	public void CreateBundleButton(int tab) {
		show(tab);
	}

	private void show(int tab) {
		BmaManager.currentPageIndex = tab;
		List<ContentValues> all = DbAdapter.getInstance().GetBundle_list();
		// A tab covers the bundles from its start index up to the next tab's start index, or to
		// the end for the last tab; e.g. starts 0, 4, 9 with 12 bundles give tab 1 indexes 4 to 8
		// and tab 2 indexes 9 to 11.
		int from = Setting.getInstance().tapLoadlist.get(tab).getStart_index();
		int to = tab + 1 < Setting.getInstance().tapLoadlist.size()
				? Setting.getInstance().tapLoadlist.get(tab + 1).getStart_index() : all.size();
		// The list is rebuilt here, so tags from an older menu no longer match it.
		Bundle_icon_list.clear();
		for (ContentValues v : all.subList(from, to)) {
			Bundle_icon_list.add(find(v.getAsString("id"), v));
		}
		BundlerIconUpdata();
	}

	/** A bundle that is downloading keeps its icon across tabs. */
	private BundleButtonInfo find(String id, ContentValues v) {
		for (BundleButtonInfo b : downloads) {
			// Returns the very object the download thread updates, so its DOWNLOADING state and
			// later result show on this tab.
			if (b.id().equals(id)) {
				return b;
			}
		}
		return new BundleButtonInfo(v);
	}

	/** Makes the icons again from the purchases and the files on the device. */
	public void BundlerIconUpdata() {
		if (menu != null) {
			// The old menu is removed first so that icon sets do not pile up.
			scene.removeChild(menu, true);
		}
		menu = new MiniMenu();
		DbAdapter db = DbAdapter.getInstance();
		boolean deleteMode = optionButton != null && optionButton.isDeleteState();
		for (int i = 0; i < Bundle_icon_list.size(); i++) {
			BundleButtonInfo b = Bundle_icon_list.get(i);
			// A bundle counts as bought when its price is "0", its market id was bought, or
			// GetPackage_state is false for its part.
			boolean bought = "0".equals(b.data.getAsString("price")) || db.GetBundle_buy_check(b.data.getAsString("market_id"))
					|| !db.GetPackage_state(b.data.getAsInteger("part"));
			CCMenuItemImage item = b.refresh(bought, deleteMode, this);
			// Icons go down a column at x 1180, 130 apart from y 600: index 0 at 600, 1 at 470, 2
			// at 340.
			item.setPosition(1180, 600 - 130 * i);
			menu.addChild(item, 0, i);
		}
		scene.addChild(menu, 2);
		if (optionButton != null) {
			optionButton.buttonVisible();
		}
	}

	public void bundleCallback(Object sender) {
		BundleButtonInfo b = Bundle_icon_list.get(((CCMenuItemImage) sender).getTag());
		if (optionButton != null && optionButton.isDeleteState()) {
			if (b.state == BundleButtonInfo.ON_DEVICE) {
				// In delete mode only an icon on the device reacts; other taps do nothing.
				b.file().delete();
				BundlerIconUpdata();
			}
		} else if (b.state == BundleButtonInfo.LOCKED) {
			// Touch is disabled only when online, but the popup is shown either way.
			if (IU_Tools.getinstance().networkConnect()) {
				scene.setTouchDisable();
			}
			new Popup(scene).PopupShow(b.data.getAsString("market_id"), b.data.getAsInteger("part"),
					b.data.getAsString("season"), b.data.getAsString("full"));
		} else if (b.state == BundleButtonInfo.TO_DOWNLOAD) {
			download(b);
		} else if (b.state == BundleButtonInfo.ON_DEVICE) {
			open(b);
		}
	}

	private void open(BundleButtonInfo b) {
		ContainerActivity activity = BmaPageOption.getinstance().shareActivity;
		String kind = b.data.getAsString("kind");
		// "movie" plays the file through the container's movie overlay; any other kind is taken as
		// an activity class in the app package, e.g. kind "X" starts <package>.X.
		if (kind.equals("movie")) {
			activity.MoviePath = b.file().getPath();
			activity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_MOVIEW);
		} else {
			Intent i = new Intent().setClassName(activity, activity.getPackageName() + "." + kind);
			i.putExtra("bundlename", b.file().getPath());
			i.putExtra("MAIN_INDEX", BmaManager.currentMainIndex);
			i.putExtra("SENE_INDEX", BmaManager.currentSceneIndex);
			i.putExtra("CURRENTPAGE", BmaManager.currentPageIndex);
			i.putExtra("PART_INDEX", BmaManager.currentPartIndex);
			activity.startActivity(i);
		}
	}

	/** Downloads every bundle of the tab that may be and is not on the device, one after another. */
	public void AllDownload() {
		allDownload = true;
		nextOfAll();
	}

	private void nextOfAll() {
		// Takes the first bundle still TO_DOWNLOAD; once none is left the run ends and the icons
		// are redrawn.
		for (BundleButtonInfo b : Bundle_icon_list) {
			if (b.state == BundleButtonInfo.TO_DOWNLOAD) {
				download(b);
				return;
			}
		}
		allDownload = false;
		BundlerIconUpdata();
	}

	private void download(final BundleButtonInfo b) {
		// Offline, nothing changes and no state is set.
		if (!IU_Tools.getinstance().networkConnect()) {
			return;
		}
		// State and list entry are set before the thread starts, so the icon shows DOWNLOADING at
		// once and find keeps it across tab changes.
		b.state = BundleButtonInfo.DOWNLOADING;
		b.cancelled = false;
		downloads.add(b);
		BundlerIconUpdata();
		new Thread() {
			public void run() {
				final boolean done = fetch(b);
				BmaPageOption.getinstance().shareActivity.runOnUiThread(new Runnable() {
					public void run() {
						// For a cancelled download the entry is already gone and fetch has
						// returned false, so the state goes back to TO_DOWNLOAD.
						downloads.remove(b);
						b.state = done ? BundleButtonInfo.ON_DEVICE : BundleButtonInfo.TO_DOWNLOAD;
						// Only a success inside an AllDownload run goes on; anything else ends the
						// run and redraws.
						if (allDownload && done) {
							nextOfAll();
						} else {
							allDownload = false;
							BundlerIconUpdata();
						}
					}
				});
			}
		}.start();
	}

	/** Copies the bundle's file from the server; a cancelled or failed copy leaves no file. */
	private boolean fetch(BundleButtonInfo b) {
		// Copying to a ".part" file beside the target means the real name exists only after a
		// complete copy.
		File part = new File(b.file().getPath() + ".part");
		part.getParentFile().mkdirs();
		try {
			// The URL is the "server" setting with the file name appended, with no separator
			// added.
			HttpURLConnection c = (HttpURLConnection) new URL(Setting.getInstance().get("server") + b.data.getAsString("file")).openConnection();
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					// The flag is checked once per 8 KB block; the throw reaches the catch below,
					// which deletes the part file.
					if (b.cancelled) {
						throw new InterruptedException();
					}
					out.write(buf, 0, n);
				}
			}
			return part.renameTo(b.file());
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}

	public boolean Is_Downloading() {
		return !downloads.isEmpty();
	}

	public boolean AllDownloadState() {
		return allDownload;
	}

	/** Stops every download without asking. */
	public void noDialogAllDownloadCancel(Object unused) {
		allDownload = false;
		// Threads already running stop at their next block; their UI callbacks then find
		// allDownload false and redraw.
		for (BundleButtonInfo b : downloads) {
			b.cancelled = true;
			b.state = BundleButtonInfo.TO_DOWNLOAD;
		}
		downloads.clear();
	}

	public void Clean() {
		noDialogAllDownloadCancel(null);
		if (menu != null) {
			scene.removeChild(menu, true);
		}
	}
}
