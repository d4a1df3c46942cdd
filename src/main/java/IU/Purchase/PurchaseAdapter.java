package IU.Purchase;

import BMA_CO.Util.BmaPageOption;

import IU.Util.IU_Tools;
import IU.Utill_interface.PurchaseListener;

import Network_bma.PriceDataCallBack;
import Network_bma.inapp_sale_info;

import android.app.Activity;

import billing.db.DbAdapter;

import taltemex.cont.dibo_eng.ContainerActivity;

/** The app's side of the store: set-up, prices and sale info, purchases and restore. */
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

	/**
	 * Fetches the sale info from the server; the callback gets it, or null when it can't be had.
	 * The container, which only goes on to the notices, is told through its SELET_NOTIY message.
	 */
	public void setPrice(final PriceDataCallBack callBack) {
		final ContainerActivity activity = BmaPageOption.getinstance().shareActivity;
		new Thread() {
			public void run() {
				String text = IU_Tools.getinstance().readServer("sale_info.txt");
				final inapp_sale_info info = text == null ? null : new inapp_sale_info();
				if (callBack == activity) {
					activity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_NOTIY);
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						callBack.priceData(info);
					}
				});
			}
		}.start();
	}

	public void sendBilling_id(String marketId) {
		if (inApp.purchase(marketId)) {
			bought(marketId);
		}
	}

	/** Records what the account bought before, then closes the loading dialog. */
	public void ReStore() {
		for (String marketId : inApp.restore()) {
			bought(marketId);
		}
		BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG_DISMISS);
	}

	private void bought(String marketId) {
		DbAdapter.getInstance().update_Buy(marketId);
		listener.UpdataPurchase(marketId);
	}
}
