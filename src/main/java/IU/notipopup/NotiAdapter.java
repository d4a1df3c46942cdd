/*
 * noti_Call fetches the notice file on a background thread, keeps the lines that contain "|" as
 * text and link, and appends them on the UI thread. ShowAdPopup takes the notices in turn with the
 * next counter and disables touch on the page on screen. It then opens either the event popup or
 * an alert whose Confirm opens the web view and whose Cancel restores touch. It resets the two
 * flags, which others read and set through the accessors.
 */
package IU.notipopup;

import BMA_CO.Layer.CustomWebView;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Interface.Popup;
import IU.Layer.Page;
import IU.Util.IU_Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

/**
 * The notices from the server (notice_kor.txt or notice_eng.txt, a "text|link" line each). One shows
 * over the page when it is due: its link opens the web view, or the link "event" the event popup.
 */
public class NotiAdapter {
	private final Activity activity;
	private final Page page;
	private final List<String[]> notices = new ArrayList<String[]>();
	private int next;
	private boolean is_popup_on;
	private boolean is_visit_interaction;

	public NotiAdapter(Activity activity, Page page) {
		this.activity = activity;
		this.page = page;
	}

	public void noti_Call() {
		new Thread() {
			public void run() {
				String text = IU_Tools.getinstance().readServer(NotiPopupdata.is_KOR ? "notice_kor.txt" : "notice_eng.txt");
				// readServer gives null on any read failure; the list stays empty and ShowAdPopup
				// does nothing.
				if (text == null) {
					return;
				}
				final List<String[]> read = new ArrayList<String[]>();
				for (String line : text.split("\n")) {
					if (line.contains("|")) {
						// The split limit of 2 keeps a link that contains "|" whole: "Hello|event"
						// gives ["Hello", "event"]; trim also drops a trailing "\r".
						read.add(line.trim().split("\\|", 2));
					}
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Appended on the UI thread, where ShowAdPopup reads the list; each
						// noti_Call appends again, so a second call repeats the notices.
						notices.addAll(read);
					}
				});
			}
		}.start();
	}

	/** Shows the next notice, once per time it is due; none while a movie plays. */
	public void ShowAdPopup() {
		if (notices.isEmpty() || BmaManager.getInstance().isNotiPopupHeld()) {
			return;
		}
		is_popup_on = false;
		is_visit_interaction = false;
		// Takes the notices in turn: with three notices, successive calls show 0, 1, 2, then 0
		// again.
		final String[] notice = notices.get(next++ % notices.size());
		// Prefers the manager's current page, so touch is disabled on what is on screen.
		final Page shown = BmaManager.getInstance().currentPage != null ? BmaManager.getInstance().currentPage : page;
		shown.setTouchDisable();
		if (notice[1].equals("event")) {
			new Popup(shown).createEventPopup();
			return;
		}
		new AlertDialog.Builder(activity).setMessage(notice[0])
				.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The URL is set before the message, so the web view created by the
						// handler finds it.
						CustomWebView.url = notice[1];
						BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_CREATE_WEBVIEW);
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						shown.setTouchEnable();
					}
				}).setCancelable(false).show();
	}

	public boolean isIs_popup_on() {
		return is_popup_on;
	}

	public void setIs_popup_on(boolean on) {
		is_popup_on = on;
	}

	public boolean isIs_visit_interaction() {
		return is_visit_interaction;
	}

	public void setIs_visit_interaction(boolean visit) {
		is_visit_interaction = visit;
	}
}
