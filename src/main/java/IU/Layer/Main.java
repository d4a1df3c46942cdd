/*
 * Adds the background named by main.<index>.bg, then builds a MiniMenu of part buttons from
 * main.<index>.parts. Each button is tagged with its part number, and its image gets a "_lock"
 * suffix while DbAdapter reports the part for sale. partCallback reads the tag to set the
 * manager's indices before switching to the SCENE view. Touch enable and disable also apply to the
 * menu.
 */
package IU.Layer;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;

import IU.Interface.MiniMenu;
import IU.Util.Setting;

import billing.db.DbAdapter;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;

/** The main page: one button per part, locked while the part is still for sale. */
public class Main extends Page {
	private MiniMenu menu;

	public Main(int mainIndex) {
		addChild(BMAImgClass.ImgLoad_Anchor_Start(Setting.getInstance().get("main." + mainIndex + ".bg"), 0,
				CCDirector.sharedDirector().winSize().height));
		UpdataCountansButton(mainIndex);
	}

	public void UpdataCountansButton(int mainIndex) {
		// Removes the previous menu first so repeated calls replace the buttons, not stack them.
		if (menu != null) {
			removeChild(menu, true);
		}
		menu = new MiniMenu();
		for (int part : Setting.getInstance().ints("main." + mainIndex + ".parts")) {
			String image = Setting.getInstance().get("part." + part + ".image");
			if (DbAdapter.getInstance().GetPackage_state(part)) {
				image += "_lock";
			}
			CCMenuItemImage item = BMAImgClass.itemLoad(image, image + "_push", this, "partCallback");
			int[] xy = Setting.getInstance().ints("part." + part + ".position");
			item.setPosition(xy[0], xy[1]);
			menu.addChild(item, 0, part);
		}
		addChild(menu, 1);
	}

	/** A part button opens the part's first scene. */
	public void partCallback(Object sender) {
		int part = ((CCMenuItemImage) sender).getTag();
		BmaManager.currentPartIndex = part;
		BmaManager.currentPageIndex = part;
		// Takes the first entry of part.<n>.scene; with "3, 4" the part opens scene 3.
		BmaManager.currentSceneIndex = Setting.getInstance().ints("part." + part + ".scene")[0];
		BmaManager.getInstance().GO_View("SCENE");
	}

	@Override
	public void setTouchEnable() {
		super.setTouchEnable();
		menu.setIsTouchEnabled(true);
	}

	@Override
	public void setTouchDisable() {
		super.setTouchDisable();
		menu.setIsTouchEnabled(false);
	}
}
