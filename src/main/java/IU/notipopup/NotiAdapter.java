package IU.notipopup;

import IU.Layer.Page;

import android.app.Activity;

/** Fetches the notices from the server and shows one over the page. */
public class NotiAdapter {
	private final Activity activity;
	private final Page page;
	private boolean is_popup_on;
	private boolean is_visit_interaction;

	public NotiAdapter(Activity activity, Page page) {
		this.activity = activity;
		this.page = page;
	}

	public void noti_Call() {
	}

	public void ShowAdPopup() {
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
