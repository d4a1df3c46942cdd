/*
 * Builds and tears down the in-app purchase, restore and event popups drawn on a page layer, and
 * drives the purchase flow behind their buttons. A priced buy popup starts in PopupShow, which
 * checks the network, keeps the part, season and full product IDs and passes this object to
 * PurchaseAdapter.setPrice; priceData then calls the nine-argument createBuyPopup, which adds
 * backgrounds at z 10 and a menu, price labels, discount labels and artwork at z 11. A buy button
 * copies its product ID into marketId and, on the UI thread, goes through addKidsLock to
 * kidsLockMessge, which sends the billing request with this object registered for the result.
 * UpdataPurchase and the x button both end in xCallback, which removes the nodes, clears the IDs
 * and resets the popup, is_buy and isEventPopupOpen fields kept on BmaManager.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Layer.CCKidsLock;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.SoundManager;

import IU.Layer.Page;
import IU.Layer.Scene;
import IU.Purchase.PurchaseAdapter;
import IU.Util.IU_Tools;
import IU.Util.Setting;
import IU.Utill_interface.PurchaseListener;

import Network_bma.PriceDataCallBack;
import Network_bma.inapp_sale_info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import billing.db.DbAdapter;

import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class Popup extends Interface implements PurchaseListener,
		CCKidsLock.KidsLockListener, PriceDataCallBack {

	/**
	 * Vertical offset added to the point computed under each buy button to place its price label;
	 * for a button at y 300 with height 100 the label sits at 300 - 100 + 135 = 335.
	 */
	private static final int popupLabel_Y = 135;

	/**
	 * Layer that receives every node this popup adds and from which xCallback removes them; its
	 * touch is re-enabled when the popup closes.
	 */
	Page pagelayer;

	CCSprite bgLeft;
	CCSprite bgRight;
	CCSprite title;
	CCSprite priceimg;

	CCSprite action_1;
	CCSprite action_2;
	CCSprite action_3;

	CCSprite partTitle;
	CCSprite bundlrCount;
	CCSprite partScope_1;

	CCSprite seasonprice;
	CCSprite seasonScope_1;
	CCSprite seasonTitle;

	CCSprite fullScope_1;
	CCSprite imgArrow;
	CCSprite full_imgArrow;

	/**
	 * Price, shadow and total labels built only by the nine-argument createBuyPopup; each stays
	 * null when its section is not shown, and the null checks when adding and removing rely on
	 * that.
	 */
	CCLabel season_P_label = null;
	CCLabel part_P_label = null;
	CCLabel part_SP_label = null;

	CCLabel Full_TotalP = null;
	CCLabel Season_TotalP = null;

	/**
	 * Discount-percentage labels for the full and season offers, placed near the matching arrow
	 * image or at a fallback offset.
	 */
	CCLabel Lb_Sale = null;
	CCLabel SLb_Sale = null;

	/**
	 * Thin colored bars attached as children of Full_TotalP and Season_TotalP to strike through
	 * the pre-discount totals.
	 */
	CCColorLayer LineLabel = null;

	CCColorLayer SeasonLineLabel = null;

	/**
	 * Set to true by each builder and by PopupShow, and back to false by xCallback and by
	 * UpdataPurchase when the page is a Scene.
	 */
	boolean isBuyMode;

	/**
	 * Product ID that kidsLockMessge sends to billing; it is copied from one of the three IDs
	 * below by whichever buy callback fired last.
	 */
	String marketId;

	/**
	 * Product IDs for the part, season and full offers, stored by PopupShow or a createBuyPopup
	 * overload, read by priceData and the buy callbacks, and reset to empty strings by xCallback.
	 */
	String partMarketID;
	String seasonMarketID;
	String fullMarketID;

	CCLabel season_sdP_label = null;
	CCLabel full_P_label = null;
	CCLabel full_sdP_label = null;
	/**
	 * Part button image index saved by PopupShow so priceData can pass it on to createBuyPopup;
	 * reset to 0 on close.
	 */
	int partindex;

	CCKidsLock kidsLock;

	/**
	 * Only stores the layer; nothing is drawn until one of the create methods runs.
	 */
	public Popup(Page pageLayer) {
		pagelayer = pageLayer;
	}

	public void createRestorePopup() {
		// BmaManager.dialog acts as a guard: it holds the builder from the moment the dialog is
		// built until a button or the back key clears it, so a second call while the dialog is up
		// does nothing.
		if (BmaManager.getInstance().is_Null(BmaManager.getInstance().dialog)) {
			// AlertDialog has to be built and shown on the Android UI thread, so the whole
			// construction is posted there with runOnUiThread.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					BmaManager.getInstance().dialog = dialog;
					dialog.setTitle(R.string.restore_title);
					// Not cancelable, so the back key does not close it by itself; the key
					// listener below handles that key instead.
					dialog.setCancelable(false);
					dialog.setMessage(R.string.restore_Userinfo);
					dialog.setNegativeButton(R.string.RESTORE_CANCEL, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							xCallback();
							BmaManager.getInstance().dialog = null;
						}
					});
					dialog.setPositiveButton(R.string.RESTORE_BTN, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							restoreCallback();
							BmaManager.getInstance().dialog = null;
						}
					});
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						// Back dismisses the dialog through the stored DialogInterface and clears
						// both BmaManager fields before closing the popup, so the guard at the top
						// lets a new dialog open later. Returning false leaves every key, back
						// included, unconsumed.
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							switch (keyCode) {
								case KeyEvent.KEYCODE_BACK: {
									BmaManager.getInstance().dialoginterface.dismiss();
									BmaManager.getInstance().dialoginterface = null;
									BmaManager.getInstance().dialog = null;
									xCallback();
								}
									break;
								default:
									break;
							}

							return false;
						}
					});
					// show() returns the live dialog, which is kept so the back-key handler can
					// dismiss it.
					BmaManager.getInstance().dialoginterface = dialog.show();
				}
			});
		}
	}

	/**
	 * Simpler buy popup with only an x button and, when the package state for the current page is
	 * true, a part button; no price text is drawn. Backgrounds are indexed by currentPartIndex -
	 * 1, so part 1 reads element 0, and the menu is added straight away with no hidden building
	 * phase.
	 */
	public void createBuyPopup() {
		isBuyMode = true;

		String buyPopupDirPath = Setting.getInstance().buyPopupDirPath;
		String bgLeftName = Setting.getInstance().PopBG_left[BmaManager.currentPartIndex - 1];
		String bgRightName = Setting.getInstance().PopBG_right[BmaManager.currentPartIndex - 1];

		// Both halves are placed at the window height, the left one at x 0 and the right one at x
		// 640.
		bgLeft = BMAImgClass.ImgLoad_Anchor_Start(bgLeftName, 0,
				CCDirector.sharedDirector().winSize().height);
		bgRight = BMAImgClass.ImgLoad_Anchor_Start(
				bgRightName,
				640.0F,
				CCDirector.sharedDirector().winSize().height);

		pagelayer.addChild(bgLeft, 10);
		pagelayer.addChild(bgRight, 10);

		menu = new MiniMenu();
		menu.setAnchorPoint(0, 1);
		menu.setPosition(0, 0);

		// x button
		String btnNormal = Setting.getInstance().getPopupBtnImagePath("x_normal");
		String btnPush = Setting.getInstance().getPopupBtnImagePath("x_push");

		// Every popup variant gets this x button, registered with callFunction under the name
		// popup_xCallback.
		CCMenuItemImage xBtn = BMAImgClass.itemLoad(btnNormal, btnPush,
				callFunction, "popup_xCallback");
		menu.addChild(xBtn);

		// Part button
		DbAdapter db = DbAdapter.getInstance();
		if (db.GetPackage_state(BmaManager.currentPageIndex) == true) {
			btnNormal = Setting.getInstance().getPartBuyBtnNormal(
					BmaManager.currentPageIndex);
			btnPush = Setting.getInstance().getPartBuyBtnPush(
					BmaManager.currentPageIndex);

			CCMenuItemImage partBuyBtn = BMAImgClass.itemLoad(btnNormal, btnPush, callFunction, "popup_partBuyCallback");

			menu.addChild(partBuyBtn);
		}
		pagelayer.addChild(menu, 11);

		// Registers this popup on BmaManager; xCallback sets the field back to null.
		BmaManager.getInstance().popup = this;

	}

	/**
	 * Entry point for a priced buy popup; nothing is drawn here. With no network the call does
	 * nothing at all, not even the sound; otherwise the IDs and button index are kept for
	 * priceData, which builds the popup once prices arrive.
	 */
	public void PopupShow(String partID, int partBuyBtnIndex, String seasonID,
			String fullID) {
		///////////팝업열기전 네트워크체크//////////////
		if (IU_Tools.getinstance().networkConnect()) {
			SoundManager.getinstance().button_play(Setting.getInstance().EffectSound_PopupOn);

			isBuyMode = true;

			partMarketID = partID;
			seasonMarketID = seasonID;
			fullMarketID = fullID;
			partindex = partBuyBtnIndex;

			PurchaseAdapter.getinstance().setPrice(this);
		}
	}

	/**
	 * Four-argument variant that draws images and buttons but no price text, using the first
	 * background pair. The menu and backgrounds stay hidden while children are added and are shown
	 * together at the end.
	 */
	public void createBuyPopup(String partID, int partBuyBtnIndex,
			String seasonID, String fullID) {
		isBuyMode = true;
		partMarketID = partID;
		seasonMarketID = seasonID;
		fullMarketID = fullID;

		String dirPath = Setting.getInstance().buyPopupDirPath;
		String bgLeftName = dirPath + Setting.getInstance().PopBG_left[0];
		String bgRightName = dirPath + Setting.getInstance().PopBG_right[0];

		bgLeft = BMAImgClass.ImgLoad_Anchor_Start(bgLeftName, 0,
				CCDirector.sharedDirector().winSize().height);
		bgRight = BMAImgClass.ImgLoad_Anchor_Start(
				bgRightName,
				640.0F,
				CCDirector.sharedDirector().winSize().height);

		pagelayer.addChild(bgLeft, 10);
		pagelayer.addChild(bgRight, 10);

		menu = new MiniMenu();
		menu.setAnchorPoint(0, 1);
		menu.setPosition(0, 0);

		pagelayer.addChild(menu, 11);

		// Hidden until every section has been added; the same three nodes are made visible again
		// near the end of the method.
		menu.setVisible(false);
		bgLeft.setVisible(false);
		bgRight.setVisible(false);

		// x button
		String btnNormal = Setting.getInstance().getPopupBtnImagePath("x_normal");
		String btnPush = Setting.getInstance().getPopupBtnImagePath("x_push");

		CCMenuItemImage xBtn = BMAImgClass.itemLoad(btnNormal, btnPush,
				callFunction, "popup_xCallback");
		menu.addChild(xBtn);

		// Part button
		DbAdapter db = DbAdapter.getInstance();

		// Part section: shown only when enabled in Setting and GetBundle_buy_check reports partID
		// as not bought.
		if (Setting.getInstance().is_Part_PopupVisible) {
			if (!db.GetBundle_buy_check(partID)) {
				btnNormal = Setting.getInstance().getPartBuyBtnNormal(partBuyBtnIndex);
				btnPush = Setting.getInstance().getPartBuyBtnPush(partBuyBtnIndex);

				CCMenuItemImage partBuyBtn = BMAImgClass.itemLoad(btnNormal,
						btnPush, callFunction, "popup_partBuyCallback");

				menu.addChild(partBuyBtn);

				// Part artwork is loaded only when its array is non-empty and passes the length
				// check; partTitle is read one element past currentPageIndex.
				if (Setting.getInstance().PopupScope.length != 0
						&& Setting.getInstance().PopupScope.length >= BmaManager.currentPartIndex)
					partScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().PopupScope[BmaManager.currentPageIndex]);

				if (Setting.getInstance().PopupBundlerCount.length != 0
						&& Setting.getInstance().PopupBundlerCount.length >= BmaManager.currentPartIndex)
					bundlrCount = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().PopupBundlerCount[BmaManager.currentPageIndex]);

				if (Setting.getInstance().partTitle.length != 0
						&& Setting.getInstance().partTitle.length > BmaManager.currentPartIndex)//////////타이틀 +1
					partTitle = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().partTitle[BmaManager.currentPageIndex + 1]);

			}
		}
		// Season button
		if (Setting.getInstance().is_Season_PopupVisible) {
			// Season section: shown when the value from Get_Buy_season_count for seasonID is
			// greater than the per-scene threshold in beLeftCountToHideSeasonBtn and the ID is not
			// "none" in any letter case. With a threshold of 0, a value of 1 shows the button and
			// 0 hides it.
			if (db.Get_Buy_season_count(seasonID) > Setting.getInstance().beLeftCountToHideSeasonBtn[BmaManager.currentSceneIndex]
					&& !seasonID.equalsIgnoreCase("none")) {
				btnNormal = Setting.getInstance().getSeasonBuyBtnNormal(seasonID);
				btnPush = Setting.getInstance().getSeasonBuyBtnPush(seasonID);

				CCMenuItemImage seasonBuyBtn = BMAImgClass.itemLoad(btnNormal,
						btnPush, callFunction, "popup_seasonBuyCallback");

				menu.addChild(seasonBuyBtn);

				if (Setting.getInstance().PopupSeasonPrice.length != 0
						&& Setting.getInstance().PopupSeasonPrice.length >= BmaManager.currentSceneIndex)
					seasonprice = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().PopupSeasonPrice[BmaManager.currentSceneIndex]);

				if (Setting.getInstance().PopupSeasonScope.length != 0
						&& Setting.getInstance().PopupSeasonScope.length >= BmaManager.currentSceneIndex)
					seasonScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().PopupSeasonScope[BmaManager.currentSceneIndex]);

				if (Setting.getInstance().seasonPupupTitle.length != 0
						&& Setting.getInstance().seasonPupupTitle.length >= BmaManager.currentSceneIndex)
					seasonTitle = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().seasonPupupTitle[BmaManager.currentSceneIndex]);

				if (Setting.getInstance().popupArrow.length() != 0)
					imgArrow = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().popupArrow);

			}
		}
		// All button
		if (Setting.getInstance().is_Full_PopupVisible) {
			// Same rule for the full offer, with the threshold taken from beLeftCountToHideFullBtn
			// by currentMainIndex instead of the scene index.
			if (db.Get_Buy_full_count(fullID) > Setting.getInstance().beLeftCountToHideFullBtn[BmaManager.currentMainIndex]
					&& !fullID.equalsIgnoreCase("none")) {
				if (Setting.getInstance().PopupfullScope.length != 0)
					fullScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().PopupfullScope[BmaManager.currentSceneIndex]);

				btnNormal = Setting.getInstance().getFullBuyBtnNormal(fullID);
				btnPush = Setting.getInstance().getFullBuyBtnPush(fullID);

				CCMenuItemImage fullBuyBtn = BMAImgClass.itemLoad(btnNormal,
						btnPush, callFunction, "popup_fullBuyCallback");

				menu.addChild(fullBuyBtn);
			}
		}

		// Action and title art do not depend on any section, so they are added even when no buy
		// button passed its test.
		if (Setting.getInstance().PopupAction.length != 0)
			action_1 = BMAImgClass.ImgLoad(dirPath + Setting.getInstance().PopupAction[BmaManager.currentSceneIndex]);

		if (Setting.getInstance().PopupBuyTitle.length() != 0)
			title = BMAImgClass.ImgLoad(dirPath + Setting.getInstance().PopupBuyTitle);

		// Each optional sprite is added only if its load step above ran; null fields are skipped.
		if (title != null)
			pagelayer.addChild(title, 11);

		if (action_1 != null)
			pagelayer.addChild(action_1, 11);

		if (partScope_1 != null)
			pagelayer.addChild(partScope_1, 11);

		if (bundlrCount != null)
			pagelayer.addChild(bundlrCount, 11);

		if (partTitle != null)
			pagelayer.addChild(partTitle, 11);

		if (seasonprice != null)
			pagelayer.addChild(seasonprice, 11);

		if (seasonScope_1 != null)
			pagelayer.addChild(seasonScope_1, 11);

		if (seasonTitle != null)
			pagelayer.addChild(seasonTitle, 11);

		if (fullScope_1 != null)
			pagelayer.addChild(fullScope_1, 11);

		if (imgArrow != null)
			pagelayer.addChild(imgArrow, 11);

		if (full_imgArrow != null)
			pagelayer.addChild(full_imgArrow, 11);

		// Background and menu appear together once all their children exist.
		menu.setVisible(true);
		bgLeft.setVisible(true);
		bgRight.setVisible(true);

		BmaManager.getInstance().popup = this;
	}

	/**
	 * Full buy popup with store prices; priceData calls it. The price strings arrive formatted for
	 * display, and the season and full sections also parse them back to numbers to print a
	 * discount percentage. Each price gets a hidden, larger shadow copy and a struck-through total
	 * above it.
	 */
	public void createBuyPopup(String partID, int partBuyBtnIndex,
			String seasonID, String fullID, String PartPrice,
			String seasonPrice, String fullprice, String SeasonTotal,
			String Total) {
		isBuyMode = true;
		partMarketID = partID;
		seasonMarketID = seasonID;
		fullMarketID = fullID;

		String dirPath = Setting.getInstance().buyPopupDirPath;
		String bgLeftName = dirPath
				+ Setting.getInstance().PopBG_left[BmaManager.currentSceneIndex];
		String bgRightName = dirPath
				+ Setting.getInstance().PopBG_right[BmaManager.currentSceneIndex];

		bgLeft = BMAImgClass.ImgLoad_Anchor_Start(bgLeftName, 0,
				CCDirector.sharedDirector().winSize().height);
		bgRight = BMAImgClass.ImgLoad_Anchor_Start(bgRightName,
				640.0F,
				CCDirector.sharedDirector().winSize().height);

		pagelayer.addChild(bgLeft, 10);
		pagelayer.addChild(bgRight, 10);

		menu = new MiniMenu();
		menu.setAnchorPoint(0, 1);
		menu.setPosition(0, 0);

		// Added early but hidden, as in the four-argument version, and revealed near the end.
		pagelayer.addChild(menu, 11);

		menu.setVisible(false);
		bgLeft.setVisible(false);
		bgRight.setVisible(false);

		String btnNormal, btnPush;

		// x button
		btnNormal = Setting.getInstance().getPopupBtnImagePath("x_normal");
		btnPush = Setting.getInstance().getPopupBtnImagePath("x_push");

		CCMenuItemImage xBtn = BMAImgClass.itemLoad(btnNormal, btnPush,callFunction, "popup_xCallback");
		menu.addChild(xBtn);

		CCMenuItemImage partBuyBtn;
		CCMenuItemImage seasonBuyBtn;
		CCMenuItemImage fullBuyBtn;

		// Part button
		DbAdapter db = DbAdapter.getInstance();

		// Position scratch values shared by the sections; season_label_px and season_label_py are
		// also used for the part label.
		float season_label_px, season_label_py, season_label_sx, season_label_sy;
		float full_label_px, full_label_py, full_label_sx, full_label_sy;
		float sp, st, sale, ft, fp;
		int r, g, b;
		String persent, salestr;

		if (Setting.getInstance().is_Part_PopupVisible) {
			if (!db.GetBundle_buy_check(partID)) {
				btnNormal = Setting.getInstance().getPartBuyBtnNormal(partBuyBtnIndex);
				btnPush = Setting.getInstance().getPartBuyBtnPush(partBuyBtnIndex);

				partBuyBtn = BMAImgClass.itemLoad(btnNormal, btnPush,callFunction, "popup_partBuyCallback");

				menu.addChild(partBuyBtn);

				// RGB components for ccc3; r, g and b are reassigned before each label is colored.
				r = 126;
				g = 140;
				b = 142;
				part_P_label = CCLabel.makeLabel(PartPrice, "Bold", 60);

				part_P_label.setColor(ccColor3B.ccc3(r, g, b));

				// Label anchor: horizontal centre of the button and one button height below its
				// position; popupLabel_Y then lifts it.
				season_label_px = partBuyBtn.getPosition().x + partBuyBtn.getContentSize().width / 2;
				season_label_py = partBuyBtn.getPosition().y - partBuyBtn.getContentSize().height;

				part_P_label.setPosition(CGPoint.ccp(season_label_px, season_label_py + popupLabel_Y));

				r = 200;
				g = 18;
				b = 5;
				// Larger copy of the same price in red, offset 2 right and 2 down and hidden; like
				// the other shadow labels it is added to the page before its main label.
				part_SP_label = CCLabel.makeLabel(PartPrice, "Bold", 65);
				part_SP_label.setColor(ccColor3B.ccc3(r, g, b));
				part_SP_label.setPosition(CGPoint.ccp(part_P_label.getPosition().x + 2,part_P_label.getPosition().y - 2));
				part_SP_label.setVisible(false);

				// Part artwork bounds: the scope image is picked by button index, the count and
				// title by page index, and each is loaded only when its array is non-empty and
				// long enough for that index.
				if (Setting.getInstance().PopupScope.length != 0
						&& Setting.getInstance().PopupScope.length > partBuyBtnIndex) {
					partScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().PopupScope[partBuyBtnIndex]);

				}

				if (Setting.getInstance().PopupBundlerCount.length != 0
						&& Setting.getInstance().PopupBundlerCount.length > BmaManager.currentPageIndex)
					bundlrCount = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().PopupBundlerCount[BmaManager.currentPageIndex]);

				if (Setting.getInstance().partTitle.length != 0
						&& Setting.getInstance().partTitle.length - 1 >= BmaManager.currentPageIndex)
					partTitle = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath + Setting.getInstance().partTitle[BmaManager.currentPageIndex]);

			}
		}
		// Season button
		if (Setting.getInstance().is_Season_PopupVisible) {
			if (db.Get_Buy_season_count(seasonID) > Setting.getInstance().beLeftCountToHideSeasonBtn[BmaManager.currentSceneIndex]
					&& !seasonID.equalsIgnoreCase("none")) {
				btnNormal = Setting.getInstance().getSeasonBuyBtnNormal(seasonID);

				// A normal image path of "null.png" from Setting skips the whole season section,
				// including its labels and artwork.
				if (!btnNormal.equals("null.png")) {
					btnPush = Setting.getInstance().getSeasonBuyBtnPush(seasonID);

					seasonBuyBtn = BMAImgClass.itemLoad(btnNormal, btnPush,	callFunction, "popup_seasonBuyCallback");

					menu.addChild(seasonBuyBtn);

					season_label_px = seasonBuyBtn.getPosition().x + seasonBuyBtn.getContentSize().width / 2;
					season_label_py = seasonBuyBtn.getPosition().y - seasonBuyBtn.getContentSize().height;

					r = 126;
					g = 140;
					b = 142;

					season_P_label = CCLabel.makeLabel(seasonPrice, "Bold", 60);

					season_P_label.setColor(ccColor3B.ccc3(r, g, b));
					season_P_label.setPosition(CGPoint.ccp(season_label_px, season_label_py + popupLabel_Y));

					r = 126;
					g = 140;
					b = 142;

					// Shadow copy offset 3 right and 8 down, in the same color as the main label,
					// and hidden.
					season_sdP_label = CCLabel.makeLabel(seasonPrice, "Bold", 65);
					season_sdP_label.setColor(ccColor3B.ccc3(r, g, b));
					season_sdP_label.setPosition(CGPoint.ccp(season_P_label.getPosition().x + 3,season_P_label.getPosition().y - 8));
					season_sdP_label.setVisible(false);

					r = 69;
					g = 18;
					b = 130;
					// Pre-discount season total, placed above the price by the price label's
					// height less 5.
					Season_TotalP = CCLabel.makeLabel(SeasonTotal, "Bold", 50);
					Season_TotalP.setColor(ccColor3B.ccc3(r, g, b));

					Season_TotalP
							.setPosition(CGPoint.ccp(
									season_P_label.getPosition().x,
									season_P_label.getPosition().y
											+ season_P_label.getContentSize().height - 5));

					if (Setting.getInstance().seasonArrow.length != 0)
						imgArrow = BMAImgClass
								.ImgLoad(Setting.getInstance().buyPopupDirPath
										+ Setting.getInstance().seasonArrow[BmaManager.currentSceneIndex]);

					r = 255;
					g = 252;
					b = 0;

					// discount rate of the season price against the season total
					sp = Float
							.parseFloat(IU_Tools.getinstance().number(seasonPrice));
					st = Float.parseFloat(IU_Tools.getinstance().number(SeasonTotal));
					// Both strings go through IU_Tools number before parsing; a price of 30
					// against a total of 40 gives 100 - 75 = 25, printed by "%.0f%s" as "25%". A
					// total of 0 makes the float division infinite or NaN instead of throwing,
					// while text parseFloat cannot read throws NumberFormatException out of this
					// method.
					sale = 100 - ((sp / st) * 100);

					persent = "%";
					salestr = String.format("%.0f%s", sale, persent);

					// With an arrow, the sale label is offset from the arrow's position by half
					// its width and half its height; without one it falls back to 30 right and 13
					// below the price anchor. In both cases it is raised another 10.
					if (imgArrow != null) {
						season_label_sx = imgArrow.getPosition().x
								+ imgArrow.getContentSize().width / 2;
						season_label_sy = imgArrow.getPosition().y
								- imgArrow.getContentSize().height / 2;
					} else {
						season_label_sx = season_label_px + 30;
						season_label_sy = season_label_py - 13;
					}

					SLb_Sale = CCLabel.makeLabel(salestr, "Bold", 55);

					SLb_Sale.setColor(ccColor3B.ccc3(r, g, b));
					SLb_Sale.setPosition(CGPoint.ccp(season_label_sx, season_label_sy + 10));

					// strike-through line over the season total price
					SeasonLineLabel = CCColorLayer.node(ccColor4B.ccc4(234, 84, 144, 181));
					SeasonLineLabel.setAnchorPoint(0, 1);
					// As a child of Season_TotalP, the bar is sized and placed in the label's own
					// coordinates: for a 100 by 42 label it is 127 wide and 6 high, starting 12
					// left of the text at height 18.
					SeasonLineLabel.setContentSize(CGSize.make(
									Season_TotalP.getContentSize().width + 27,
									Season_TotalP.getContentSize().height / 7));
					SeasonLineLabel.setPosition(CGPoint.ccp(
									-12,
									Season_TotalP.getContentSize().height / 2 - 3));
					// Fully opaque here; the full-price bar uses 160.
					SeasonLineLabel.setOpacity(255);

					Season_TotalP.addChild(SeasonLineLabel);

					// Season artwork is picked by scene index and loaded only when its array is
					// longer than that index.
					if (Setting.getInstance().PopupSeasonPrice.length != 0
							&& Setting.getInstance().PopupSeasonPrice.length > BmaManager.currentSceneIndex)
						seasonprice = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
								+ Setting.getInstance().PopupSeasonPrice[BmaManager.currentSceneIndex]);

					if (Setting.getInstance().PopupSeasonScope.length != 0
							&& Setting.getInstance().PopupSeasonScope.length > BmaManager.currentSceneIndex)
						seasonScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
								+ Setting.getInstance().PopupSeasonScope[BmaManager.currentSceneIndex]);

					if (Setting.getInstance().seasonPupupTitle.length != 0
							&& Setting.getInstance().seasonPupupTitle.length > BmaManager.currentSceneIndex)
						seasonTitle = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
								+ Setting.getInstance().seasonPupupTitle[BmaManager.currentSceneIndex]);

				}
			}
		}
		// All button
		if (Setting.getInstance().is_Full_PopupVisible) {
			// Besides the count threshold and the "none" check of the four-argument version, the
			// full section here also requires currentSceneIndex below 5.
			if (BmaManager.currentSceneIndex < 5 && db.Get_Buy_full_count(fullID) > Setting.getInstance().beLeftCountToHideFullBtn[BmaManager.currentMainIndex]
							&& !fullID.equalsIgnoreCase("none")) {
				r = 126;
				g = 140;
				b = 142;

				btnNormal = Setting.getInstance().getFullBuyBtnNormal(fullID);
				btnPush = Setting.getInstance().getFullBuyBtnPush(fullID);

				fullBuyBtn = BMAImgClass.itemLoad(btnNormal, btnPush,	callFunction, "popup_fullBuyCallback");

				menu.addChild(fullBuyBtn);

				full_label_px = fullBuyBtn.getPosition().x + fullBuyBtn.getContentSize().width / 2;
				full_label_py = fullBuyBtn.getPosition().y	- fullBuyBtn.getContentSize().height;

				full_P_label = CCLabel.makeLabel(fullprice, "Bold", 60);
				full_P_label.setColor(ccColor3B.ccc3(r, g, b));
				full_P_label.setPosition(CGPoint.ccp(full_label_px, full_label_py + popupLabel_Y));

				r = 129;
				g = 129;
				b = 129;

				// Shadow copy in grey, offset 2 right and 2 down and hidden like the other
				// shadows.
				full_sdP_label = CCLabel.makeLabel(fullprice, "Bold", 65);
				full_sdP_label.setColor(ccColor3B.ccc3(r, g, b));
				full_sdP_label.setPosition(CGPoint.ccp(full_P_label.getPosition().x + 2,full_P_label.getPosition().y - 2));
				full_sdP_label.setVisible(false);

				r = 28;
				g = 63;
				b = 123;
				Full_TotalP = CCLabel.makeLabel(Total, "Bold", 50);
				Full_TotalP.setColor(ccColor3B.ccc3(r, g, b));
				Full_TotalP.setPosition(CGPoint.ccp(full_P_label.getPosition().x,full_P_label.getPosition().y+ full_P_label.getContentSize().height - 5));

				// Full arrow art is chosen by currentMainIndex, and its position decides where
				// Lb_Sale lands.
				if (Setting.getInstance().seasonfullArrow.length != 0)
					full_imgArrow = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath+ Setting.getInstance().seasonfullArrow[BmaManager.currentMainIndex]);

				// discount rate of the full price against the total
				fp = Float.parseFloat(IU_Tools.getinstance().number(fullprice));
				ft = Float.parseFloat(IU_Tools.getinstance().number(Total));
				// Same discount rule as the season section: a full price of 45 against a total of
				// 60 gives 100 - 75 = 25, shown as "25%".
				sale = 100 - ((fp / ft) * 100);

				persent = "%";
				salestr = String.format("%.0f%s", sale, persent);

				if (full_imgArrow != null) {
					full_label_sx = full_imgArrow.getPosition().x
							+ full_imgArrow.getContentSize().width / 2;
					full_label_sy = full_imgArrow.getPosition().y
							- full_imgArrow.getContentSize().height / 2;
				} else {
					full_label_sx = full_label_px + 30;
					full_label_sy = full_label_py - 13;
				}

				r = 255;
				g = 252;
				b = 0;

				Lb_Sale = CCLabel.makeLabel(salestr, "Bold", 50);
				Lb_Sale.setColor(ccColor3B.ccc3(r, g, b));
				Lb_Sale.setPosition(CGPoint.ccp(full_label_sx, full_label_sy + 10));

				// strike-through line over the total price
				LineLabel = CCColorLayer.node(ccColor4B.ccc4(126, 140, 142, 250));
				LineLabel.setAnchorPoint(0, 1);
				// Same strike-through geometry as the season bar, in the 126,140,142 color at
				// opacity 160.
				LineLabel.setContentSize(CGSize.make(Full_TotalP.getContentSize().width + 27,Full_TotalP.getContentSize().height / 7));
				LineLabel.setPosition(CGPoint.ccp(-12,Full_TotalP.getContentSize().height / 2 - 3));
				LineLabel.setOpacity(160);

				Full_TotalP.addChild(LineLabel);

				if (Setting.getInstance().PopupfullScope.length != 0)
					fullScope_1 = BMAImgClass.ImgLoad(Setting.getInstance().buyPopupDirPath
							+ Setting.getInstance().PopupfullScope[BmaManager.currentMainIndex]);
			}
		}

		if (Setting.getInstance().PopupAction.length != 0)
			action_1 = BMAImgClass.ImgLoad(dirPath
					+ Setting.getInstance().PopupAction[BmaManager.currentSceneIndex]);

		if (Setting.getInstance().PopupBuyTitle.length() != 0)
			title = BMAImgClass.ImgLoad(dirPath
					+ Setting.getInstance().PopupBuyTitle);

		if (title != null)
			pagelayer.addChild(title, 11);

		if (partScope_1 != null)
			pagelayer.addChild(partScope_1, 11);

		if (bundlrCount != null)
			pagelayer.addChild(bundlrCount, 11);

		if (partTitle != null)
			pagelayer.addChild(partTitle, 11);

		if (seasonprice != null)
			pagelayer.addChild(seasonprice, 11);

		if (seasonScope_1 != null)
			pagelayer.addChild(seasonScope_1, 11);

		if (seasonTitle != null)
			pagelayer.addChild(seasonTitle, 11);

		if (imgArrow != null)
			pagelayer.addChild(imgArrow, 11);

		if (full_imgArrow != null)
			pagelayer.addChild(full_imgArrow, 11);

		if (fullScope_1 != null)
			pagelayer.addChild(fullScope_1, 11);

		// Backgrounds and menu are revealed before the action art and the labels are added; all of
		// these join at z 11, above the backgrounds at z 10.
		menu.setVisible(true);
		bgLeft.setVisible(true);
		bgRight.setVisible(true);

		if (action_1 != null)
			pagelayer.addChild(action_1, 11);

		// At equal z, cocos2d draws children added later on top, so each shadow label is added
		// before the main labels.
		if (part_SP_label != null)
			pagelayer.addChild(part_SP_label, 11);

		if (part_P_label != null)
			pagelayer.addChild(part_P_label, 11);

		if (season_sdP_label != null)
			pagelayer.addChild(season_sdP_label, 11);

		if (full_sdP_label != null)
			pagelayer.addChild(full_sdP_label, 11);

		if (season_P_label != null)
			pagelayer.addChild(season_P_label, 11);

		if (full_P_label != null)
			pagelayer.addChild(full_P_label, 11);

		if (Full_TotalP != null)
			pagelayer.addChild(Full_TotalP, 11);

		if (Season_TotalP != null)
			pagelayer.addChild(Season_TotalP, 11);

		if (Lb_Sale != null)
			pagelayer.addChild(Lb_Sale, 11);

		if (SLb_Sale != null)
			pagelayer.addChild(SLb_Sale, 11);

		BmaManager.getInstance().popup = this;

	}

	/**
	 * Event popup: backgrounds and title come from eventPopupDirPath, and the menu holds the x
	 * button and an event button whose normal and pushed images come from getEventBtnInPopup with
	 * 0 and 1. It sets isEventPopupOpen, which xCallback clears.
	 */
	public void createEventPopup() {
		SoundManager.getinstance().button_play(Setting.getInstance().EffectSound_PopupOn);

		isBuyMode = true;
		String dirPath = Setting.getInstance().eventPopupDirPath;
		String bgLeftName = Setting.getInstance().getBgImagePath("eventBg_left",
				dirPath, "event");
		String bgRightName = Setting.getInstance().getBgImagePath("eventBg_right",
				dirPath, "event");

		bgLeft = BMAImgClass.ImgLoad_Anchor_Start(bgLeftName, 0,
				CCDirector.sharedDirector().winSize().height);
		bgRight = BMAImgClass.ImgLoad_Anchor_Start(
				bgRightName,
				640.0F,
				CCDirector.sharedDirector().winSize().height);

		pagelayer.addChild(bgLeft, 10);
		pagelayer.addChild(bgRight, 10);

		menu = new MiniMenu();
		menu.setAnchorPoint(0, 1);
		menu.setPosition(0, 0);

		// x button
		String btnNormal = Setting.getInstance().getPopupBtnImagePath("x_normal");
		String btnPush = Setting.getInstance().getPopupBtnImagePath("x_push");

		CCMenuItemImage xBtn = BMAImgClass.itemLoad(btnNormal, btnPush, callFunction, "popup_xCallback");
		menu.addChild(xBtn);

		// event button
		btnNormal = Setting.getInstance().getEventBtnInPopup(0);
		btnPush = Setting.getInstance().getEventBtnInPopup(1);

		CCMenuItemImage eventBtn = BMAImgClass.itemLoad(btnNormal, btnPush,	callFunction, "popup_eventCallback");
		menu.addChild(eventBtn);

		if (Setting.getInstance().PopupEventTitle.length() != 0)
			title = BMAImgClass.ImgLoad(dirPath
					+ Setting.getInstance().PopupEventTitle);

		if (title != null)
			pagelayer.addChild(title, 11);

		pagelayer.addChild(menu, 11);

		BmaManager.getInstance().popup = this;
		BmaManager.getInstance().isEventPopupOpen = true;
	}

	/**
	 * Runs on the UI thread from the buy callbacks. The sound always plays; only with a network
	 * does it disable touch and call kidsLockMessge(true) directly, and kidsLockMessge calls
	 * setTouchEnable when it is done. Without a network no purchase starts.
	 */
	public void addKidsLock() {
		SoundManager.getinstance().button_play(Setting.getInstance().EffectSound_Buybtn);
		boolean isNetworkConnect = IU_Tools.getinstance().networkConnect();
		if (isNetworkConnect) {
			setTouchDisable();
			kidsLockMessge(true);
		}
	}

	/**
	 * The three buy callbacks differ only in which stored ID they copy into marketId, which is set
	 * before the posted task runs addKidsLock.
	 */
	public void partBuyCallback() {
		marketId = partMarketID;
		CCDirector.sharedDirector().getActivity()
				.runOnUiThread(new Runnable() {
					public void run() {
						addKidsLock();
					}
				});
	}

	public void seasonBuyCallback() {
		marketId = seasonMarketID;
		CCDirector.sharedDirector().getActivity()
				.runOnUiThread(new Runnable() {
					public void run() {
						addKidsLock();
					}
				});
	}

	public void fullBuyCallback() {
		marketId = fullMarketID;
		CCDirector.sharedDirector().getActivity()
				.runOnUiThread(new Runnable() {
					public void run() {
						addKidsLock();
					}
				});

	}

	/**
	 * Closes any popup this class built: buy, event, or restore through its buttons. Each node is
	 * null-checked, so it works when only some sections were built, and every node field except
	 * menu is set to null after removal.
	 */
	public void xCallback() {
		// Touch goes back to the page first, so the page responds again once the overlay is gone.
		pagelayer.setTouchEnable();

		if (menu != null)
			pagelayer.removeChild(menu, true);

		if (season_P_label != null) {
			pagelayer.removeChild(season_P_label, true);
			season_P_label.cleanup();
			season_P_label = null;
		}

		if (full_P_label != null) {
			pagelayer.removeChild(full_P_label, true);
			full_P_label.cleanup();
			full_P_label = null;
		}

		if (part_P_label != null) {
			pagelayer.removeChild(part_P_label, true);
			part_P_label.cleanup();
			part_P_label = null;
		}

		if (part_SP_label != null) {
			pagelayer.removeChild(part_SP_label, true);
			part_SP_label.cleanup();
			part_SP_label = null;
		}

		if (season_sdP_label != null) {
			pagelayer.removeChild(season_sdP_label, true);
			season_sdP_label.cleanup();
			season_sdP_label = null;
		}

		if (full_sdP_label != null) {
			pagelayer.removeChild(full_sdP_label, true);
			full_sdP_label.cleanup();
			full_sdP_label = null;
		}

		if (LineLabel != null) {
			pagelayer.removeChild(LineLabel, true);
			LineLabel.cleanup();
			LineLabel = null;
		}

		if (SeasonLineLabel != null) {
			pagelayer.removeChild(SeasonLineLabel, true);
			SeasonLineLabel.cleanup();
			SeasonLineLabel = null;
		}

		if (Full_TotalP != null) {
			pagelayer.removeChild(Full_TotalP, true);
			Full_TotalP.cleanup();
			Full_TotalP = null;
		}

		if (Season_TotalP != null) {
			pagelayer.removeChild(Season_TotalP, true);
			Season_TotalP.cleanup();
			Season_TotalP = null;
		}

		if (Lb_Sale != null) {
			pagelayer.removeChild(Lb_Sale, true);
			Lb_Sale.cleanup();
			Lb_Sale = null;
		}

		if (SLb_Sale != null) {
			pagelayer.removeChild(SLb_Sale, true);
			SLb_Sale.cleanup();
			SLb_Sale = null;
		}

		if (bgRight != null) {
			pagelayer.removeChild(bgRight, true);
			bgRight.cleanup();
			bgRight = null;
		}

		if (bgLeft != null) {
			pagelayer.removeChild(bgLeft, true);
			bgLeft.cleanup();
			bgLeft = null;
		}

		// Sprites get stopAllActions before cleanup; labels and color layers get cleanup only.
		if (priceimg != null) {
			pagelayer.removeChild(priceimg, true);
			priceimg.stopAllActions();
			priceimg.cleanup();
			priceimg = null;
		}

		if (seasonprice != null) {
			pagelayer.removeChild(seasonprice, true);
			seasonprice.stopAllActions();
			seasonprice.cleanup();
			seasonprice = null;
		}

		if (title != null) {
			pagelayer.removeChild(title, true);
			title.stopAllActions();
			title.cleanup();
			title = null;
		}

		if (action_1 != null) {
			pagelayer.removeChild(action_1, true);
			action_1.stopAllActions();
			action_1.cleanup();
			action_1 = null;
		}

		if (action_2 != null) {
			pagelayer.removeChild(action_2, true);
			action_2.stopAllActions();
			action_2.cleanup();
			action_2 = null;
		}

		if (action_3 != null) {
			pagelayer.removeChild(action_3, true);
			action_3.stopAllActions();
			action_3.cleanup();
			action_3 = null;
		}

		if (partTitle != null) {
			pagelayer.removeChild(partTitle, true);
			partTitle.stopAllActions();
			partTitle.cleanup();
			partTitle = null;
		}

		if (partScope_1 != null) {
			pagelayer.removeChild(partScope_1, true);
			partScope_1.stopAllActions();
			partScope_1.cleanup();
			partScope_1 = null;
		}

		if (bundlrCount != null) {
			pagelayer.removeChild(bundlrCount, true);
			bundlrCount.stopAllActions();
			bundlrCount.cleanup();
			bundlrCount = null;
		}

		if (seasonScope_1 != null) {
			pagelayer.removeChild(seasonScope_1, true);
			seasonScope_1.stopAllActions();
			seasonScope_1.cleanup();
			seasonScope_1 = null;
		}

		if (seasonTitle != null) {
			pagelayer.removeChild(seasonTitle, true);
			seasonTitle.stopAllActions();
			seasonTitle.cleanup();
			seasonTitle = null;
		}

		if (imgArrow != null) {
			pagelayer.removeChild(imgArrow, true);
			imgArrow.stopAllActions();
			imgArrow.cleanup();
			imgArrow = null;
		}

		if (full_imgArrow != null) {
			pagelayer.removeChild(full_imgArrow, true);
			full_imgArrow.stopAllActions();
			full_imgArrow.cleanup();
			full_imgArrow = null;
		}

		if (fullScope_1 != null) {
			pagelayer.removeChild(fullScope_1, true);
			fullScope_1.stopAllActions();
			fullScope_1.cleanup();
			fullScope_1 = null;
		}

		// Resetting the IDs and index, and clearing BmaManager.popup, is_buy and isEventPopupOpen,
		// lets the next popup start from a clean state.
		isBuyMode = false;
		partMarketID = "";
		seasonMarketID = "";
		fullMarketID = "";
		partindex = 0;
		BmaManager.getInstance().isEventPopupOpen = false;

		BmaManager.getInstance().popup = null;
		BmaManager.getInstance().is_buy = false;

	}

	/**
	 * Offline, the popup simply closes. Online, the main handler is sent the loading-dialog
	 * message, this object is registered for purchase updates and a restore is started; an
	 * exception is printed and the popup stays open.
	 */
	public void restoreCallback() {
		boolean isNetworkConnect = IU_Tools.getinstance().networkConnect();
		if (isNetworkConnect == true) {
			try {
				BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);

				PurchaseAdapter.getinstance().setM_purchase_updata(this);
				PurchaseAdapter.getinstance().ReStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			xCallback();
		}
	}

	public void eventCallback() {
		boolean isNetworkConnect = IU_Tools.getinstance().networkConnect();
		if (isNetworkConnect == true) {
			// Stays empty for any Option other than 1000, 2000 or 3000, in which case the URI is
			// only the package name.
			String DefualtURL = "";

			// store type selects the market link scheme
			switch (PurchaseAdapter.Option) {
			case 1000:
				DefualtURL = "market://details?id=";
				break;
			case 2000:
				DefualtURL = "samsungapps://ProductDetail/";
				break;

			case 3000:
				DefualtURL = "amzn://apps/android?p=";
				break;
			}

			try {
				// The link is the chosen prefix plus this app's package name. The "event" note is
				// set to 2 only after startActivity returns, so a failed launch leaves it
				// unchanged, and the exception is dropped without a trace.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DefualtURL + BmaPageOption.getinstance().shareActivity.getPackageName()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BmaPageOption.getinstance().shareActivity.startActivity(intent);

				DbAdapter.getInstance().update_State_Note("event", 2);

			} catch (Exception e) {

			}
		}
	}

	/**
	 * The purchased id is not read. On a Scene page the buttons are refreshed for
	 * currentPageIndex, and in every case the popup closes.
	 */
	@Override
	public void UpdataPurchase(String id) {
		if (pagelayer instanceof Scene) {
			Scene scene = (Scene) pagelayer;
			scene.UpdataCountansButton(BmaManager.currentPageIndex);
			isBuyMode = false;
		}
		xCallback();
	}

	/**
	 * Empty body: no state changes when this callback fires.
	 */
	@Override
	public void StartCall() {

	}

	/**
	 * With is_succes true, registers this object for the purchase result, sends marketId to
	 * billing and sets is_buy, which xCallback clears; if an exception is thrown it is printed and
	 * is_buy keeps its value. setTouchEnable runs whatever the outcome.
	 */
	@Override
	public void kidsLockMessge(boolean is_succes) {
		if (is_succes == true) {
			try {
				PurchaseAdapter.getinstance().setM_purchase_updata(this);
				PurchaseAdapter.getinstance().sendBilling_id(marketId);
				BmaManager.getInstance().is_buy = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setTouchEnable();
	}

	public void CreatePopup() {

	}

	/**
	 * Price callback. Null data closes the popup. Otherwise the display prices for the three IDs
	 * come from getTp, and the season and full totals are looked up by scene or main index only
	 * when that section is enabled and the index fits the market-ID array; otherwise each total
	 * falls back to a single space.
	 */
	@Override
	public void priceData(inapp_sale_info data) {
		if (data != null) {
			String pp, sp, fp, tp, stp;
			pp = PurchaseAdapter.getinstance().get_Google_InApp().getInapp_price_data().getTp(partMarketID);
			sp = PurchaseAdapter.getinstance().get_Google_InApp().getInapp_price_data().getTp(seasonMarketID);
			fp = PurchaseAdapter.getinstance().get_Google_InApp().getInapp_price_data().getTp(fullMarketID);

			stp = " ";
			if (Setting.getInstance().is_Season_PopupVisible) {
				if (Setting.getInstance().Season_TotalPrice_Market_id.length > BmaManager.currentSceneIndex) {
					stp = PurchaseAdapter.getinstance().get_Google_InApp().getInapp_price_data().getTp(Setting.getInstance().Season_TotalPrice_Market_id[BmaManager.currentSceneIndex]);
				}

			}
			tp = " ";
			if (Setting.getInstance().is_Full_PopupVisible) {
				if (Setting.getInstance().TotalPrice_Market_id.length > BmaManager.currentMainIndex) {
					tp = PurchaseAdapter.getinstance().get_Google_InApp().getInapp_price_data().getTp(Setting.getInstance().TotalPrice_Market_id[BmaManager.currentMainIndex]);
				}
			}

			// Prices go in as display strings, and partindex saved by PopupShow picks the part
			// button image.
			createBuyPopup(partMarketID, partindex, seasonMarketID, fullMarketID, pp, sp, fp, stp, tp);
		} else {
			xCallback();
		}

	}

}
