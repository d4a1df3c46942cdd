package IU.notipopup;

/** Whether the notices are asked for in Korean. */
public class NotiPopupdata {
	public static boolean is_KOR = false;
}
