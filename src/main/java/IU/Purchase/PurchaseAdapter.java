package IU.Purchase;

import IU.Utill_interface.PurchaseListener;

import Network_bma.PriceDataCallBack;

import android.app.Activity;

/** The app's side of the store: set-up, prices, purchases and restore. */
public class PurchaseAdapter {
	private static final PurchaseAdapter instance = new PurchaseAdapter();
	/** The store: 1000 market, 2000 Samsung, 3000 Amazon. */
	public static int Option = 1000;
	private Google_InApp inApp;
	private PurchaseListener listener;

	public static PurchaseAdapter getinstance() {
		return instance;
	}

	/** Sets up the store; when startCall is set, the listener is told once it is ready. */
	public void setBillingAdapter(Activity activity, PurchaseListener listener, boolean startCall, int option) {
		Option = option;
		this.listener = listener;
		inApp = new Google_InApp(activity);
		if (startCall) {
			listener.StartCall();
		}
	}

	public Google_InApp get_Google_InApp() {
		return inApp;
	}

	public void setM_purchase_updata(PurchaseListener listener) {
		this.listener = listener;
	}

	public void setPrice(PriceDataCallBack callBack) {
	}

	public void sendBilling_id(String marketId) {
	}

	public void ReStore() {
	}
}
